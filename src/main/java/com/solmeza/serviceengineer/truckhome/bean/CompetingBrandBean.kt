/*
 * Mutable data record whose nullable fields all have non-null defaults, so it can be built without
 * arguments.
 */
package com.solmeza.serviceengineer.truckhome.bean

data class CompetingBrandBean(
    var businessUnitId: String?="",
    var businessUnitName: String?="",
    var code: String?="",
    var createTime: String?="",
    var creater: String?="",
    var enable: Int?=0,
    var id: String?="",
    var isDeleted: Int?=0,
    var modifier: Any?=Any(),
    var name: String?="",
    var updateTime: String?=""
)
