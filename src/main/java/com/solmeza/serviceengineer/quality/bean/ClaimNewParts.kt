/*
 * Describes one new part on a claim: its code, name, drawing, quantity, unit, prices, management
 * cost and supplier, plus an outer purchase flag.
 */
package com.solmeza.serviceengineer.quality.bean

data class ClaimNewParts(
    val claimId: String,
    val groupId: String,
    val id: String,
    val outerPurchase: Boolean,
    val partsAmount: Int,
    val partsCode: String,
    val partsDrawing: String,
    val partsFlag: String,
    val partsManagementCost: Double,
    val partsName: String,
    val partsQty: Int,
    val partsUnit: Int,
    val salePrice: Int,
    val supplierCode: String,
    val supplierName: String
)
