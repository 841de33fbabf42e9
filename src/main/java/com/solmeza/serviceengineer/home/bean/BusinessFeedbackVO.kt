/*
 * Collects a feedback submission in mutable fields, with fixed defaults for source, platform and
 * app version.
 */
package com.solmeza.serviceengineer.home.bean

class BusinessFeedbackVO {
    var clientId: String = ""  //客户id
    var content: String = ""
    var type: String = ""   //反馈类型
    var phone: String = ""
    var sourceCode: String = "wzyf"
    var clientName: String = ""
    var platform: String = "android"
    var appVersion: String = "1.7.2"
    /**
     * Starts empty, so attached photos must be added to this list.
     */
    var photos = mutableListOf<FeedBackPhoneBean>()
}
