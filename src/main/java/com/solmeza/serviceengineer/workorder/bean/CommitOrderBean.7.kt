package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

/**
 * Response body for committing a work order; status fields come from BaseResponse, and these
 * nested classes describe the payload records it carries.
 */
class CommitOrderBean : BaseResponse() {

    /**
     * Codes such as applyType, status and the contact region fields travel with a matching ...Name
     * field, so display text can be shown without a separate lookup.
     */
    data class ApplyOuter(
        val applyType: String?,
        val applyTypeName: String?,
        val approvalDate: String?,
        val approvalRemark: String?,
        val contactAddress: String?,
        val contactCity: String?,
        val contactCityName: String?,
        val contactDistrict: String?,
        val contactDistrictName: String?,
        val contactProvince: String?,
        val contactProvinceName: String?,
        val createBy: String?,
        val createTime: String?,
        val expectCost: Int?,
        val expectDays: Int?,
        val expectMileage: Int?,
        val expectPersonNumber: Int?,
        val facilitatorId: String?,
        val facilitatorName: String?,
        val id: String?,
        val reason: String?,
        val secondaryOuter: Boolean?,
        val status: String?,
        val statusName: String?,
        val ticketId: String?,
        val withMeal: Boolean?
    )

    /**
     * The property is named object in backticks because object is a Kotlin keyword; the backticks
     * keep the Kotlin name identical to the payload key.
     */
    data class AppointmentParticular(
        val `object`: String?
    )

    /**
     * Every field is nullable so a payload that omits any key still parses; callers must
     * null-check each value, including the child lists, which may be absent rather than empty.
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
