package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

/**
 * Response wrapper for service campaign data; status fields come from BaseResponse. The nested
 * classes are only holders and are not tied to this type's own fields.
 */
class ServiceActivitiseBean : BaseResponse() {
    /**
     * Every property is non-null with no default, so a JSON body parsed into this class may still
     * leave nulls in fields typed as non-null, depending on the parser used. Costs are Int, so a
     * fractional amount in the payload cannot be held here. Dates are kept as raw strings and
     * parsed nowhere in this class.
     */
    data class ServcieActivityBean(
        val actualCampaignPartsPlans: List<ActualCampaignPartsPlan>,
        val adjustmentPlan: String,
        val archivedDate: String,
        val archivedHandler: String,
        val archivedHandlerUserName: String,
        val archivedHandlerUserRealName: String,
        val branch: String,
        val branchName: String,
        val budgetTotalCost: Int,
        val byRegion: Boolean,
        val campaignConclusion: String,
        val campaignDescribe: String,
        val campaignFinishedDate: String,
        val campaignPerforms: List<CampaignPerform>,
        val campaignStartDate: String,
        val campaignStatus: String,
        val campaignStatusHistories: List<CampaignStatusHistory>,
        val campaignStatusName: String,
        val campaignType: String,
        val campaignTypeName: String,
        val claimPartsGroups: List<ClaimPartsGroup>,
        val conclusionAttachments: List<ConclusionAttachment>,
        val contactPhone: String,
        val contactUser: String,
        val costCalculateType: String,
        val costCalculateTypeName: String,
        val createAttachments: List<CreateAttachment>,
        val createBy: String,
        val createByUserName: String,
        val createByUserRealName: String,
        val createTime: String,
        val demandCampaignPartsPlans: List<DemandCampaignPartsPlan>,
        val dockingOffDate: String,
        val engineScopeCares: List<EngineScopeCare>,
        val faultModeCode: String,
        val faultModeDescription: String,
        val faultPrincipalCode: String,
        val faultPrincipalDrawing: String,
        val faultPrincipalName: String,
        val id: String,
        val legacyProblem: String,
        val logisticsAssumeParty: String,
        val logisticsAssumePartyName: String,
        val maintainItemsList: List<MaintainItems>,
        val maintainType: String,
        val maintainTypeName: String,
        val name: String,
        val newPartsOffDate: String,
        val oldPartsOffDate: String,
        val otherCost: Int,
        val otherRemark: String,
        val partsRemark: String,
        val partsSubmitOffDate: String,
        val priorityLevel: String,
        val priorityLevelName: String,
        val publishedDate: String,
        val publishedHandler: String,
        val publishedHandlerUserName: String,
        val publishedHandlerUserRealName: String,
        val regionScopeCares: List<RegionScopeCare>,
        val remark: String,
        val repairType: String,
        val repairTypeName: String,
        val responAssumeCode: String,
        val responAssumeName: String,
        val responsibility: String,
        val responsibilityName: String,
        val serviceType: String,
        val serviceTypeName: String,
        val stageManage: String,
        val stageManageName: String,
        val stageManageQualities: List<StageManageQuality>,
        val stageScopeQualities: List<StageScopeQuality>,
        val supplierCode: String,
        val supplierName: String,
        val surveyTaskId: String,
        val takeupMoney: String,
        val takeupMoneyName: String,
        val technologyInformId: String,
        val ticketOffDate: String,
        val totalCost: Int,
    )

    /**
     * One part line of a campaign, linked back by campaignId. Planned and actual values sit side
     * by side, demandQty against actualQty and demandArrivalDate against actualArrivalDate. Their
     * difference, for example 10 demanded and 7 actual giving a shortfall of 3, has to be computed
     * by the caller, since nothing here relates them.
     */
    data class ActualCampaignPartsPlan(
        val actualArrivalDate: String,
        val actualQty: Int,
        val campaignId: String,
        val demandArrivalDate: String,
        val demandQty: Int,
        val id: String,
        val oldPartsHandle: String,
        val partsCode: String,
        val partsDrawing: String,
        val partsName: String,
        val supplierCode: String,
        val supplierName: String,
    )

}
