/*
 * Models one ticket payload as a tree of nested classes: CommitOrderBean wraps a single
 * CommitOrder in its data property, and CommitOrder links to lists of outer applications,
 * campaigns, fault principals, technical support records, status history, online faults and
 * attachments. Many of those link further down, for example FaultPrincipal to RepairTip to
 * RepairInfo, or Campaign to ClaimPartsGroup to ClaimOldParts. Almost every property is nullable
 * and has no default, so any field or list may be absent and readers must null-check at each
 * level. No method here transforms data. The only mutable state is a block of string vars on the
 * outer bean; they start as empty strings and sit outside the constructor.
 */
package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import java.io.Serializable

/**
 * Only data is a constructor parameter, so the generated equals, hashCode, toString, copy and
 * component1 use data alone. The body properties (technicalSupport, ticketStatusHistories,
 * ticketDocAttachments and the string vars) are ignored by them, and copy() gives the new instance
 * fresh empty-string vars rather than the old values. A bean cannot be built without a non-null
 * CommitOrder.
 */
data class CommitOrderBean(val  data: CommitOrder) : BaseResponse() {
    /**
     * Top-level record of one ticket. Every parameter is nullable and none has a default, so
     * Kotlin callers must supply all of them. Its lists use non-null element types, unlike
     * FaultPrincipal's lists. Code and name pairs such as ticketStatus and ticketStatusCode are
     * separate strings that nothing here keeps in sync. Coordinates are strings and need parsing
     * before any distance math. Mileage, hours and cost fields are Int, so only whole numbers fit.
     */
    data class CommitOrder(
        val activityCode: String?,
        val activityName: String?,
        val activityType: String?,
        val activityTypeName: String?,
        val actualMileage: Int?,
        val actualWorkHours: Int?,
        val additionalEvaluation: String?,
        val applyOuterList: List<ApplyOuter>?,
        val appointmentDate: String?,
        val appointmentParticulars: List<AppointmentParticular>?,
        val appointmentPurpose: String?,
        val appointmentPurposeCode: String?,
        val approvalDate: String?,
        val assignmentDate: String?,
        val assurancePolicy: String?,
        val branch: String?,
        val branchCode: String?,
        val campaigns: List<Campaign>?,
        val carAuthorized: String?,
        val carAuthorizedId: String?,
        val carOwner: String?,
        val carOwnerId: String?,
        val carOwnerPhone: String?,
        val ccTicketId: String?,
        val channel: String?,
        val commitDate: String?,
        val contactAddress: String?,
        val contactCount: Int?,
        val contactPhone: String?,
        val contactUser: String?,
        val createBy: String?,
        val createClaim: Boolean?,
        val createOrganization: String?,
        val createOrganizationName: String?,
        val createTime: String?,
        val deviceRunInfos: List<DeviceRunInfo>?,
        val engineCode: String?,
        val engineType: String?,
        val equipmentCode: String?,
        val evaluateDate: String?,
        val evaluated: Boolean?,
        val evaluationInfo: String?,
        val evaluationLable: List<String>?,
        val existCampaign: Boolean?,
        val facilEmployeeId: String?,
        val facilEmployeeName: String?,
        val facilitatorId: String?,
        val facilitatorName: String?,
        val faultCity: String?,
        val faultDescription: String?,
        val faultDistance: Int?,
        val faultDistrict: String?,
        val faultLatitude: String?,
        val faultLocation: String?,
        val faultLongitude: String?,
        val faultPrincipalList: List<FaultPrincipal>?,
        val faultProvince: String?,
        val finishedDate: String?,
        val firstToCc: Boolean?,
        val firstToCcDate: String?,
        val goNow: Boolean?,
        val goNowDate: String?,
        val goOut: Boolean?,
        val goOutAttachmentGroup: GoOutAttachmentGroup?,
        val id: String?,
        val inStores: Boolean?,
        val inStoresDate: String?,
        val latitude: String?,
        val longitude: String?,
        val maintainCost: Int?,
        val maintainSkills: String?,
        val majorCustomer: Boolean?,
        val majorCustomerName: String?,
        val outerArrived: Boolean?,
        val outerArrivedDate: String?,
        val outerCity: String?,
        val outerDistance: Int?,
        val outerDistrict: String?,
        val outerLatitude: String?,
        val outerLocation: String?,
        val outerLongitude: String?,
        val outerMulti: String?,
        val outerProvince: String?,
        val outerPurchase: String?,
        val photoDate: String?,
        val plateNumber: String?,
        val priorityLevel: String?,
        val priorityLevelCode: String?,
        val productLine: String?,
        val productLineName: String?,
        val productionDate: String?,
        val receivingDate: String?,
        val region: String?,
        val regionExtend: String?,
        val regionExtendName: String?,
        val regionName: String?,
        val remark: String?,
        val responseEfficiency: String?,
        val rightsCardId: String?,
        val secondToCc: Boolean?,
        val secondToCcDate: String?,
        val sellDate: String?,
        val sellStatus: String?,
        val serialNumber: String?,
        val serviceAttitude: String?,
        val serviceTarget: String?,
        val serviceTargetCode: String?,
        val serviceVisualize: String?,
        val startMaintain: Boolean?,
        val startMaintainDate: String?,
        val summarizeEvaluated: String?,
        val summarizeEvaluatedName: String?,
        val technicalSupportList: List<TechnicalSupport>?,
        val theoreticalMileage: Int?,
        val theoreticalWorkHours: Int?,
        val ticketDocAttachments: List<TicketDocAttachment>?,
        val ticketSource: String?,
        val ticketSourceCode: String?,
        val ticketStatus: String?,
        val ticketStatusCode: String?,
        val ticketStatusHistories: List<TicketStatusHistory>?,
        val ticketStatusTracings: List<TicketStatusTracing>?,
        val ticketType: String?,
        val ticketTypeCode: String?,
        val ticketfaultAttachments: List<TicketfaultAttachment>?,
        val treatMent: String?,
        val updateTime: String?,
        val vehicleOnlineFaults: List<VehicleOnlineFault>?,
        val vehiclesFlag: Boolean?,
        val vehiclesFlagName: String?,
        val verificationCode: String?,
        val vin: String?,
        val vipMileFlag: Boolean?,
        val warningSign: String?,
        val warrantyCardCode: String?,
        val warrantyCardName: String?
    )

