package com.solmeza.serviceengineer.home.bean

/**
 * Plain mutable bean with non-null defaults, so an absent field reads as 0 or an empty string;
 * dealStatus 0 means neither processing nor done.
 */
class FeedBackDetaileBean {
    //处理状态 1是处理中 2是处理完成
    var dealStatus: Int = 0
    // 意见平率0 反馈问题(弹窗) 1传统意见反馈(列表)
    var feedbackClass: Int = 0
    //反馈id
    var feedbackId: String = ""
    //客户ID
    var clientId: String = ""
    //内容
    var content: String = ""
    //code码
    var type: String = ""
    var phone: String = ""

    // 创建时间
    var createTime: String = ""
    // 图片列表
    var photos: List<FeedBackPhoneBean> = arrayListOf()
    // 处理内容
    var dealContent: String = ""
}
