package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import java.io.Serializable

/**
 * Every property is nullable, so a field missing from the response leaves it null rather than
 * failing; callers must null-check each one.
 */
class CommitOrderBean:BaseResponse(){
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
     * Unlike the enclosing data classes this is a plain class, so equals compares identity and
     * there is no copy or generated toString.
     */
    class OuterPurchaseEntry(
        val attachmentRequired: Int?,
        val cost: Int?,
        val createBy: String?,
        val createTime: String?,
        val id: String?,
        val outerPurchaseOrderId: String?,
        val productName: String?,
        val quantity: Int?,
        val remark: String?
    )

    /**
     * Field-for-field the same as AttachmentXX, but it does not implement Serializable, so it
     * cannot be put in an Intent or Bundle as Serializable the way AttachmentXX can.
     */
    class AttachmentX(
        val attachCategory: String?,
        val attachName: String?,
        val attachPath: String?,
        val attachType: String?,
        val attachUrl: String?,
        val businessId: String?,
        val createBy: String?,
        val createTime: String?,
        val deletedAt: Int?,
        val downloadCount: Int?,
        val id: String?,
        val isDeleted: Int?,
        val updateBy: String?,
        val updateTime: String?
    )
    /**
     * Implements Serializable so it can be serialized with java.io; any type added as a field here
     * must be Serializable too, or serializing it throws NotSerializableException.
     */
    class AttachmentXX(
        val attachCategory: String?,
        val attachName: String?,
        val attachPath: String?,
        val attachType: String?,
        val attachUrl: String?,
        val businessId: String?,
        val createBy: String?,
        val createTime: String?,
        val deletedAt: Int?,
        val downloadCount: Int?,
        val id: String?,
        val isDeleted: Int?,
        val updateBy: String?,
        val updateTime: String?
    ):Serializable
}
