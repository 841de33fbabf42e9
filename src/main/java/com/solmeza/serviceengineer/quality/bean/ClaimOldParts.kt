/*
 * Holds one claim part record as an immutable value with non-null fields only. The status,
 * principal and partsReturn fields each have a matching Name string beside them.
 */
package com.solmeza.serviceengineer.quality.bean

/**
 * There are no defaults, so callers must supply all twenty-one fields. The generated equals
 * compares every one of them.
 */
data class ClaimOldParts(
    val claimId: String,
    val groupId: String,
    val id: String,
    val oldParts: Boolean,
    val outerPurchase: Boolean,
    val partsAmount: Int,
    val partsCode: String,
    val partsDrawing: String,
    val partsName: String,
    val partsQty: Int,
    val partsReturn: Boolean,
    val partsReturnName: String,
    val partsUnit: Int,
    val principal: Boolean,
    val principalName: String,
    val remark: String,
    val status: String,
    val statusName: String,
    val supplierCode: String,
    val supplierName: String,
    val unit: String
)