    /**
     * One request held in applyOuterList. ticketId and facilitatorId are plain string keys, not
     * links to objects, so reaching the owning record needs a lookup. The expect counts are
     * whole-number Ints, and the contact location comes as code and name pairs for province, city
     * and district.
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
     * Single-property wrapper. Because object is a Kotlin keyword, Kotlin code must write the
     * property with backticks (particular.`object`), while Java sees it as getObject().
     */
    data class AppointmentParticular(
        val `object`: String?
    )

    /**
     * One campaign in CommitOrder.campaigns and the deepest branch of the tree. Its lists hold
     * demanded and actual parts plans, performs, status history, claim parts groups, attachments,
     * maintenance items and scope and stage rules. budgetTotalCost, otherCost and totalCost are
     * independent Ints, and nothing here checks that totalCost matches any sum. Handler identity
     * comes as id, user name and real name triples for the archived, published and created steps.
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

    /**
     * One mileage and hours reading in deviceRunInfos. type and repairPhase are free strings, so
     * telling readings apart means comparing those strings. Both counters are nullable Ints, so a
     * reading may carry only one of them.
     */
    data class DeviceRunInfo(
        val mileage: Int?,
        val repairPhase: String?,
        val type: String?,
        val workHours: Int?
    )

    // Fault principal details of a commit order
    data class FaultPrincipal(
        val applyFaultMode: ApplyFaultMode?,
        val campaignId: String?,
        val campaignName: String?,
        val claimId: String?,
        val createBy: String?,
        val createTime: String?,
        val faultModeCode: String?,
        val faultModeDescription: String?,
        val faultPrincipalCode: String?,
        val faultPrincipalDrawing: String?,
        val faultPrincipalName: String?,
        val id: String?,
        val maintainAttachmentGroup: MaintainAttachmentGroup?,
        val maintainType: String?,
        val maintainTypeName: String?,
        val outerPurchaseOrderList: List<OuterPurchaseOrder?>?,
        val partsRemark: String?,
        val preApplyAuthorizationList: List<PreApplyAuthorization?>?,
        val refApplyOuter: Boolean?,
        val remark: String?,
        val repairDescription: String?,
        val repairTip: RepairTip?,
        val repairType: String?,
        val repairTypeName: String?,
        val seqno: String?,
        val showRepairInfo: Boolean?,
        val showRepairTip: Boolean?,
        val showSupplier: Boolean?,
        val supplierCode: String?,
        val supplierName: String?,
        val supplierRepairType: String?,
        val supplierRepairTypeName: String?,
        val ticketId: String?
    )

