/*
 * Holds one parts entry as a read-only data class with fifteen non-null properties, so equality
 * and copy cover every field.
 */
package com.solmeza.serviceengineer.quality.bean

data class OuterPurchaseEntry(
        val faultPrincipalId : String,
        val id : String,
        val outerPurchaseId : String,
        val outerPurchaseType : String,
        val outerPurchaseTypeName : String,
        val partsAmount : Int,
        val partsCode : String,
        val partsDrawing : String,
        val partsName : String,
        val partsQty : Int,
        val partsReferenceUnit : Int,
        val partsUnit : Int,
        val remark : String,
        val supplierCode : String,
        val supplierName : String
)
