package com.solmeza.serviceengineer.announcement.bean

//公告内容
data class Record(
    var attachment: Boolean? = false,//附件（有/无）
    var branch: String? = "",//销售机构
    var createOrganization: String? = "",//发布机构
    var description: String? = "",//描述
    var docAttachments: MutableList<DocAttachment?>? = mutableListOf(),//doc文件
    var id: String? = "",//id
    var noticeType: String? = "",//公告类型
    var publishedTime: String? = "",//发布时间
    var state: String? = "",//状态标识
    var stateName: String? = "",//状态名称
    var title: String? = "",//标题
    var top: Boolean? = false//是否置顶
)