    /**
     * Holds at most one attachment record, typed MapKeyX, for CommitOrder.goOutAttachmentGroup.
     * Compare MaintainAttachmentGroup, whose MapKey has no properties at all.
     */
    data class GoOutAttachmentGroup(
        val mapKey: MapKeyX?
    )

    // 工单详情
    val technicalSupport: TechnicalSupport?=null

    // 工单详情
    data class TechnicalSupport(
        // 厂商分公司
        val branch: String?=null,
        // 厂商分公司名称
        val branchName: String?=null,
        // 车主
        val carOwner: String?=null,
        // 车主手机号
        val carOwnerPhone: String?=null,
        // 提报时间
        val commitDate: String?=null,
        // 联系电话
        val contactPhone: String?=null,
        // 工单创建人
        val createBy: String?=null,
        // 工单提交时间
        val createTime: String?=null,
        // 问题描述，维修工单描述
        val description: String?=null,
        // 发动机型号
        val engineCode: String?=null,
        // 发动机型号
        val engineType: String?=null,
        // 设备编码
        val equipmentCode: String?=null,
        // 满意度评分备注
        val evaluatedRemark: String?=null,
        // 服务站
        val facilitatorId: String?=null,
        // 服务站名称
        val facilitatorName: String?=null,
        // 故障现象
        val faultModeCode: String?=null,
        // 故障现象
        val faultModeDescription: String?=null,
        // 完成时间
        val finishedDate: String?=null,
        // 技术支援工单id
        val id: String?=null,
        // 车牌号
        val plateNumber: String?=null,
        // 优先级
        val priorityLevel: String?=null,
        // 优先级名称
        val priorityLevelName: String?=null,
        // 回复时间
        val replyDate: String?=null,
        // 回复内容
        val replyRemark: String?=null,
        // 厂商序列号
        val serialNumber: String?=null,
        // 服务商
        val serviceHandler: String?=null,
        // 服务商名称
        val serviceHandlerName: String?=null,
        // 服务商联系电话
        val serviceHandlerPhone: String?=null,
        // 服务商
        val serviceOrganization: String?=null,
        // 服务商名称
        val serviceOrganizationName: String?=null,
        // 是否已解决
        val solve: Boolean?=null,
        // 维修单附件
        val supportArchiveAttachments: List<SupportArchiveAttachment?>?=null,
        // 工单附件
        val supportDocAttachments: List<SupportDocAttachment?>?=null,
        // 回复附件
        val supportReplyAttachments: List<SupportReplyAttachment?>?=null,
        // 工单状态
        val supportStatus: String?=null,
        // 工单状态名称
        val supportStatusName: String?=null,
        // 工单紧急程度
        val supportType: String?=null,
        // 工单紧急程度名称
        val supportTypeName: String?=null,
        // 工单号
        val ticketId: String?=null,
        // vin
        val vin: String?=null
    )

    // 工单状态历史
    val ticketStatusHistories: List<TicketStatusHistory?>?=null

    // 工单状态历史
    data class TicketStatusHistory(
        // 调整之后状态
        val afterStatus: String?,
        // 调整之后状态码
        val afterStatusCode: String?,
        // 调整之前状态
        val beforeStatus: String?,
        // 调整之前状态码
        val beforeStatusCode: String?,
        // 操作时间
        val date: String?,
        // 服务站ID
        val facilitatorId: String?,
        // 服务站名称
        val facilitatorName: String?,
        // 受理人
        val handler: String?,
        // 技术支援工单状态流转id
        val id: String?,
        // 备注描述
        val remark: String?,
        // 备注编码
        val remarkCode: String?,
        // 技术支援id
        val ticketId: String?
    )

    // 工单附件
    val ticketDocAttachments: List<TicketDocAttachment?>?=null

