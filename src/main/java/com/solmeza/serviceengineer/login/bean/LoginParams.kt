/*
 * Mutable, nullable login request fields, each defaulting to an empty string or zero.
 */
package com.solmeza.serviceengineer.login.bean

class LoginParams(
    var checkCode: String? = "",
    var loginName: String? = "",
    var loginPwd: String? = "",
    var loginType: Int? = 0,
    var providerSys: String? = "",
    var platformType: Int? = 0,
    var deviceId: String? = ""
)
