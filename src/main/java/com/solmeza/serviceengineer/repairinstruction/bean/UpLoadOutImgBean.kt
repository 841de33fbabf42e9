/*
 * Image or video slot for an upload screen that the image viewer can preview.
 */
package com.solmeza.serviceengineer.repairinstruction.bean

import com.github.iielse.imageviewer.core.Photo as PreviewItem

data class UpLoadOutImgBean(
    val name: String,   //界面显示通过name区分
    var imgUrl: String,   //图片地址
    val nameCode: String,//参数传递需要对应的编码
    var attachmentId: String = "",//是否上传了(存在id则上传成功了)
    val isMust: Boolean = true,//是否存在数据不可删除
    var video: Boolean = false,//是否是视频
    val id: Long = 0L
) : PreviewItem {
    /**
     * The preview id is fixed at construction and defaults to 0.
     */
    override fun id(): Long =id
}