    // 工单附件
    data class TicketDocAttachment(
        // 附件id
        val attachmentId: String?,
        // 格式后缀
        val attachmentSuffix: String?,
        // 附件类型
        val attachmentType: String?,
        // 附件地址
        val attachmentUrl: String?,
        // 原文件名称
        val name: String?,
        // 关联id
        val refId: String?,
        // 上传时间
        val uploadDate: String?,
        // 上传人
        val uploadUser: String?,
        // 是否视频
        val video: Boolean?
    )

    /**
     * One fault reported online for the vehicle, kept in vehicleOnlineFaults. Each coordinate
     * appears twice, as Bd and Gd string properties. Use one pair consistently, because mixing
     * them pairs a latitude with a longitude from a different set. Occurrence times are strings,
     * so comparing first and latest needs parsing.
     */
    data class VehicleOnlineFault(
        val display: Int?,
        val faultCode: String?,
        val faultLevel: Int?,
        val faultName: String?,
        val firstOccurrenceTime: String?,
        val iccid: String?,
        val id: String?,
        val latestOccurrenceTime: String?,
        val options: String?,
        val recordLatitudeBd: String?,
        val recordLatitudeGd: String?,
        val recordLocationOccur: String?,
        val recordLongitudeBd: String?,
        val recordLongitudeGd: String?,
        val vin: String?
    )

    /**
     * Same nine properties as TicketDocAttachment, Attachment, ConclusionAttachment and the other
     * attachment records, but a separate type. A value of one can't be passed where another is
     * expected, and data-class equality between two such types is always false even when every
     * field matches.
     */
    data class TicketfaultAttachment(
        val attachmentId: String?,
        val attachmentSuffix: String?,
        val attachmentType: String?,
        val attachmentUrl: String?,
        val name: String?,
        val refId: String?,
        val uploadDate: String?,
        val uploadUser: String?,
        val video: Boolean?
    )

    /**
     * Lighter status record than TicketStatusHistory: it has only date, handler, remark and keys,
     * with no before or after status, so it cannot rebuild transitions. The list keeps whatever
     * order it was built with, and date is a string, so chronological sorting needs parsing first.
     */
    data class TicketStatusTracing(
        val date: String?,
        val handler: String?,
        val id: String?,
        val remark: String?,
        val ticketId: String?
    )

    /**
     * Execution record of a campaign for one vehicle. It holds two facilitator id and name pairs,
     * pre and actual, which may differ. campaignId and ticketId are string keys, not object links.
     * ticketStatus and ticketStatusText are stored separately and are not kept in sync here.
     */
    data class CampaignPerform(
        val actualFacilitatorId: String?,
        val actualFacilitatorName: String?,
        val campaignId: String?,
        val contactAddress: String?,
        val contactPhone: String?,
        val contactUser: String?,
        val engineState: String?,
        val engineType: String?,
        val id: String?,
        val preFacilitatorId: String?,
        val preFacilitatorName: String?,
        val remark: String?,
        val revocationOption: String?,
        val revocationRemark: String?,
        val serviceType: String?,
        val ticketId: String?,
        val ticketStatus: String?,
        val ticketStatusText: String?,
        val vin: String?,
    )

    /**
     * Has exactly the same twelve properties as DemandCampaignPartsPlan. Campaign keeps the two in
     * separate lists, so the list a plan comes from, not its fields, tells them apart. A shortfall
     * is demandQty minus actualQty: for example, demand 10 and actual 7 leaves 3, once both have
     * been checked for null.
     */
    data class ActualCampaignPartsPlan(
        val actualArrivalDate: String?,//到账日期
        val actualQty: Int?,//实际到账数量
        val campaignId: String?,
        val demandArrivalDate: String?,
        val demandQty: Int?,
        val id: String?,
        val oldPartsHandle: String?,
        val partsCode: String?,
        val partsDrawing: String?,
        val partsName: String?,
        val supplierCode: String?,
        val supplierName: String?,
    )

    /**
     * Groups the new and old parts of one claim group under groupId. The two lists are
     * independent: their sizes need not match and nothing pairs their items. The group's
     * outerPurchase flag is stored apart from each part's own outerPurchase, and the two can
     * disagree.
     */
    data class ClaimPartsGroup(
        val claimNewPartsList: List<ClaimNewParts>?,
        val claimOldPartsList: List<ClaimOldParts>?,
        val groupId: String?,
        val outerPurchase: Boolean?,
    )

