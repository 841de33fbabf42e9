package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

// Holds, among others, the nested data classes ClaimNewParts and ClaimOldParts,
// describing the new and old parts of a claim.
data class ServiceActivitiseBean(
    val d: D?
) : BaseResponse() {

    /**
     * Amount, cost and price fields are Int, so fractional values cannot be held here. All
     * properties are non-null, and claimId and groupId tie each part to its claim.
     */
    data class ClaimNewParts(
        val claimId: String,
        val groupId:String,
        val id: String,
        val outerPurchase: Boolean,
        val partsAmount: Int,
        val partsCode: String,
        val partsDrawing: String,
        val partsFlag: String,
        val partsManagementCost: Int,
        val partsName: String,
        val partsQty: Int,
        val partsUnit: Int,
        val salePrice: Int,
        val supplierCode: String,
        val supplierName: String
    )

    /**
     * Differs from ClaimNewParts by adding return, principal and status fields, each paired with a
     * display name, and drops salePrice and partsManagementCost.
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


}
