package com.solmeza.serviceengineer.login.bean

//忘記密碼請求體
data class ForgetPwdParams(
    val mobile: String,
    val operation: String = "修改密码",
    val provideSys: String = "sp",
    var encypt: String? = "" ,
)
