package com.solmeza.serviceengineer.announcement.bean

data class DocAttachment(

    var attachmentId: String? = "",//附件ID/附件ID
    var attachmentSuffix: String? = "",//附件后缀/附件后缀
    var attachmentType: String? = "",//附件品类/附件品类(0: 图片、1: 视频、2: 凭证文件、3: excel）
    var attachmentUrl: String? = "",//附件路径/附件路径
    var name: String? = "",//附件名称/附件名称
    var refId: String? = "",//关联业务主键ID/关联业务主键ID
    var uploadDate: String? = "",//上传时间/上传时间
    var uploadUser: String? = "",//上传人/上传人
    var video: Boolean? = false//是否为视频/是否为视频(传true时返回视频地址视频封面地址）
)
