/*
 * Mutable holder of mobile, time and uuid strings, all nullable and defaulting to empty.
 */
package com.solmeza.serviceengineer.login.bean

data class SmsBean(
    var mobile: String? = "",
    var time: String? = "",//时间戳
    var uuid: String? = ""
)
