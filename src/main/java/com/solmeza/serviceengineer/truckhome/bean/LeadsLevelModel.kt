/*
 * Leads level record with begin and end integers, a level, business unit, creator and update
 * metadata and integer enable and deleted flags; every field is nullable and defaults to zero or
 * empty.
 */
package com.solmeza.serviceengineer.truckhome.bean

data class LeadsLevelModel(
    var begin: Int? = 0,
    var businessUnitId: String? = "",
    var businessUnitName: String? = "",
    var code: String? = "",
    var createTime: String? = "",
    var creater: String? = "",
    var enable: Int? = 0,
    var end: Int? = 0,
    var id: String? = "",
    var isDeleted: Int? = 0,
    var level: String? = "",
    var modifier: String? = "",
    var updateTime: String? = "",
)
