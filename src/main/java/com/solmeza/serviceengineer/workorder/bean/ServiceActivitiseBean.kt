package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

/**
 * Response holding the list of service activities.
 */
data class ServiceActivitiseBean(
    val data: List<ServcieActivityBean>
) : BaseResponse() {


    /**
     * One service activity inside the response list. Every property is non-null and has no
     * default, so each one must be supplied when an instance is built. Several list properties
     * allow null elements (claimPartsGroups, conclusionAttachments, createAttachments,
     * engineScopeCares, regionScopeCares, stageManageQualities, stageScopeQualities), so code
     * walking them has to skip or handle null entries, while the other lists hold non-null items.
     * Amounts such as budgetTotalCost, otherCost and totalCost are Int, but takeupMoney is a
     * String.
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
        val claimPartsGroups: List<ClaimPartsGroup?>,
        val conclusionAttachments: List<ConclusionAttachment?>,
        val contactPhone: String,
        val contactUser: String,
        val costCalculateType: String,
        val costCalculateTypeName: String,
        val createAttachments: List<CreateAttachment?>,
        val createBy: String,
        val createByUserName: String,
        val createByUserRealName: String,
        val createTime: String,
        val demandCampaignPartsPlans: List<DemandCampaignPartsPlan>,
        val dockingOffDate: String,
        val engineScopeCares: List<EngineScopeCare?>,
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
        val regionScopeCares: List<RegionScopeCare?>,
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
        val stageManageQualities: List<StageManageQuality?>,
        val stageScopeQualities: List<StageScopeQuality?>,
        val supplierCode: String,
        val supplierName: String,
        val surveyTaskId: String,
        val takeupMoney: String,
        val takeupMoneyName: String,
        val technologyInformId: String,
        val ticketOffDate: String,
        val totalCost: Int
    ) {


        // Replaces the data-class default toString and leaves out every list property
        // (actualCampaignPartsPlans, campaignPerforms, campaignStatusHistories, claimPartsGroups,
        // conclusionAttachments, createAttachments, demandCampaignPartsPlans, engineScopeCares,
        // maintainItemsList, regionScopeCares, stageManageQualities, stageScopeQualities), so a
        // logged activity shows only its scalar fields. A property added to the constructor does
        // not appear here until it is written into this string by hand.
        override fun toString(): String {
            // Field order follows the constructor with the lists removed; equals, hashCode and
            // copy still cover every property, lists included, so two activities that print the
            // same can still compare unequal.
            return "ServcieActivityBean(adjustmentPlan=$adjustmentPlan, archivedDate=$archivedDate, archivedHandler=$archivedHandler, archivedHandlerUserName=$archivedHandlerUserName, archivedHandlerUserRealName=$archivedHandlerUserRealName, branch=$branch, branchName=$branchName, budgetTotalCost=$budgetTotalCost, byRegion=$byRegion, campaignConclusion=$campaignConclusion, campaignDescribe=$campaignDescribe, campaignFinishedDate=$campaignFinishedDate, campaignStartDate=$campaignStartDate, campaignStatus=$campaignStatus, campaignStatusName=$campaignStatusName, campaignType=$campaignType, campaignTypeName=$campaignTypeName, contactPhone=$contactPhone, contactUser=$contactUser, costCalculateType=$costCalculateType, costCalculateTypeName=$costCalculateTypeName, createBy=$createBy, createByUserName=$createByUserName, createByUserRealName=$createByUserRealName, createTime=$createTime, dockingOffDate=$dockingOffDate, faultModeCode=$faultModeCode, faultModeDescription=$faultModeDescription, faultPrincipalCode=$faultPrincipalCode, faultPrincipalDrawing=$faultPrincipalDrawing, faultPrincipalName=$faultPrincipalName, id=$id, legacyProblem=$legacyProblem, logisticsAssumeParty=$logisticsAssumeParty, logisticsAssumePartyName=$logisticsAssumePartyName, maintainType=$maintainType, maintainTypeName=$maintainTypeName, name=$name, newPartsOffDate=$newPartsOffDate, oldPartsOffDate=$oldPartsOffDate, otherCost=$otherCost, otherRemark=$otherRemark, partsRemark=$partsRemark, partsSubmitOffDate=$partsSubmitOffDate, priorityLevel=$priorityLevel, priorityLevelName=$priorityLevelName, publishedDate=$publishedDate, publishedHandler=$publishedHandler, publishedHandlerUserName=$publishedHandlerUserName, publishedHandlerUserRealName=$publishedHandlerUserRealName, remark=$remark, repairType=$repairType, repairTypeName=$repairTypeName, responAssumeCode=$responAssumeCode, responAssumeName=$responAssumeName, responsibility=$responsibility, responsibilityName=$responsibilityName, serviceType=$serviceType, serviceTypeName=$serviceTypeName, stageManage=$stageManage, stageManageName=$stageManageName, supplierCode=$supplierCode, supplierName=$supplierName, surveyTaskId=$surveyTaskId, takeupMoney=$takeupMoney, takeupMoneyName=$takeupMoneyName, technologyInformId=$technologyInformId, ticketOffDate=$ticketOffDate, totalCost=$totalCost)"
        }
    }
}
