/*
 * Holds one reported position tied to a delivery order and driver, with coordinates as doubles and
 * audit fields as strings.
 */
package com.solmeza.serviceengineer.transportation.bean

/**
 * Every property has a default, so it can be built with no arguments.
 */
data class LocationBean(
    var attachmentId: String = "",
    var createBy: String = "",
    var createByName: String = "",
    var createTime: String = "",
    var detail: String = "",
    /**
     * 是否异常
     */
    var exception: Boolean = false,
    var id: String = "",
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var refDeliveryOrderNo: String = "",
    var refDriverId: String = "",
    var updateBy: String = "",
    var updateByName: String = "",
    var updateTime: String = "",
)
