/*
 * Holds a position record for a delivery order and driver, with the same fields as LocationBean
 * minus attachmentId and the exception flag.
 */
package com.solmeza.serviceengineer.transportation.bean

data class LocationDataBean(
    var createBy: String = "",
    var createByName: String="",
    var createTime: String="",
    var detail: String="",
    var id: String="",
    var latitude: Double=0.0,
    var longitude: Double=0.0,
    var refDeliveryOrderNo: String="",
    var refDriverId: String="",
    var updateBy: String="",
    var updateByName: String="",
    var updateTime: String=""
)
