package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

// Nested data classes that hold maintenance items, region scope care, and stage manage
// and scope quality records.
class ServiceActivitiseBean : BaseResponse() {
    /**
     * All fields are non-null, so a response missing any field or sending null for one cannot be
     * mapped to a null here. Costs and prices are Int, so fractional amounts cannot be held.
     */
    data class MaintainItems(
        val checkBox: Boolean,
        val claimId: String,
        val fixedCost: Int,
        val groupId: String,
        val maintainFixed: Boolean,
        val maintainFixedName: String,
        val maintainItemCode: String,
        val maintainItemDesc: String,
        val maintainItemStep: String,
        val normTimePrice: Int,
        val normTimeQuota: Int,
        val totalCost: Int
    )

    /**
     * campaignId ties each region record to a campaign.
     */
    data class RegionScopeCare(
        val campaignId: String,
        val id: String,
        val region: String,
        val regionName: String
    )

    data class StageManageQuality(
        val campaignId: String,
        val campaignStartDate: String,
        val dockingOffDate: String,
        val id: String,
        val newPartsOffDate: String,
        val oldPartsOffDate: String,
        val partsSubmitOffDate: String,
        val stage: String,
        val ticketOffDate: String
    )

    /**
     * stageManageQualityId holds a String id that matches StageManageQuality.id, and the
     * campaignId and stage fields tie these records to the same campaign stage.
     */
    data class StageScopeQuality(
        val campaignId: String,
        val code: String,
        val id: String,
        val name: String,
        val stage: String,
        val stageManageQualityId: String
    )
}
