package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

/**
 * Response body for a committed technical-support work order, extending BaseResponse. Every
 * property is nullable and defaults to null, so a field missing from the payload leaves it null
 * instead of failing, and callers must null-check each one. The three lists may be absent, empty,
 * or hold null entries, since the element types are nullable too. Nested TicketStatusHistory and
 * TicketDocAttachment take no defaults, so their fields are only filled through the data-class
 * constructor with every argument given. TechnicalSupport keeps a separate list per attachment
 * kind: archive, document and reply. engineCode and engineType, and serviceHandler and
 * serviceOrganization, carry identical comments yet stay separate fields, each filled
 * independently. Codes such as supportStatus and priorityLevel each pair with a matching Name
 * field for display.
 */
class CommitOrderBean : BaseResponse() {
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

}
