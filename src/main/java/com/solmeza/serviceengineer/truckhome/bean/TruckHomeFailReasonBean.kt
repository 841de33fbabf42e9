/*
 * Holds one record of reasons text, id, code, businessUnitId, creator, modifier, timestamps and
 * isDeleted integer.
 */
package com.solmeza.serviceengineer.truckhome.bean

data class TruckHomeFailReasonBean(
    var businessUnitId: String?="",
    var code: String?="",
    var createTime: String?="",
    var creater: String?="",
    var id: String?="",
    var isDeleted: Int?=0,
    var modifier: String?="",
    var reasons: String?="",
    var updateTime: String?=""
)