    /**
     * Campaign conclusion attachment with the nine shared attachment properties. refId is a string
     * key to the related record, so finding that record takes a lookup.
     */
    data class ConclusionAttachment(
        val attachmentId: String?,
        val attachmentSuffix: String?,
        val attachmentType: String?,
        val attachmentUrl: String?,
        val name: String?,
        val refId: String?,
        val uploadDate: String?,
        val uploadUser: String?,
        val video: Boolean?
    )

    /**
     * Same shape as ConclusionAttachment. Creation and conclusion files are told apart only by
     * which Campaign list holds them, createAttachments or conclusionAttachments.
     */
    data class CreateAttachment(
        val attachmentId: String?,
        val attachmentSuffix: String?,
        val attachmentType: String?,
        val attachmentUrl: String?,
        val name: String?,
        val refId: String?,
        val uploadDate: String?,
        val uploadUser: String?,
        val video: Boolean?
    )

    /**
     * One campaign status change, with before and after values as code and name pairs. A timeline
     * is rebuilt by chaining each entry's afterStatus to the next entry's beforeStatus, for
     * example A to B and then B to C; a gap in that chain shows a missing entry. Unlike
     * TicketStatusHistory, it names the handler three ways and has no facilitator fields.
     */
    data class CampaignStatusHistory(
        val afterStatus: String?,
        val afterStatusName: String?,
        val beforeStatus: String?,
        val beforeStatusName: String?,
        val campaignId: String?,
        val date: String?,
        val handler: String?,
        val handlerUserName: String?,
        val handlerUserRealName: String?,
        val id: String?,
        val remark: String?
    )

    /**
     * Mutable extras on the outer bean, declared outside the constructor. Each starts as an empty
     * string and is never null. They are left out of equals, hashCode, toString and copy, so two
     * beans with equal data compare equal whatever these hold.
     */
    var accidentModelId: String = ""
    var accidentModelCode: String = ""
    var accidentModelDesc: String = ""
    var accidentLocationId: String = ""
    var accidentLocationCode: String = ""
    var accidentLocationDesc: String = ""
    var faultException: String = ""
    var faultStartDate: String = ""
    var faultReason: String = ""
    var faultProcess: String = ""
    var faultSource: String = ""
    /**
     * A free string: nothing in this class limits it to the states listed beside it, so
     * comparisons must match the exact text.
     */
    var status: String = "" //待完成 待回访 已结单 待结单 待回复
    var finishTime: String = "" //完成时间
    var svcrSmallClassDes: String = "" //客户类型
    var svcrSmallClassCode: String = ""
    var customerName: String = ""
    var customerTel: String = ""
    /**
     * Separate from CommitOrder.createTime; nothing here copies one into the other.
     */
    var createdOn: String = ""
    var faultCode: String = ""
    var faultDescribe: String = "" //现象描述
    /**
     * Only a string; any date arithmetic needs parsing first.
     */
    var demandTime: String = "" //备件需求时间
    var trsId: String = ""
    var emCode: String = ""

    /**
     * Structurally identical to ActualCampaignPartsPlan. A record in either list carries both the
     * demand and the actual date and quantity pairs.
     */
    data class DemandCampaignPartsPlan(
        val actualArrivalDate: String?,//	实际到货时间
        val actualQty: Int?,//	实际需求数量
        val campaignId: String?,//	活动id
        val demandArrivalDate: String?,//	需求到货时间
        val demandQty: Int?,//	需求数量
        val id: String?,//	编号
        val oldPartsHandle: String?,//	旧件处理
        val partsCode: String?,//	配件代码
        val partsDrawing: String?,//	配件图号
        val partsName: String?,//	配件名称
        val supplierCode: String?,//	供应商代码
        val supplierName: String?//	供应商名称
    )

    /**
     * Limits a campaign to one engine type within a sell date window. Both bounds are strings, so
     * range checks need parsing first. Either bound may be null, and the caller decides what that
     * means.
     */
    data class EngineScopeCare(
        val campaignId: String?,//	活动id
        val engineType: String?,//	发动机类型
        val id: String?,//	编号
        val sellEndDate: String?,//	结算日期右区间
        val sellStartDate: String?//	结算日期左区间
    )

