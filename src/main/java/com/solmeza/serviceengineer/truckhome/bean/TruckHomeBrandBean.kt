/*
 * Holds one brand record: code, name, saleBuName, creator, modifier, timestamps and an isDeleted
 * integer.
 */
package com.solmeza.serviceengineer.truckhome.bean

data class TruckHomeBrandBean(
    var code: String?="",
    var createTime: String?="",
    var creater: String?="",
    var isDeleted: Int?=0,
    var modifier: String?="",
    var name: String?="",
    var saleBuName: String?="",
    var updateTime: String?=""
)
