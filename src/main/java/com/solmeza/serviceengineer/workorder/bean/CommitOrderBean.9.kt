package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

/**
 * Response wrapper that extends BaseResponse and adds no members of its own; the Campaign shape is
 * nested here so it is scoped to this response.
 */
class CommitOrderBean : BaseResponse() {
    /**
     * Every property is nullable, so an absent or null value gives null instead of a construction
     * failure. Callers must null-check each one, lists included, and also each list element,
     * because element types are nullable too. Dates stay as raw Strings with no parsing or format
     * check. Costs are Int, so they hold whole numbers only. Many codes come paired with a
     * separate display name, such as campaignType and campaignTypeName, and nothing here keeps
     * each pair consistent. As a data class, equality and copy() cover all of these properties.
     * Being nested rather than inner, it holds no reference to a CommitOrderBean.
     */
    data class Campaign(
        val actualCampaignPartsPlans: List<ActualCampaignPartsPlan?>?,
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
        val campaignPerforms: List<CampaignPerform?>?,
        val campaignStartDate: String?,
        val campaignStatus: String?,
        val campaignStatusHistories: List<CampaignStatusHistory?>?,
        val campaignStatusName: String?,
        val campaignType: String?,
        val campaignTypeName: String?,
        val claimPartsGroups: List<ClaimPartsGroup?>?,
        val conclusionAttachments: List<ConclusionAttachment?>?,
        val contactPhone: String?,
        val contactUser: String?,
        val costCalculateType: String?,
        val costCalculateTypeName: String?,
        val createAttachments: List<CreateAttachment?>?,
        val createBy: String?,
        val createByUserName: String?,
        val createByUserRealName: String?,
        val createTime: String?,
        val demandCampaignPartsPlans: List<DemandCampaignPartsPlan?>?,
        val dockingOffDate: String?,
        val engineScopeCares: List<EngineScopeCare?>?,
        val faultModeCode: String?,
        val faultModeDescription: String?,
        val faultPrincipalCode: String?,
        val faultPrincipalDrawing: String?,
        val faultPrincipalName: String?,
        val id: String?,
        val legacyProblem: String?,
        val logisticsAssumeParty: String?,
        val logisticsAssumePartyName: String?,
        val maintainItemsList: List<MaintainItems?>?,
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
        val regionScopeCares: List<RegionScopeCare?>?,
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
        val stageManageQualities: List<StageManageQuality?>?,
        val stageScopeQualities: List<StageScopeQuality?>?,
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
