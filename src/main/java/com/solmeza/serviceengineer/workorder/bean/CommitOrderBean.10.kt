package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

/**
 * Generated equals, hashCode and toString cover only the primary constructor property data, so two
 * responses with equal data compare equal whatever the BaseResponse fields hold. data stays
 * nullable, and callers must handle a response that carries no payload.
 */
data class CommitOrderBean(val data: CommitOrderBean.Data?) : BaseResponse() {

    /**
     * A plain class with no constructor parameters. Every field below is private, starts as null,
     * and is never assigned in this class, so the values only change if something writes the
     * fields directly. Adding or removing a field means updating hashCode and toString by hand, in
     * the same position, or they drift from the field list.
     */
    class Campaign {
        /**
         * List fields allow both a null list and null elements, so readers must check each level.
         */
        private val actualCampaignPartsPlans: List<ActualCampaignPartsPlan?>? = null
        private val adjustmentPlan: String? = null
        private val archivedDate: String? = null
        private val archivedHandler: String? = null
        private val archivedHandlerUserName: String? = null
        private val archivedHandlerUserRealName: String? = null
        private val branch: String? = null
        private val branchName: String? = null
        private val budgetTotalCost: Int? = null
        private val byRegion: Boolean? = null
        private val campaignConclusion: String? = null
        private val campaignDescribe: String? = null
        private val campaignFinishedDate: String? = null
        private val campaignPerforms: List<CampaignPerform?>? = null
        private val campaignStartDate: String? = null
        private val campaignStatus: String? = null
        private val campaignStatusHistories: List<CampaignStatusHistory?>? = null
        private val campaignStatusName: String? = null
        private val campaignType: String? = null
        private val campaignTypeName: String? = null
        private val claimPartsGroups: List<ClaimPartsGroup?>? = null
        private val conclusionAttachments: List<ConclusionAttachment?>? = null
        private val contactPhone: String? = null
        private val contactUser: String? = null
        private val costCalculateType: String? = null
        private val costCalculateTypeName: String? = null
        private val createAttachments: List<CreateAttachment?>? = null
        private val createBy: String? = null
        private val createByUserName: String? = null
        private val createByUserRealName: String? = null
        private val createTime: String? = null
        private val demandCampaignPartsPlans: List<DemandCampaignPartsPlan?>? = null
        private val dockingOffDate: String? = null
        private val engineScopeCares: List<EngineScopeCare?>? = null
        private val faultModeCode: String? = null
        private val faultModeDescription: String? = null
        private val faultPrincipalCode: String? = null
        private val faultPrincipalDrawing: String? = null
        private val faultPrincipalName: String? = null
        private val id: String? = null
        private val legacyProblem: String? = null
        private val logisticsAssumeParty: String? = null
        private val logisticsAssumePartyName: String? = null
        private val maintainItemsList: List<MaintainItems?>? = null
        private val maintainType: String? = null
        private val maintainTypeName: String? = null
        private val name: String? = null
        private val newPartsOffDate: String? = null
        private val oldPartsOffDate: String? = null
        private val otherCost: Int? = null
        private val otherRemark: String? = null
        private val partsRemark: String? = null
        private val partsSubmitOffDate: String? = null
        private val priorityLevel: String? = null
        private val priorityLevelName: String? = null
        private val publishedDate: String? = null
        private val publishedHandler: String? = null
        private val publishedHandlerUserName: String? = null
        private val publishedHandlerUserRealName: String? = null
        private val regionScopeCares: List<RegionScopeCare?>? = null
        private val remark: String? = null
        private val repairType: String? = null
        private val repairTypeName: String? = null
        private val responAssumeCode: String? = null
        private val responAssumeName: String? = null
        private val responsibility: String? = null
        private val responsibilityName: String? = null
        private val serviceType: String? = null
        private val serviceTypeName: String? = null
        private val stageManage: String? = null
        private val stageManageName: String? = null
        private val stageManageQualities: List<StageManageQuality?>? = null
        private val stageScopeQualities: List<StageScopeQuality?>? = null
        private val supplierCode: String? = null
        private val supplierName: String? = null
        private val surveyTaskId: String? = null
        private val takeupMoney: String? = null
        private val takeupMoneyName: String? = null
        private val technologyInformId: String? = null
        private val ticketOffDate: String? = null
        private val totalCost: Int? = null

