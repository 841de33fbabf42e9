package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

/**
 * Response to committing a work order. It subclasses BaseResponse but also declares its own code,
 * msg and status. Unlike everything inside Campaign, data is typed non-null, so callers read it
 * without a null check.
 */
data class CommitOrderBean(
    val code: String,
    val msg: String,
    val status: Int,
    val data: Data
) : BaseResponse() {
    /**
     * Payload pairing the committed campaign with its materials. Both are declared non-null, so
     * code that reads this Data treats each part as always present.
     */
    data class Data(
        val campaign: Campaign,
        val campaignMaterial: CampaignMaterial
    )

    /**
     * Every field here is nullable, so each read needs a null check or a default. The list fields
     * are nullable too, which keeps a missing list (null) apart from an empty one. Callers that
     * only iterate should fall back to an empty list. Dates stay as raw strings and are not parsed
     * here. The cost fields are whole-number Ints.
     */
    data class Campaign(
        val actualCampaignPartsPlans: List<ActualCampaignPartsPlan>?,
        val adjustmentPlan: String?,
        val archivedDate: String?,
        val archivedHandler: String?,
        val archivedHandlerUserName: String?,
        val archivedHandlerUserRealName: String?,
        val branch: String?,
        val branchName: String?,
        val budgetTotalCost: Int?,
        val byRegion: Boolean?,
        val campaignConclusion: String?,
        val campaignDescribe: String?,
        val campaignFinishedDate: String?,
        val campaignPerforms: List<CampaignPerform>?,
        val campaignStartDate: String?,
        val campaignStatus: String?,
        val campaignStatusHistories: List<CampaignStatusHistory>?,
        val campaignStatusName: String?,
        val campaignType: String?,
        val campaignTypeName: String?,
        val claimPartsGroups: List<ClaimPartsGroup>?,
        val conclusionAttachments: List<ConclusionAttachment>?,
        val contactPhone: String?,
        val contactUser: String?,
        val costCalculateType: String?,
        val costCalculateTypeName: String?,
        val createAttachments: List<CreateAttachment>?,
        val createBy: String?,
        val createByUserName: String?,
        val createByUserRealName: String?,
        val createTime: String?,
        val demandCampaignPartsPlans: List<DemandCampaignPartsPlan>?,
        val dockingOffDate: String?,
        val engineScopeCares: List<EngineScopeCare>?,
        val faultModeCode: String?,
        val faultModeDescription: String?,
        val faultPrincipalCode: String?,
        val faultPrincipalDrawing: String?,
        val faultPrincipalName: String?,
        val id: String?,
        val legacyProblem: String?,
        val logisticsAssumeParty: String?,
        val logisticsAssumePartyName: String?,
        val maintainItemsList: List<MaintainItems>?,
        val maintainType: String?,
        val maintainTypeName: String?,
        val name: String?,
        val newPartsOffDate: String?,
        val oldPartsOffDate: String?,
        val otherCost: Int?,
        val otherRemark: String?,
        val partsRemark: String?,
        val partsSubmitOffDate: String?,
        val priorityLevel: String?,
        val priorityLevelName: String?,
        val publishedDate: String?,
        val publishedHandler: String?,
        val publishedHandlerUserName: String?,
        val publishedHandlerUserRealName: String?,
        val regionScopeCares: List<RegionScopeCare>?,
        val remark: String?,
        val repairType: String?,
        val repairTypeName: String?,
        val responAssumeCode: String?,
        val responAssumeName: String?,
        val responsibility: String?,
        val responsibilityName: String?,
        val serviceType: String?,
        val serviceTypeName: String?,
        val stageManage: String?,
        val stageManageName: String?,
        val stageManageQualities: List<StageManageQuality>?,
        val stageScopeQualities: List<StageScopeQuality>?,
        val supplierCode: String?,
        val supplierName: String?,
        val surveyTaskId: String?,
        val takeupMoney: String?,
        val takeupMoneyName: String?,
        val technologyInformId: String?,
        val ticketOffDate: String?,
        val totalCost: Int?
    )

}