    /**
     * One maintenance item of a campaign. totalCost is stored, not derived from normTimePrice and
     * normTimeQuota here, so a recomputed total such as 50 × 3 = 150 may not match it. Fixed-cost
     * items carry fixedCost alongside the maintainFixed flag. All money values are whole-number
     * Ints.
     */
    data class MaintainItems(
        val checkBox: Boolean?,
        val claimId: String?,
        val fixedCost: Int?,//	固定费用
        val groupId: String?,//	服务类型id
        val maintainFixed: Boolean?,//	是否固定费用项目
        val maintainFixedName: String?,//	是否固定费用项目名称
        val maintainItemCode: String?,//	项目编码
        val maintainItemDesc: String?,//	项目名称
        val maintainItemStep: String?,//	项目备注
        val normTimePrice: Int?,//	工时单价
        val normTimeQuota: Int?,//	工时定额
        val totalCost: Int?//	项目总金额
    )

    /**
     * One region a campaign covers, as a code and name pair. A campaign with several regions has
     * several entries in regionScopeCares. Campaign.byRegion is a separate flag that is not
     * checked against this list.
     */
    data class RegionScopeCare(
        val campaignId: String?,//	活动id
        val id: String?,//	编号
        val region: String?,//	区域范围编码
        val regionName: String?//	区域范围名称
    )

    //分阶段质量管理安排
    data class StageManageQuality(
        val campaignId: String?,  // 项目编码
        val campaignStartDate: String?,  // 开始时间
        val dockingOffDate: String?,  // 正式对接下线日期
        val id: String?,  // ID
        val newPartsOffDate: String?,  // 新件预计上线日期
        val oldPartsOffDate: String?,  // 旧件预计上线日期
        val partsSubmitOffDate: String?,  // 新件信息提报下线日期
        val stage: String?,  // 阶段
        val ticketOffDate: String?  // 工单下线
    )

    //分阶段质量管理
    data class StageScopeQuality(
        val campaignId: String?,  // 项目编码
        val code: String?,  // 区域或县城Id
        val id: String?,  // ID
        val name: String?,  // 区域或县城名称
        val stage: String?,  // 阶段
        val stageManageQualityId: String?  // 分阶段工单安排的ID
    )

    //索赔配件
    data class ClaimNewParts(
        val claimId: String?,  // 索赔单ID
        val groupId: String?,  // 所属环节
        val id: String?,  // ID
        val outerPurchase: Boolean?,  // 是否外采，true-是，false-否
        val partsAmount: Int?,  // 新件金额
        val partsCode: String?,  // 新件编号
        val partsDrawing: String?,  // 新件图纸编号
        val partsFlag: String?,  // 旧件处理方式
        val partsManagementCost: Int?,  // 配件管理费
        val partsName: String?,  // 新件名称
        val partsQty: Int?,  // 新件数量
        val partsUnit: Int?,
        val salePrice: Int?,  // 新件单价
        val supplierCode: String?,  // 外采供应商编码
        val supplierName: String?,  // 供应商名称
    )

    /**
     * Has no properties, so it carries no data beyond being present or null. As a plain class, two
     * instances are equal only when they are the same object.
     */
    class MapKey

    /**
     * Request about a fault mode, reached through FaultPrincipal.applyFaultMode; each fault
     * principal holds at most one. It has its own list of Attachment records and a status code and
     * name pair. faultPrincipalId and ticketId point back by string key only.
     */
    data class ApplyFaultMode(
        val attachments: List<Attachment>?,
        val createBy: String?,
        val createTime: String?,
        val description: String?,
        val faultModeCode: String?,
        val faultPrincipalId: String?,
        val id: String?,
        val partsCode: String?,
        val partsDrawing: String?,
        val partsName: String?,
        val remark: String?,
        val replyDate: String?,
        val status: String?,
        val statusName: String?,
        val ticketId: String?
    )

    /**
     * Wraps one MapKey. Since MapKey is empty, only null versus non-null carries information here.
     */
    data class MaintainAttachmentGroup(
        val mapKey: MapKey?
    )

