/*
 * Defines the shape of a service-activity list response as immutable data classes, with one outer
 * bean whose data list holds activity records and a set of nested record types for the lists
 * inside each activity. Data only flows inward: a response is built from constructor values and
 * then read, with no shared state, no logic beyond one custom toString, and no required call
 * order. Every property is non-null in Kotlin, but seven of the activity's lists declare nullable
 * elements, so code walking those lists must check each element before use.
 */
package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

/**
 * Response holding the list of service activities.
 */
data class ServiceActivitiseBean(
    val data: List<ServcieActivityBean>
) : BaseResponse() {


    /**
     * One activity record, mixing status, type and priority codes with matching *Name display
     * strings and whole-number costs. Its lists come in two kinds: actualCampaignPartsPlans,
     * campaignPerforms, campaignStatusHistories, demandCampaignPartsPlans and maintainItemsList
     * have non-null elements, while claimPartsGroups, the two attachment lists, engineScopeCares,
     * regionScopeCares, stageManageQualities and stageScopeQualities may contain null entries.
     * Generated equals and hashCode still compare every constructor property, lists included.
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


        // Replaces the generated toString so that log output lists only scalar properties: none of
        // the twelve list properties appear, which keeps nested records out of the string.
        // Equality is not affected by this override.
        override fun toString(): String {
            // A property added to the constructor does not show up here unless it is typed in by
            // hand. The string carries contactUser and contactPhone values, so printing a record
            // puts those values in the output as well.
            return "ServcieActivityBean(adjustmentPlan=$adjustmentPlan, archivedDate=$archivedDate, archivedHandler=$archivedHandler, archivedHandlerUserName=$archivedHandlerUserName, archivedHandlerUserRealName=$archivedHandlerUserRealName, branch=$branch, branchName=$branchName, budgetTotalCost=$budgetTotalCost, byRegion=$byRegion, campaignConclusion=$campaignConclusion, campaignDescribe=$campaignDescribe, campaignFinishedDate=$campaignFinishedDate, campaignStartDate=$campaignStartDate, campaignStatus=$campaignStatus, campaignStatusName=$campaignStatusName, campaignType=$campaignType, campaignTypeName=$campaignTypeName, contactPhone=$contactPhone, contactUser=$contactUser, costCalculateType=$costCalculateType, costCalculateTypeName=$costCalculateTypeName, createBy=$createBy, createByUserName=$createByUserName, createByUserRealName=$createByUserRealName, createTime=$createTime, dockingOffDate=$dockingOffDate, faultModeCode=$faultModeCode, faultModeDescription=$faultModeDescription, faultPrincipalCode=$faultPrincipalCode, faultPrincipalDrawing=$faultPrincipalDrawing, faultPrincipalName=$faultPrincipalName, id=$id, legacyProblem=$legacyProblem, logisticsAssumeParty=$logisticsAssumeParty, logisticsAssumePartyName=$logisticsAssumePartyName, maintainType=$maintainType, maintainTypeName=$maintainTypeName, name=$name, newPartsOffDate=$newPartsOffDate, oldPartsOffDate=$oldPartsOffDate, otherCost=$otherCost, otherRemark=$otherRemark, partsRemark=$partsRemark, partsSubmitOffDate=$partsSubmitOffDate, priorityLevel=$priorityLevel, priorityLevelName=$priorityLevelName, publishedDate=$publishedDate, publishedHandler=$publishedHandler, publishedHandlerUserName=$publishedHandlerUserName, publishedHandlerUserRealName=$publishedHandlerUserRealName, remark=$remark, repairType=$repairType, repairTypeName=$repairTypeName, responAssumeCode=$responAssumeCode, responAssumeName=$responAssumeName, responsibility=$responsibility, responsibilityName=$responsibilityName, serviceType=$serviceType, serviceTypeName=$serviceTypeName, stageManage=$stageManage, stageManageName=$stageManageName, supplierCode=$supplierCode, supplierName=$supplierName, surveyTaskId=$surveyTaskId, takeupMoney=$takeupMoney, takeupMoneyName=$takeupMoneyName, technologyInformId=$technologyInformId, ticketOffDate=$ticketOffDate, totalCost=$totalCost)"
        }
    }

    /**
     * Has the same twelve fields as DemandCampaignPartsPlan, with requested and actual quantities
     * and arrival dates side by side. Because the two are separate data classes, equals never
     * matches one against the other even when all values are the same, and moving entries between
     * the two lists needs explicit mapping. The trailing comma after the last parameter is valid
     * syntax and adds no property.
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

    /**
     * One execution entry keyed by vin, holding a planned (pre) and an actual facilitator id and
     * name, the ticket id with a status code plus display text, and revocation option and remark.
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

    /**
     * One status change, recorded as before and after status codes with their names, a date string
     * and the handler. The list keeps whatever order it was built with; nothing here sorts it by
     * date.
     */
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
     * Groups new and old claim parts under one groupId. Each part also carries its own groupId and
     * outerPurchase flag, and nothing in these classes checks that they agree with the group's
     * values.
     */
    data class ClaimPartsGroup(
        val claimNewPartsList: List<ClaimNewParts>,
        val claimOldPartsList: List<ClaimOldParts>,
        val groupId: String,
        val outerPurchase: Boolean
    )

    /**
     * 字段描述	字段说明
    attachmentId	附件Id
    attachmentSuffix	附件后缀
    attachmentType	附件类型
    attachmentUrl	附件地址
    uploadDate	上传日期
    uploadUser	上传人
    video	是否是视频
     */

    data class ConclusionAttachment(
        val attachmentId: String,
        val attachmentSuffix: String,
        val attachmentType: String,
        val attachmentUrl: String,
        val name: String,
        val refId: String,
        val uploadDate: String,
        val uploadUser: String,
        val video: Boolean
    )

    /**
     * Same fields as ConclusionAttachment, so the field table written above that class applies
     * here too. Being a distinct type, a creation attachment never equals a conclusion attachment
     * with identical values. The video flag tells a video apart from other attachment files.
     */
    data class CreateAttachment(
        val attachmentId: String,
        val attachmentSuffix: String,
        val attachmentType: String,
        val attachmentUrl: String,
        val name: String,
        val refId: String,
        val uploadDate: String,
        val uploadUser: String,
        val video: Boolean
    )

    /*
    demandArrivalDate 需求到货日期
    demandQty 需求数量
    oldPartsHandle 旧件处理
    partsCode 零件代码
    partsDrawing 零件图号
    actualArrivalDate 实际到货日期
    actualQty 实际数量
    partsName 零件名称
    supplierCode 供应商代码
    supplierName 供应商名称
     */
    
    data class DemandCampaignPartsPlan(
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
        val supplierName: String
    )
    
    /**
     * Limits the activity to an engine type within a sell period. Both dates are plain strings
     * that are neither parsed nor range-checked here, so any date comparison falls to the code
     * that reads them.
     */
    data class EngineScopeCare(
        val campaignId: String,
        val engineType: String,
        val id: String,
        val sellEndDate: String,
        val sellStartDate: String
    )

    /**
     * One maintenance item with a checkBox flag and whole-number cost fields. totalCost is stored
     * as received; this class does not compute it from normTimePrice, normTimeQuota or fixedCost.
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
     * Limits the activity to one region, given as a code with its display name.
     */
    data class RegionScopeCare(
        val campaignId: String,
        val id: String,
        val region: String,
        val regionName: String
    )

    /**
     * Per-stage copy of the deadline fields that also exist on the parent activity, such as
     * dockingOffDate and ticketOffDate, all as strings, tagged with a stage value.
     */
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
     * A code and name entry for a stage. stageManageQualityId is kept only as a string; nothing
     * here looks up the matching StageManageQuality.
     */
    data class StageScopeQuality(
        val campaignId: String,
        val code: String,
        val id: String,
        val name: String,
        val stage: String,
        val stageManageQualityId: String
    )

    /**
     * A new part in a claim group. Price, amount, management cost and quantity are Int, so only
     * whole numbers can be held, and partsUnit is also numeric here.
     */
    data class ClaimNewParts(
        val claimId: String,
        val groupId:String,
        val id: String,
        val outerPurchase: Boolean,
        val partsAmount: Int,
        val partsCode: String,
        val partsDrawing: String,
        val partsFlag: String,
        val partsManagementCost: Int,
        val partsName: String,
        val partsQty: Int,
        val partsUnit: Int,
        val salePrice: Int,
        val supplierCode: String,
        val supplierName: String
    )

    /**
     * An old part in a claim group. Each flag (partsReturn, principal) and the status code comes
     * paired with a *Name display string. Besides a numeric partsUnit it has a separate unit
     * string that ClaimNewParts lacks.
     */
    data class ClaimOldParts(
        val claimId: String,
        val groupId: String,
        val id: String,
        val oldParts: Boolean,
        val outerPurchase: Boolean,
        val partsAmount: Int,
        val partsCode: String,
        val partsDrawing: String,
        val partsName: String,
        val partsQty: Int,
        val partsReturn: Boolean,
        val partsReturnName: String,
        val partsUnit: Int,
        val principal: Boolean,
        val principalName: String,
        val remark: String,
        val status: String,
        val statusName: String,
        val supplierCode: String,
        val supplierName: String,
        val unit: String
    )
}
