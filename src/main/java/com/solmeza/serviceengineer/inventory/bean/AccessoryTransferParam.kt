/*
 * Data class bundling text filters, list filters and page values; nullable strings default to
 * empty text, lists to empty.
 */
package com.solmeza.serviceengineer.inventory.bean

data class AccessoryTransferParam(
    var company: String? = "",
    var createTimeFrom: String? = "",
    val createTimeTo: String? = "",
    var current: Int = 1,//页数
    val deliveryMethod: String? = "",
    var id: String? = "",
    var orders: List<OrderAccerss> = arrayListOf(),
    val partsDrawingNo: String? = "",
    val partsName: String? = "",
    var partsNo: String? = "",
    val partsNoList: List<String> = arrayListOf(),
    val size: Int = 10,//每页条数
    var sourceCustomerNo: String? = "",
    var status: String? = "",
    val statusList: List<String> = arrayListOf(),
    val stockPublicOrderNo: String? = "",
    var targetCustomerNo: String? = "",
)