    /**
     * Old part in a claim group. Flags come as Boolean and name pairs (partsReturn, principal),
     * and status as a code and name pair, each stored separately. unit is a String and partsUnit
     * an Int; these are two distinct fields.
     */
    data class ClaimOldParts(
        val claimId: String?,
        val groupId: String?,
        val id: String?,
        val oldParts: Boolean?,
        val outerPurchase: Boolean?,
        val partsAmount: Int?,
        val partsCode: String?,
        val partsDrawing: String?,
        val partsName: String?,
        val partsQty: Int?,
        val partsReturn: Boolean?,
        val partsReturnName: String?,
        val partsUnit: Int?,
        val principal: Boolean?,
        val principalName: String?,
        val remark: String?,
        val status: String?,
        val statusName: String?,
        val supplierCode: String?,
        val supplierName: String?,
        val unit: String?
    )

    /**
     * One entry of FaultPrincipal.preApplyAuthorizationList, whose elements may themselves be
     * null. The over counts and expectCost are whole-number Ints. Its attachments are
     * AttachmentXX, the only attachment type here that implements Serializable.
     */
    data class PreApplyAuthorization(
        val applyType: String?,
        val applyTypeName: String?,
        val approvalDate: String?,
        val approvalRemark: String?,
        val attachments: List<AttachmentXX>?,
        val createBy: String?,
        val createTime: String?,
        val description: String?,
        val expectCost: Int?,
        val facilitatorId: String?,
        val facilitatorName: String?,
        val faultPrincipalCode: String?,
        val faultPrincipalId: String?,
        val id: String?,
        val overDays: Int?,
        val overHours: Int?,
        val overMileage: Int?,
        val status: String?,
        val statusName: String?,
        val ticketId: String?
    )

    /**
     * Outside purchase order under a fault principal. outerPurchaseEntries holds the priced lines,
     * and its attachments use AttachmentX, which is neither a data class nor Serializable. No
     * total is stored, so a total means summing entry cost values with null checks, for example
     * 120 + 80 = 200.
     */
    data class OuterPurchaseOrder(
        val applyType: String?,
        val applyTypeName: String?,
        val approvalDate: String?,
        val approvalRemark: String?,
        val attachments: List<AttachmentX>?,
        val createBy: String?,
        val createTime: String?,
        val description: String?,
        val facilitatorId: String?,
        val facilitatorName: String?,
        val faultPrincipalId: String?,
        val id: String?,
        val outerPurchaseEntries: List<OuterPurchaseEntry>?,
        val status: String?,
        val statusName: String?,
        val ticketId: String?
    )

    /**
     * One line of an outer purchase order, linked by the separate string keys outerPurchaseOrderId
     * and outerPurchaseId. Quantity appears as both partsQty and quantity, and unit as partsUnit
     * and partsReferenceUnit. All are nullable, so readers should null-check whichever they use.
     */
    data class OuterPurchaseEntry(
        val attachmentRequired: Int?,
        val cost: Int?,
        val createBy: String?,
        val createTime: String?,
        val faultPrincipalId: String?,
        val id: String?,
        val outerPurchaseId: String?,
        val outerPurchaseOrderId: String?,
        val outerPurchaseType: String?,
        val outerPurchaseTypeName: String?,
        val partsAmount: Int?,
        val partsCode: String?,
        val partsDrawing: String?,
        val partsName: String?,
        val partsQty: Int?,
        val partsReferenceUnit: Int?,
        val partsUnit: Int?,
        val productName: String?,
        val quantity: Int?,
        val remark: String?,
        val supplierCode: String?,
        val supplierName: String?
    )

    /**
     * Plain class, not a data class, so it has no generated equals, hashCode, toString or copy.
     * Two instances with equal fields are unequal, and toString prints only the class name and
     * hash. It holds both field sets, attach* and attachment*, plus Int bookkeeping fields
     * isDeleted and deletedAt whose values are not interpreted here.
     */
    class AttachmentX(
        val attachCategory: String?,
        val attachName: String?,
        val attachPath: String?,
        val attachType: String?,
        val attachUrl: String?,
        val attachmentId: String?,
        val attachmentSuffix: String?,
        val attachmentType: String?,
        val attachmentUrl: String?,
        val businessId: String?,
        val createBy: String?,
        val createTime: String?,
        val deletedAt: Int?,
        val downloadCount: Int?,
        val id: String?,
        val isDeleted: Int?,
        val name: String?,
        val refId: String?,
        val updateBy: String?,
        val updateTime: String?,
        val uploadDate: String?,
        val uploadUser: String?,
        val video: Boolean?
    )

