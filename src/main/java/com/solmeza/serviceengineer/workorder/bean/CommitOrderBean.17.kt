package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

/**
 * Response bean whose properties all default to "", so a field absent from the payload reads as an
 * empty string rather than null; callers cannot tell "missing" from "sent empty".
 */
class CommitOrderBean : BaseResponse() {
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
     * Status is kept as free text, not an enum, so comparisons must match the server's wording
     * exactly.
     */
    var status: String = "" //待完成 待回访 已结单 待结单 待回复
    var finishTime: String = "" //完成时间
    var svcrSmallClassDes: String = "" //客户类型
    var svcrSmallClassCode: String = ""
    var customerName: String = ""
    var customerTel: String = ""
    var createdOn: String = ""
    var faultCode: String = ""
    var faultDescribe: String = "" //现象描述
    var demandTime: String = "" //备件需求时间
    var trsId: String = ""
    var emCode: String = ""

    /**
     * Nested row types use nullable fields with no defaults, so every field must be null-checked
     * before use.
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
     * sellStartDate and sellEndDate bound the settlement-date range as strings; any range test
     * depends on their text format.
     */
    data class EngineScopeCare(
        val campaignId: String?,//	活动id
        val engineType: String?,//	发动机类型
        val id: String?,//	编号
        val sellEndDate: String?,//	结算日期右区间
        val sellStartDate: String?//	结算日期左区间
    )

    /**
     * Money and labour-hour fields are Int?, so fractional values cannot be held.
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

    data class RegionScopeCare(
        val campaignId: String?,//	活动id
        val id: String?,//	编号
        val region: String?,//	区域范围编码
        val regionName: String?//	区域范围名称
    )

}
