/*
 * Mutable record of one part's quantities, prices and identifiers; every field defaults to zero or
 * empty, so it can be built without arguments.
 */
package com.solmeza.serviceengineer.inventory.bean

data class InventorySubmitItem(
    var allocatedQty: Int = 0,
    var allotLockQty: Int = 0,
    var availableQty: Int = 0,
    var basePrice: Double = 0.0,
    var cancelQty: Int = 0,
    val createTime: String = "",
    var id: String = "",
    var itemNo: String = "",
    var partsDrawingNo: String = "",
    var partsName: String = "",
    var partsNo: String = "",
    var qty: Int = 0,
    var remark: String = "",
    var retailPrice: Double = 0.0,
    var stockPublicityOrderNo: String = "",
    var unit: String = "",
)
