/*
 * Holds one account record as a data class whose sixteen fields are all nullable and mutable.
 * Strings default to empty and the two Int fields default to zero.
 */
package com.solmeza.serviceengineer.truckhome.bean

/**
 * Every parameter has a default, so an instance can be built with no arguments.
 */
data class MatrixAccountBean(
    var accountCode: String? = "",
    var accountName: String? = "",
    var accountOpenId: String? = "",
    var accountType: Int? = 0,
    var accountUserCode: String? = "",
    var accountUserName: String? = "",
    var accountUserPhone: String? = "",
    var appId: String? = "",
    var avatar: String? = "",
    var id: String? = "",
    var orgCode: String? = "",
    var orgName: String? = "",
    var phone: String? = "",
    var sapCode: String? = "",
    var status: String? = "",
    var type: Int? = 0
)