    /**
     * Same twenty-three properties as AttachmentX, but it implements java.io.Serializable, so it
     * can be written to Java object streams. It declares no serialVersionUID, so Java computes one
     * from the class shape: adding or removing a field changes it and breaks reading data written
     * by the old shape.
     */
    class AttachmentXX(
        val attachCategory: String?,
        val attachName: String?,
        val attachPath: String?,
        val attachType: String?,
        val attachUrl: String?,
        val attachmentId: String?,
        val attachmentSuffix: String?,
        val attachmentType: String?,
        val attachmentUrl: String?,
        val businessId: String?,
        val createBy: String?,
        val createTime: String?,
        val deletedAt: Int?,
        val downloadCount: Int?,
        val id: String?,
        val isDeleted: Int?,
        val name: String?,
        val refId: String?,
        val updateBy: String?,
        val updateTime: String?,
        val uploadDate: String?,
        val uploadUser: String?,
        val video: Boolean?
    ):Serializable

    /**
     * Attachment of an ApplyFaultMode. It has the nine-field attachment shape, without the attach*
     * duplicates found in AttachmentX.
     */
    data class Attachment(
        val attachmentId: String?,
        val attachmentSuffix: String?,
        val attachmentType: String?,
        val attachmentUrl: String?,
        val name: String?,
        val refId: String?,
        val uploadDate: String?,
        val uploadUser: String?,
        val video: Boolean?
    )

    /**
     * Repair hints for one fault principal. It holds code and supplier pairs for the engine,
     * rearaxAxle and variableBox, plus repairInfos, where both the list and its elements may be
     * null.
     */
    data class RepairTip(
        val engineCode: String?,
        val engineSupplier: String?,
        val faultPrincipalId: String?,
        val id: String?,
        val rearaxAxleCode: String?,
        val rearaxAxleSupplier: String?,
        val repairInfos: List<RepairInfo?>?,
        val variableBoxCode: String?,
        val variableBoxSupplier: String?
    )

    /**
     * One item of a repair tip: name, model and an Int dosage. A missing dosage is null, not zero,
     * so check before summing.
     */
    data class RepairInfo(
        val dosage: Int?,
        val model: String?,
        val name: String?
    )

    /**
     * Attachment content of GoOutAttachmentGroup. Its shape matches Attachment, but it is a
     * separate type and the two are not interchangeable.
     */
    data class MapKeyX(
        val attachmentId: String?,
        val attachmentSuffix: String?,
        val attachmentType: String?,
        val attachmentUrl: String?,
        val name: String?,
        val refId: String?,
        val uploadDate: String?,
        val uploadUser: String?,
        val video: Boolean?
    )

    /**
     * Attachments of a TechnicalSupport record. The three Support*Attachment classes share one
     * shape and differ only in the list that holds them: doc, archive or reply.
     */
    data class SupportDocAttachment(
        val attachmentId: String?,
        val attachmentSuffix: String?,
        val attachmentType: String?,
        val attachmentUrl: String?,
        val name: String?,
        val refId: String?,
        val uploadDate: String?,
        val uploadUser: String?,
        val video: Boolean?
    )

    /**
     * Held in supportArchiveAttachments, a list whose elements may be null, so iterate with
     * filterNotNull or a null check.
     */
    data class SupportArchiveAttachment(
        val attachmentId: String?,
        val attachmentSuffix: String?,
        val attachmentType: String?,
        val attachmentUrl: String?,
        val name: String?,
        val refId: String?,
        val uploadDate: String?,
        val uploadUser: String?,
        val video: Boolean?
    )

    /**
     * Held in supportReplyAttachments. TechnicalSupport gives every field a null default, so a
     * support record built without arguments has no reply list at all, not an empty one.
     */
    data class SupportReplyAttachment(
        val attachmentId: String?,
        val attachmentSuffix: String?,
        val attachmentType: String?,
        val attachmentUrl: String?,
        val name: String?,
        val refId: String?,
        val uploadDate: String?,
        val uploadUser: String?,
        val video: Boolean?
    )
}
