/*
 * Holds one old-parts record as a mutable value; every field is nullable and defaults to null, so
 * an instance can be built empty and filled in later.
 */
package com.solmeza.serviceengineer.workorder.bean

/**
 * Flags are Boolean?, so an unset flag stays null, which is distinct from false.
 */
data class ClaimOldParts(
    var claimId: String? = null,
    var groupId: String? = null,
    var id: String? = null,
    var oldParts: Boolean? = null,
    var outerPurchase: Boolean? = null,
    var partsAmount: Int? = null,
    var partsCode: String? = null,
    var partsDrawing: String? = null,
    var partsName: String? = null,
    var partsQty: Int? = null,
    var partsReturn: Boolean? = null,
    var partsReturnName: String? = null,
    var partsUnit: Int? = null,
    var principal: Boolean? = null,
    var principalName: String? = null,
    var remark: String? = null,
    var status: String? = null,
    var statusName: String? = null,
    var supplierCode: String? = null,
    var supplierName: String? = null,
    var unit: String? = null
)