        /**
         * Folds every field in declaration order with the usual multiply-by-31 scheme, and a null
         * field adds 0. Reordering these lines changes every hash value. For example, with
         * actualCampaignPartsPlans null the start is 0. With adjustmentPlan "a" the result is
         * 31*0+97=97. With archivedDate null it becomes 31*97+0=3007. Int arithmetic wraps
         * silently on overflow, which is expected here. List fields hash by their elements, so the
         * result changes if a list's contents change.
         */
        override fun hashCode(): Int {
            // The first field seeds the result without a multiply, so it matches the later steps
            // when the seed is 0.
            var result = actualCampaignPartsPlans?.hashCode() ?: 0
            result = 31 * result + (adjustmentPlan?.hashCode() ?: 0)
            result = 31 * result + (archivedDate?.hashCode() ?: 0)
            result = 31 * result + (archivedHandler?.hashCode() ?: 0)
            result = 31 * result + (archivedHandlerUserName?.hashCode() ?: 0)
            result = 31 * result + (archivedHandlerUserRealName?.hashCode() ?: 0)
            result = 31 * result + (branch?.hashCode() ?: 0)
            result = 31 * result + (branchName?.hashCode() ?: 0)
            result = 31 * result + (budgetTotalCost?.hashCode() ?: 0)
            result = 31 * result + (byRegion?.hashCode() ?: 0)
            result = 31 * result + (campaignConclusion?.hashCode() ?: 0)
            result = 31 * result + (campaignDescribe?.hashCode() ?: 0)
            result = 31 * result + (campaignFinishedDate?.hashCode() ?: 0)
            result = 31 * result + (campaignPerforms?.hashCode() ?: 0)
            result = 31 * result + (campaignStartDate?.hashCode() ?: 0)
            result = 31 * result + (campaignStatus?.hashCode() ?: 0)
            result = 31 * result + (campaignStatusHistories?.hashCode() ?: 0)
            result = 31 * result + (campaignStatusName?.hashCode() ?: 0)
            result = 31 * result + (campaignType?.hashCode() ?: 0)
            result = 31 * result + (campaignTypeName?.hashCode() ?: 0)
            result = 31 * result + (claimPartsGroups?.hashCode() ?: 0)
            result = 31 * result + (conclusionAttachments?.hashCode() ?: 0)
            result = 31 * result + (contactPhone?.hashCode() ?: 0)
            result = 31 * result + (contactUser?.hashCode() ?: 0)
            result = 31 * result + (costCalculateType?.hashCode() ?: 0)
            result = 31 * result + (costCalculateTypeName?.hashCode() ?: 0)
            result = 31 * result + (createAttachments?.hashCode() ?: 0)
            result = 31 * result + (createBy?.hashCode() ?: 0)
            result = 31 * result + (createByUserName?.hashCode() ?: 0)
            result = 31 * result + (createByUserRealName?.hashCode() ?: 0)
            result = 31 * result + (createTime?.hashCode() ?: 0)
            result = 31 * result + (demandCampaignPartsPlans?.hashCode() ?: 0)
            result = 31 * result + (dockingOffDate?.hashCode() ?: 0)
            result = 31 * result + (engineScopeCares?.hashCode() ?: 0)
            result = 31 * result + (faultModeCode?.hashCode() ?: 0)
            result = 31 * result + (faultModeDescription?.hashCode() ?: 0)
            result = 31 * result + (faultPrincipalCode?.hashCode() ?: 0)
            result = 31 * result + (faultPrincipalDrawing?.hashCode() ?: 0)
            result = 31 * result + (faultPrincipalName?.hashCode() ?: 0)
            result = 31 * result + (id?.hashCode() ?: 0)
            result = 31 * result + (legacyProblem?.hashCode() ?: 0)
            result = 31 * result + (logisticsAssumeParty?.hashCode() ?: 0)
            result = 31 * result + (logisticsAssumePartyName?.hashCode() ?: 0)
            result = 31 * result + (maintainItemsList?.hashCode() ?: 0)
            result = 31 * result + (maintainType?.hashCode() ?: 0)
            result = 31 * result + (maintainTypeName?.hashCode() ?: 0)
            result = 31 * result + (name?.hashCode() ?: 0)
            result = 31 * result + (newPartsOffDate?.hashCode() ?: 0)
            result = 31 * result + (oldPartsOffDate?.hashCode() ?: 0)
            result = 31 * result + (otherCost?.hashCode() ?: 0)
            result = 31 * result + (otherRemark?.hashCode() ?: 0)
            result = 31 * result + (partsRemark?.hashCode() ?: 0)
            result = 31 * result + (partsSubmitOffDate?.hashCode() ?: 0)
            result = 31 * result + (priorityLevel?.hashCode() ?: 0)
            result = 31 * result + (priorityLevelName?.hashCode() ?: 0)
            result = 31 * result + (publishedDate?.hashCode() ?: 0)
            result = 31 * result + (publishedHandler?.hashCode() ?: 0)
            result = 31 * result + (publishedHandlerUserName?.hashCode() ?: 0)
            result = 31 * result + (publishedHandlerUserRealName?.hashCode() ?: 0)
            result = 31 * result + (regionScopeCares?.hashCode() ?: 0)
            result = 31 * result + (remark?.hashCode() ?: 0)
            result = 31 * result + (repairType?.hashCode() ?: 0)
            result = 31 * result + (repairTypeName?.hashCode() ?: 0)
            result = 31 * result + (responAssumeCode?.hashCode() ?: 0)
            result = 31 * result + (responAssumeName?.hashCode() ?: 0)
            result = 31 * result + (responsibility?.hashCode() ?: 0)
            result = 31 * result + (responsibilityName?.hashCode() ?: 0)
            result = 31 * result + (serviceType?.hashCode() ?: 0)
            result = 31 * result + (serviceTypeName?.hashCode() ?: 0)
            result = 31 * result + (stageManage?.hashCode() ?: 0)
            result = 31 * result + (stageManageName?.hashCode() ?: 0)
            result = 31 * result + (stageManageQualities?.hashCode() ?: 0)
            result = 31 * result + (stageScopeQualities?.hashCode() ?: 0)
            result = 31 * result + (supplierCode?.hashCode() ?: 0)
            result = 31 * result + (supplierName?.hashCode() ?: 0)
            result = 31 * result + (surveyTaskId?.hashCode() ?: 0)
            result = 31 * result + (takeupMoney?.hashCode() ?: 0)
            result = 31 * result + (takeupMoneyName?.hashCode() ?: 0)
            result = 31 * result + (technologyInformId?.hashCode() ?: 0)
            result = 31 * result + (ticketOffDate?.hashCode() ?: 0)
            result = 31 * result + (totalCost?.hashCode() ?: 0)
            return result
        }

