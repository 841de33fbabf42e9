package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

// Service activity response. ServcieActivityBean holds one activity, compared
// field by field and hashed over every field in declaration order.
class ServiceActivitiseBean : BaseResponse() {

     /**
      * Every property is declared non-null, so equals and hashCode call through without null
      * checks. Lists are held as given, and equality and hashing read their current contents each
      * time.
      */
     class ServcieActivityBean(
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
        val totalCost: Int
    ) {
        // Equality is structural across all constructor properties, not identity. Two beans parsed
        // from the same payload compare equal. A change in any single field, including timestamps
        // such as createTime or a remark, makes them unequal.
        override fun equals(other: Any?): Boolean {
            // The same instance short-circuits to true before any property is read.
            if (this === other) return true
            // Any other type, including null, is unequal. Subclass instances pass this check
            // because it uses is rather than an exact class match.
            if (other !is ServcieActivityBean) return false

            // List properties compare by size and then element by element in order, so the same
            // items in a different order are not equal. Element equality comes from the element
            // class's own equals.
            if (actualCampaignPartsPlans != other.actualCampaignPartsPlans) return false
            if (adjustmentPlan != other.adjustmentPlan) return false
            if (archivedDate != other.archivedDate) return false
            if (archivedHandler != other.archivedHandler) return false
            if (archivedHandlerUserName != other.archivedHandlerUserName) return false
            if (archivedHandlerUserRealName != other.archivedHandlerUserRealName) return false
            if (branch != other.branch) return false
            if (branchName != other.branchName) return false
            if (budgetTotalCost != other.budgetTotalCost) return false
            if (byRegion != other.byRegion) return false
            if (campaignConclusion != other.campaignConclusion) return false
            if (campaignDescribe != other.campaignDescribe) return false
            if (campaignFinishedDate != other.campaignFinishedDate) return false
            if (campaignPerforms != other.campaignPerforms) return false
            if (campaignStartDate != other.campaignStartDate) return false
            if (campaignStatus != other.campaignStatus) return false
            if (campaignStatusHistories != other.campaignStatusHistories) return false
            if (campaignStatusName != other.campaignStatusName) return false
            if (campaignType != other.campaignType) return false
            if (campaignTypeName != other.campaignTypeName) return false
            if (claimPartsGroups != other.claimPartsGroups) return false
            if (conclusionAttachments != other.conclusionAttachments) return false
            if (contactPhone != other.contactPhone) return false
            if (contactUser != other.contactUser) return false
            if (costCalculateType != other.costCalculateType) return false
            if (costCalculateTypeName != other.costCalculateTypeName) return false
            if (createAttachments != other.createAttachments) return false
            if (createBy != other.createBy) return false
            if (createByUserName != other.createByUserName) return false
            if (createByUserRealName != other.createByUserRealName) return false
            if (createTime != other.createTime) return false
            if (demandCampaignPartsPlans != other.demandCampaignPartsPlans) return false
            if (dockingOffDate != other.dockingOffDate) return false
            if (engineScopeCares != other.engineScopeCares) return false
            if (faultModeCode != other.faultModeCode) return false
            if (faultModeDescription != other.faultModeDescription) return false
            if (faultPrincipalCode != other.faultPrincipalCode) return false
            if (faultPrincipalDrawing != other.faultPrincipalDrawing) return false
            if (faultPrincipalName != other.faultPrincipalName) return false
            if (id != other.id) return false
            if (legacyProblem != other.legacyProblem) return false
            if (logisticsAssumeParty != other.logisticsAssumeParty) return false
            if (logisticsAssumePartyName != other.logisticsAssumePartyName) return false
            if (maintainItemsList != other.maintainItemsList) return false
            if (maintainType != other.maintainType) return false
            if (maintainTypeName != other.maintainTypeName) return false
            if (name != other.name) return false
            if (newPartsOffDate != other.newPartsOffDate) return false
            if (oldPartsOffDate != other.oldPartsOffDate) return false
            if (otherCost != other.otherCost) return false
            if (otherRemark != other.otherRemark) return false
            if (partsRemark != other.partsRemark) return false
            if (partsSubmitOffDate != other.partsSubmitOffDate) return false
            if (priorityLevel != other.priorityLevel) return false
            if (priorityLevelName != other.priorityLevelName) return false
            if (publishedDate != other.publishedDate) return false
            if (publishedHandler != other.publishedHandler) return false
            if (publishedHandlerUserName != other.publishedHandlerUserName) return false
            if (publishedHandlerUserRealName != other.publishedHandlerUserRealName) return false
            if (regionScopeCares != other.regionScopeCares) return false
            if (remark != other.remark) return false
            if (repairType != other.repairType) return false
            if (repairTypeName != other.repairTypeName) return false
            if (responAssumeCode != other.responAssumeCode) return false
            if (responAssumeName != other.responAssumeName) return false
            if (responsibility != other.responsibility) return false
            if (responsibilityName != other.responsibilityName) return false
            if (serviceType != other.serviceType) return false
            if (serviceTypeName != other.serviceTypeName) return false
            if (stageManage != other.stageManage) return false
            if (stageManageName != other.stageManageName) return false
            if (stageManageQualities != other.stageManageQualities) return false
            if (stageScopeQualities != other.stageScopeQualities) return false
            if (supplierCode != other.supplierCode) return false
            if (supplierName != other.supplierName) return false
            if (surveyTaskId != other.surveyTaskId) return false
            if (takeupMoney != other.takeupMoney) return false
            if (takeupMoneyName != other.takeupMoneyName) return false
            if (technologyInformId != other.technologyInformId) return false
            if (ticketOffDate != other.ticketOffDate) return false
            if (totalCost != other.totalCost) return false

            // This point is reached only when every property has matched. The checks stop at the
            // first difference, so the order of the comparisons affects cost but never the result.
            return true
        }

        // The hash must stay consistent with equals: every property compared there is folded in
        // here, so equal beans always give equal hashes. If a constructor property is added,
        // removed or renamed, change both methods together. Otherwise beans used as map keys or
        // set members can go missing or duplicate.
        override fun hashCode(): Int {
            // The multiplier 31 makes the result depend on property order. Two beans whose values
            // are swapped between adjacent String fields usually hash differently. Int arithmetic
            // wraps on overflow without error, which is expected here and harmless for hashing.
            var result = actualCampaignPartsPlans.hashCode()
            result = 31 * result + adjustmentPlan.hashCode()
            result = 31 * result + archivedDate.hashCode()
            result = 31 * result + archivedHandler.hashCode()
            result = 31 * result + archivedHandlerUserName.hashCode()
            result = 31 * result + archivedHandlerUserRealName.hashCode()
            result = 31 * result + branch.hashCode()
            result = 31 * result + branchName.hashCode()
            // An Int property is its own hash, so it is added directly. With a running result of 2
            // and budgetTotalCost of 5 this step gives 31 * 2 + 5 = 67.
            result = 31 * result + budgetTotalCost
            // true counts as 1, false as 0
            result = 31 * result + if (byRegion) 1 else 0
            result = 31 * result + campaignConclusion.hashCode()
            result = 31 * result + campaignDescribe.hashCode()
            result = 31 * result + campaignFinishedDate.hashCode()
            // A list's hash depends on the order of its elements and on each element's hashCode,
            // matching the order-sensitive list comparison in equals.
            result = 31 * result + campaignPerforms.hashCode()
            result = 31 * result + campaignStartDate.hashCode()
            result = 31 * result + campaignStatus.hashCode()
            result = 31 * result + campaignStatusHistories.hashCode()
            result = 31 * result + campaignStatusName.hashCode()
            result = 31 * result + campaignType.hashCode()
            result = 31 * result + campaignTypeName.hashCode()
            result = 31 * result + claimPartsGroups.hashCode()
            result = 31 * result + conclusionAttachments.hashCode()
            result = 31 * result + contactPhone.hashCode()
            result = 31 * result + contactUser.hashCode()
            result = 31 * result + costCalculateType.hashCode()
            result = 31 * result + costCalculateTypeName.hashCode()
            result = 31 * result + createAttachments.hashCode()
            result = 31 * result + createBy.hashCode()
            result = 31 * result + createByUserName.hashCode()
            result = 31 * result + createByUserRealName.hashCode()
            result = 31 * result + createTime.hashCode()
            result = 31 * result + demandCampaignPartsPlans.hashCode()
            result = 31 * result + dockingOffDate.hashCode()
            result = 31 * result + engineScopeCares.hashCode()
            result = 31 * result + faultModeCode.hashCode()
            result = 31 * result + faultModeDescription.hashCode()
            result = 31 * result + faultPrincipalCode.hashCode()
            result = 31 * result + faultPrincipalDrawing.hashCode()
            result = 31 * result + faultPrincipalName.hashCode()
            result = 31 * result + id.hashCode()
            result = 31 * result + legacyProblem.hashCode()
            result = 31 * result + logisticsAssumeParty.hashCode()
            result = 31 * result + logisticsAssumePartyName.hashCode()
            result = 31 * result + maintainItemsList.hashCode()
            result = 31 * result + maintainType.hashCode()
            result = 31 * result + maintainTypeName.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + newPartsOffDate.hashCode()
            result = 31 * result + oldPartsOffDate.hashCode()
            // The same direct addition as budgetTotalCost. A negative otherCost lowers the running
            // value and needs no special case.
            result = 31 * result + otherCost
            result = 31 * result + otherRemark.hashCode()
            result = 31 * result + partsRemark.hashCode()
            result = 31 * result + partsSubmitOffDate.hashCode()
            result = 31 * result + priorityLevel.hashCode()
            result = 31 * result + priorityLevelName.hashCode()
            result = 31 * result + publishedDate.hashCode()
            result = 31 * result + publishedHandler.hashCode()
            result = 31 * result + publishedHandlerUserName.hashCode()
            result = 31 * result + publishedHandlerUserRealName.hashCode()
            result = 31 * result + regionScopeCares.hashCode()
            result = 31 * result + remark.hashCode()
            result = 31 * result + repairType.hashCode()
            result = 31 * result + repairTypeName.hashCode()
            result = 31 * result + responAssumeCode.hashCode()
            result = 31 * result + responAssumeName.hashCode()
            result = 31 * result + responsibility.hashCode()
            result = 31 * result + responsibilityName.hashCode()
            result = 31 * result + serviceType.hashCode()
            result = 31 * result + serviceTypeName.hashCode()
            result = 31 * result + stageManage.hashCode()
            result = 31 * result + stageManageName.hashCode()
            result = 31 * result + stageManageQualities.hashCode()
            result = 31 * result + stageScopeQualities.hashCode()
            result = 31 * result + supplierCode.hashCode()
            result = 31 * result + supplierName.hashCode()
            result = 31 * result + surveyTaskId.hashCode()
            result = 31 * result + takeupMoney.hashCode()
            result = 31 * result + takeupMoneyName.hashCode()
            result = 31 * result + technologyInformId.hashCode()
            result = 31 * result + ticketOffDate.hashCode()
            // The last step adds totalCost unchanged, so two beans that differ only in totalCost
            // have hashes that differ by exactly that difference.
            result = 31 * result + totalCost
            // The result is stable only while the list contents stay unchanged. If a list held by
            // a bean is mutated after the bean is placed in a hashed collection, later lookups can
            // miss it.
            return result
        }
    }

}
