/*
 * Mutable stock search parameters; every field has a default, so callers set only what they need.
 */
package com.solmeza.serviceengineer.inventory.bean

/**
 * Strings start empty, current at 1, size at 10, and each list as a fresh empty one.
 */
data class StoreNewSearchParam(
    var area: String = "",
    var company: String = "",
    var createTimeFrom: String = "",
    var createTimeTo: String = "",
    var current: Int = 1,
    var customerNo: String = "",
    var id: String = "",
    var orders: List<Order> = arrayListOf(),
    var partsDrawingNo: String = "",
    var partsName: String = "",
    var partsId: String = "",
    var partsNoList: MutableList<String> = arrayListOf(),
    var size: Int = 10,
    var status: String = "",
    var statusList: List<String> = arrayListOf()
)
