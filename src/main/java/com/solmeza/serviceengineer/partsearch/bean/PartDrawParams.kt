/*
 * Mutable parameter holder with filter fields and paging, used as is when callers set nothing.
 */
package com.solmeza.serviceengineer.partsearch.bean

import com.solmeza.serviceengineer.repairinstruction.bean.Order

/**
 * By default status is all, page starts at 1, pageSize stays 10 because it is a val, and orders
 * holds one Order built from false and an empty string.
 */
data class PartDrawParams(
    var createTime: String = "",
    var branchCode: String = "",
    var orderId: String = "",
    var orders: List<Order> = listOf(Order(false, "")),
    var vin: String = "",
    var status: String = "all",
    var page: Int = 1,
    val pageSize: Int = 10
)
