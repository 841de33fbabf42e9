package com.solmeza.serviceengineer.mainwz.bean

//data中的内容
data class PushMessageDetailBean(
        var info: String? = "",
        var informTime: String? = "",
        var messageCategory: Int? = 0,
        var dataId: String? = "",
        var dataNo: String? = "",
        var openUrl: String? = ""
)
