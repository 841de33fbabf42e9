/*
 * Mutable holder for one part record of a claim; every property is nullable and defaults to null,
 * so instances can be built empty and filled in later.
 */
package com.solmeza.serviceengineer.workorder.bean

/**
 * The generated equals and hashCode use all fifteen properties, so changing one changes the hash
 * and can strand an instance already stored in a hash set.
 */
data class ClaimNewParts(
    var claimId: String? = null,
    var groupId: String? = null,
    var id: String? = null,
    var outerPurchase: Boolean? = null,
    var partsAmount: Int? = null,
    var partsCode: String? = null,
    var partsDrawing: String? = null,
    var partsFlag: String? = null,
    var partsManagementCost: Int? = null,
    var partsName: String? = null,
    var partsQty: Int? = null,
    var partsUnit: Int? = null,
    var salePrice: Int? = null,
    var supplierCode: String? = null,
    var supplierName: String? = null
)
