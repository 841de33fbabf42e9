/*
 * A mutable location record with coordinates, a trip status, ticket ids and audit strings. Every
 * property has a default, so it can be built with no arguments.
 */
package com.solmeza.serviceengineer.workorder.bean

data class LocationBean(
    var createBy: String? = "",
    var createTime: String? = "",
    var dataTime: String? = "",
    var detail: String? = "",
    var id: String? = "",
    var tripStatus: String = "",
    var latitude: Double? = 0.0,
    var longitude: Double? = 0.0,
    var ticketId: String? = "",
    var ticketIdList: MutableList<String>? = mutableListOf(),
    var updateBy: String? = "",
    var updateTime: String? = ""
)