        /**
         * The raw triple-quoted string does no escape processing, but the $name templates are
         * still substituted. Null fields print as "null", and lists print through their own
         * toString, so the nested element types decide how they read. The output includes
         * contactPhone, contactUser and the user name fields, so anything that logs this text
         * carries them.
         */
        override fun toString(): String {
            return """Campaign(actualCampaignPartsPlans=$actualCampaignPartsPlans, adjustmentPlan=$adjustmentPlan, archivedDate=$archivedDate, archivedHandler=$archivedHandler, archivedHandlerUserName=$archivedHandlerUserName, archivedHandlerUserRealName=$archivedHandlerUserRealName, branch=$branch, branchName=$branchName, budgetTotalCost=$budgetTotalCost, byRegion=$byRegion, campaignConclusion=$campaignConclusion, campaignDescribe=$campaignDescribe, campaignFinishedDate=$campaignFinishedDate, campaignPerforms=$campaignPerforms, campaignStartDate=$campaignStartDate, campaignStatus=$campaignStatus, campaignStatusHistories=$campaignStatusHistories, campaignStatusName=$campaignStatusName, campaignType=$campaignType, campaignTypeName=$campaignTypeName, claimPartsGroups=$claimPartsGroups, conclusionAttachments=$conclusionAttachments, contactPhone=$contactPhone, contactUser=$contactUser, costCalculateType=$costCalculateType, costCalculateTypeName=$costCalculateTypeName, createAttachments=$createAttachments, createBy=$createBy, createByUserName=$createByUserName, createByUserRealName=$createByUserRealName, createTime=$createTime, demandCampaignPartsPlans=$demandCampaignPartsPlans, dockingOffDate=$dockingOffDate, engineScopeCares=$engineScopeCares, faultModeCode=$faultModeCode, faultModeDescription=$faultModeDescription, faultPrincipalCode=$faultPrincipalCode, faultPrincipalDrawing=$faultPrincipalDrawing, faultPrincipalName=$faultPrincipalName, id=$id, legacyProblem=$legacyProblem, logisticsAssumeParty=$logisticsAssumeParty, logisticsAssumePartyName=$logisticsAssumePartyName, maintainItemsList=$maintainItemsList, maintainType=$maintainType, maintainTypeName=$maintainTypeName, name=$name, newPartsOffDate=$newPartsOffDate, oldPartsOffDate=$oldPartsOffDate, otherCost=$otherCost, otherRemark=$otherRemark, partsRemark=$partsRemark, partsSubmitOffDate=$partsSubmitOffDate, priorityLevel=$priorityLevel, priorityLevelName=$priorityLevelName, publishedDate=$publishedDate, publishedHandler=$publishedHandler, publishedHandlerUserName=$publishedHandlerUserName, publishedHandlerUserRealName=$publishedHandlerUserRealName, regionScopeCares=$regionScopeCares, remark=$remark, repairType=$repairType, repairTypeName=$repairTypeName, responAssumeCode=$responAssumeCode, responAssumeName=$responAssumeName, responsibility=$responsibility, responsibilityName=$responsibilityName, serviceType=$serviceType, serviceTypeName=$serviceTypeName, stageManage=$stageManage, stageManageName=$stageManageName, stageManageQualities=$stageManageQualities, stageScopeQualities=$stageScopeQualities, supplierCode=$supplierCode, supplierName=$supplierName, surveyTaskId=$surveyTaskId, takeupMoney=$takeupMoney, takeupMoneyName=$takeupMoneyName, technologyInformId=$technologyInformId, ticketOffDate=$ticketOffDate, totalCost=$totalCost)"""
        }
    }

    /**
     * A data class, so equals, hashCode, toString and copy cover all four properties. Every
     * property is nullable, and a missing mileage or workHours is null, not 0.
     */
    data class DeviceRunInfo(
        val mileage: Int?,
        val repairPhase: String?,
        val type: String?,
        val workHours: Int?
    )
}
