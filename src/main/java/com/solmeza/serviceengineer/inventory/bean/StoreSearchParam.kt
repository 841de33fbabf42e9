/*
 * Holds filter, paging and sort options for a store search, with every text filter defaulting to
 * an empty string and every list starting empty.
 */
package com.solmeza.serviceengineer.inventory.bean

/**
 * Paging starts at current 1 with size 10; size and some filters are val, so only copy can change
 * them.
 */
data class StoreSearchParam(
    var area: String = "",
    var company: String = "",
    var createTimeFrom : String = "",
    val createTimeTo: String = "",
    var current: Int = 1,
    var customerNo: String = "",
    var id: String = "",
    var orders: MutableList<Order> = arrayListOf(),
    val partsDrawingNo: String = "",
    val partsName: String = "",
    var partsNo: String = "",
    val partsNoList: MutableList<String>  = arrayListOf(),
    val size: Int = 10,
    var status: String = "",
    val statusList: MutableList<String> = arrayListOf()
)
