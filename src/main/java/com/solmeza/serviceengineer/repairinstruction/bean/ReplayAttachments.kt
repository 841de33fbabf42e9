/*
 * Attachment record from a response that the image viewer can also show as a preview item, keyed
 * by its mutable id.
 */
package com.solmeza.serviceengineer.repairinstruction.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

import com.github.iielse.imageviewer.core.Photo as PreviewItem

data class ReplayAttachments(
    val attachmentSuffix: String, //附件后缀
    val attachmentUrl: String, //附件地址
    val name: String = "", //附件名称
    val attachmentId: String, //附件编号
    val video: Boolean, //是否是视频
    var id: Long = 0,
    val attachmentType: String? = "", //附件类型
    val refId: String? = "", //关联id
    val uploadDate: String? = "", //上传时间
    val uploadUser: String? = "" //上传用户
) : BaseResponse(), PreviewItem {
    /**
     * Hands the viewer the id field, which stays 0 unless it is set after construction.
     */
    override fun id(): Long {
        return id
    }
}
