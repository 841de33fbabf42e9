/*
 * Carries a remote lock command; every field is nullable with a preset default, and operator and
 * vin are marked required.
 */
package com.solmeza.serviceengineer.finance.bean

data class RemoteControlRequest(
    //远程锁车的时候必填----------默认的值可以不修改
    var cmdType: Int? = 13,

    var issueFrom: Int? = 3,

    var issueTime: Long? = 0,

    var lockMode: Int? = 1,

    //必填
    var operator: String? = "",

    var parameter: Parameter? = Parameter(),

    var protocolType: String? = "",

    //必填
    var vin: String? = "",
)
