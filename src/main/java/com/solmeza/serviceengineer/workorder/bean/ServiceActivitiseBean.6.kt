package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

/**
 * Response wrapper for a service campaign; the nested data classes here only hold fields and add
 * no behaviour of their own beyond what a data class generates.
 */
class ServiceActivitiseBean : BaseResponse() {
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
     * Field for field the same as ConclusionAttachment, yet a distinct type, so one cannot be
     * passed where the other is expected without copying each field.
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
     * The sales window is kept as two plain strings, so any date comparison depends on how callers
     * parse them.
     */
    data class EngineScopeCare(
        val campaignId: String,
        val engineType: String,
        val id: String,
        val sellEndDate: String,
        val sellStartDate: String
    )
}
