package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

/**
 * Extends BaseResponse, yet declares no fields of its own; the two nested data classes are
 * independent types and are not properties of this response, so a parsed CommitOrderBean carries
 * only what BaseResponse holds.
 */
class CommitOrderBean : BaseResponse() {
    data class CampaignPerform(
        val actualFacilitatorId: String?,
        val actualFacilitatorName: String?,
        val campaignId: String?,
        val contactAddress: String?,
        val contactPhone: String?,
        val contactUser: String?,
        val engineState: String?,
        val engineType: String?,
        val id: String?,
        val preFacilitatorId: String?,
        val preFacilitatorName: String?,
        val remark: String?,
        val revocationOption: String?,
        val revocationRemark: String?,
        val serviceType: String?,
        val ticketId: String?,
        val ticketStatus: String?,
        val ticketStatusText: String?,
        val vin: String?,
    )

    /**
     * Every field is nullable, so callers must handle a missing quantity or date, not assume zero
     * or empty.
     */
    data class ActualCampaignPartsPlan(
        val actualArrivalDate: String?,//到账日期
        val actualQty: Int?,//实际到账数量
        val campaignId: String?,
        val demandArrivalDate: String?,
        val demandQty: Int?,
        val id: String?,
        val oldPartsHandle: String?,
        val partsCode: String?,
        val partsDrawing: String?,
        val partsName: String?,
        val supplierCode: String?,
        val supplierName: String?,
    )
}
