/*
 * One delivery progress entry: a creation time, an operation code and name.
 */
package com.solmeza.serviceengineer.transportation.bean

data class DeliveryBizProgresse(
    var createTime: String = "",
    var opt: String = "",
    var optName: String = ""
)
