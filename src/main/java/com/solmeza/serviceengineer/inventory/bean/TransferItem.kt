/*
 * Holds one part line of a transfer order: identifiers, part details, requested, approved and
 * rejected quantities, and prices.
 */
package com.solmeza.serviceengineer.inventory.bean

/**
 * Every property has a default, so an instance can be built with no arguments.
 */
data class TransferItem(
    var allotOrderId: String = "",
    var approvedQty: Int=0,
    var basePrice: Double=0.0,
    var id: String ="",
    val itemNo: String ="",
    var partsDrawingNo: String ="",
    var partsName: String ="",
    var partsNo: String ="",
    var qty: Int=0,                  //申请数量
    var rejectQty: Int=0,
    var retailPrice: Double=0.0,     //零售单价
    val saleTotalAmt: Double=0.0,   //零售金额
    var unit: String =""
)
