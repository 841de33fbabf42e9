package com.solmeza.serviceengineer.home.bean

/**
 *
 *此类用于: 意见反馈uri
 */
data class FeedBackPhoneBean(
    var photoKey: String,
    var photoUrl: String,
    var attachmentId: String? = "",
) : BaseImageBean()
