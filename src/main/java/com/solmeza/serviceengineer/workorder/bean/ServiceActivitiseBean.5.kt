package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

/**
 * Response wrapper extending BaseResponse; the nested classes only group payload shapes and hold
 * no state of the outer instance.
 */
class ServiceActivitiseBean() : BaseResponse(){


    /**
     * Every field is a non-null String, so each one must be present in the data that builds it.
     */
    data class CampaignPerform(
        val actualFacilitatorId: String,
        val actualFacilitatorName: String,
        val campaignId: String,
        val contactAddress: String,
        val contactPhone: String,
        val contactUser: String,
        val engineState: String,
        val engineType: String,
        val id: String,
        val preFacilitatorId: String,
        val preFacilitatorName: String,
        val remark: String,
        val revocationOption: String,
        val revocationRemark: String,
        val serviceType: String,
        val ticketId: String,
        val ticketStatus: String,
        val ticketStatusText: String,
        val vin: String
    )

    data class CampaignStatusHistory(
        val afterStatus: String,
        val afterStatusName: String,
        val beforeStatus: String,
        val beforeStatusName: String,
        val campaignId: String,
        val date: String,
        val handler: String,
        val handlerUserName: String,
        val handlerUserRealName: String,
        val id: String,
        val remark: String
    )

    /**
     * One group pairs new and old parts lists under a single groupId. Both lists are non-null, so
     * an empty group needs empty lists.
     */
    data class ClaimPartsGroup(
        val claimNewPartsList: List<ClaimNewParts>,
        val claimOldPartsList: List<ClaimOldParts>,
        val groupId: String,
        val outerPurchase: Boolean
    )
}
