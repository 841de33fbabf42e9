/*
 * Holds one carrier task's details: carrier and vehicle identity, dates, status, an attachment
 * group, a mutable list of delivery orders, and total amount and quantity.
 */
package com.solmeza.serviceengineer.transportation.bean

/**
 * Every property is a var with a default, so an instance can be built with no arguments and filled
 * in later: strings start empty, totals at zero, the order list as a new empty ArrayList, and
 * signDate as a plain Any object, not null.
 */
data class CarrierTaskDetailBean(
    var assignmentDate: String="",
    var carrier: String="",
    var carrierId: String="",
    var carrierName: String="",
    var carrierShortName: String="",
    var carrierType: String="",
    var carrierTypeName: String="",
    var carrierVehicleId: String="",
    var carrierVehicleNo: String="",
    var createByName: String="",
    var createTime: String="",
    var deliveryDate: String="",
    var driverName: String="",
    var stowageSource: String="",
    var id: String="",
    var orderStatus: String="",
    var orderStatusName: String="",
    var receivingDate: String="",
    var remark: String="",
    var shipVia: String="",
    var shipViaName: String="",
    var loadingMethodName: String="",//装车方式
    var receivingTime: String="",
    var signDate: Any=Any(),
    var spotCheckAttachmentGroup: DeliveryAttachmentGroupS=DeliveryAttachmentGroupS(),
    var stowageDeliveryOrders: MutableList<StowageDeliveryOrder> = ArrayList(),
    var totalAmt: Float = 0f,
    var totalQty: Int = 0
)
