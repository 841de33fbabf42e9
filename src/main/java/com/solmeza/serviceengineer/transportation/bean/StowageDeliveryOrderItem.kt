/*
 * Holds one item of a stowage delivery order as a flat set of mutable properties, each with a
 * default, so an instance can be built with no arguments and filled in field by field.
 */
package com.solmeza.serviceengineer.transportation.bean

/**
 * The generated equals compares every property, and each default Any() equals only itself, so two
 * items built with no arguments are not equal. Only sapGiorderNo accepts null, and qty starts at
 * 0.
 */
data class StowageDeliveryOrderItem(
    var actualArrivalTime: String = "",
    var actualFreight: Any = Any(),
    var actualSignForTime: String = "",
    var configParam: String = "",
    var crmReceiveTime: String = "",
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
    var itemStatusName: String = "",
    var materCode: String = "",
    var materName: String = "",
    var postingTime: String = "",
    var productMarkup: Any = Any(),
    var productionPlanNo: String = "",
    var qty: Int = 0,
    var roofSign: String = "",
    var roofSignName: String = "",
    var sapGiorderNo: String? = "",
    var sapOrderNo: String = "",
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
    var selectItem: Boolean = false
)
