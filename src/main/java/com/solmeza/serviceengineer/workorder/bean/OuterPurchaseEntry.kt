/*
 * Holds one outer purchase entry as a mutable record whose fields all default to null, so it can
 * be built empty and filled later.
 */
package com.solmeza.serviceengineer.workorder.bean

/**
 * Equality and hashCode cover all fifteen properties, so changing a field after use as a map key
 * breaks lookup.
 */
data class OuterPurchaseEntry(
    var faultPrincipalId: String? = null,
    var id: String? = null,
    var outerPurchaseId: String? = null,
    var outerPurchaseType: String? = null,
    var outerPurchaseTypeName: String? = null,
    var partsAmount: Int? = null,
    var partsCode: String? = null,
    var partsDrawing: String? = null,
    var partsName: String? = null,
    var partsQty: Int? = null,
    var partsReferenceUnit: Int? = null,
    var partsUnit: Int? = null,
    var remark: String? = null,
    var supplierCode: String? = null,
    var supplierName: String? = null
)
