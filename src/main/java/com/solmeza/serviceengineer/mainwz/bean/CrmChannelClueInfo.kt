/*
 * Carries one record of plain values between layers; every property is mutable, nullable and
 * defaults to null, so a partly filled record is valid and callers must null-check each field
 * before use.
 */
package com.solmeza.serviceengineer.mainwz.bean

import java.io.Serializable

/**
 * Because every constructor parameter has a default, Kotlin also emits a no-argument constructor,
 * and the data class derives equals, hashCode and copy from all properties.
 */
data class CrmChannelClueInfo(
    var address: String? = null,
    var city: String? = null,
    var cluesNo: String? = null,
    var cooperationTime: String? = null,
    var createTime: String? = null,
    var creater: String? = null,
    var customerName: String? = null,
    var dispatch: String? = null,
    var dispatchName: String? = null,
    var dispatchTime: String? = null,
    var dispatchUserId: String? = null,
    var dispatchUserName: String? = null,
    var district: String? = null,
    var followTime: String? = null,
    var id: String? = null,
    var industry: String? = null,
    var industryName: String? = null,
    var intention: String? = null,
    var intentionName: String? = null,
    var isDeleted: Int? = null,
    var modifier: String? = null,
    var province: String? = null,
    var remark: String? = null,
    var status: String? = null,
    var statusName: String? = null,
    var tel: String? = null,
    var unintendedReason: String? = null,
    var unintendedTime: String? = null,
    var updateTime: String? = null,
    var businessType: String? = null,
    var typeName: String? = null,
    var sourceSubcategory: String? = null,
    var sourceSubcategoryName: String? = null,
    var sourceCategories: String? = null,
    var sourceCategoriesName: String? = null
) : Serializable
