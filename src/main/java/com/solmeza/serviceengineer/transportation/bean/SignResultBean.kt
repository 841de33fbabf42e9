package com.solmeza.serviceengineer.transportation.bean

//运输签收
data class SignResultBean(
    var code: String? = "",
    var msg: String? = ""
)
