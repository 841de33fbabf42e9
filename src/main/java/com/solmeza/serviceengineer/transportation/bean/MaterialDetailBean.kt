/*
 * Holds one material line of a shipment as a mutable record: order numbers, material, driver and
 * vehicle data, quantities, status codes with their display names, and a selection flag. Every
 * property has a default, so an instance can be built with no arguments and filled in later. As a
 * data class it gets equals, hashCode, copy and toString over all these properties.
 */
package com.solmeza.serviceengineer.transportation.bean

/**
 * Properties typed Any start as a fresh Any(), which compares by identity, so two instances built
 * with defaults are never equal. Because isSelect is a constructor property, toggling it also
 * changes equals and hashCode.
 */
data class MaterialDetailBean(
    var actualArrivalTime: Any = Any(),
    var actualFreight: Any = Any(),
    var actualSignForTime: Any = Any(),
    var carrierType: String = "",
    var carrierVehicleNo: String = "",
    var configParam: String = "",
    var crmReceiveTime: Any = Any(),
    var dealerCost: Any = Any(),
    var deliveryOrderNo: String = "",
    var dmsOrderNo: String = "",
    var driverId: String = "",
    var driverName: String = "",
    var driverPhone: String = "",
    var freightMarkupProduct: String = "",
    var freightRebate: Any = Any(),
    var id: String = "",
    var introduce: String = "",
    var itemNo: String = "",
    var itemStatus: String = "",
    var bizDivisionName: String = "",
    var bizDivision: String = "",
    var itemStatusName: String = "",
    var materCode: String = "",
    var status: String = "",
    var statusName: String = "",
    var materName: String = "",
    var postingTime: Any = Any(),
    var productMarkup: Any = Any(),
    var productionPlanNo: String = "",
    var qty: Int = 0,
    var stowageQty: Int = 0,
    var rejectQty: Int = 0,
    var roofSign: String = "",
    var roofSignName: String = "",
    var sapGiorderNo: String? = "",
    var sapOrderNo: String = "" ,
    var shippingOrderItemId: String = "",
    var shippingOrderNo: String = "",
    var shippingRate: Any = Any(),
    var stowageOrderNo: String = "",
    var uniqueCode: String = "",
    var unit: String = "",
    var vehicleId: String = "",
    var vin: String = "",
    var warehouseNo: String = "",
    var wzCost: Any = Any(),
    var isSelect: Boolean = false,
    var terminalTrigger: String? = "",
    var appTrigger: String? = ""
)
