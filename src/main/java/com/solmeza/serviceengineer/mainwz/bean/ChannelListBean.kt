/*
 * Holds one channel-list record as a mutable, Java-serializable data class whose every property
 * has a default, so it can be built with no arguments and filled in field by field.
 */
package com.solmeza.serviceengineer.mainwz.bean

import java.io.Serializable

/**
 * Every property sits in the constructor, so equals, hashCode and copy all include isSelect:
 * flipping it makes two otherwise identical records unequal. Only isSelect is non-nullable. The
 * strings start as empty text and isDeleted starts at 0, but any of them can still be set to null.
 */
data class ChannelListBean(
    var address: String? = "",
    var city: String? = "",
    var cluesNo: String? = "",
    var cooperationTime: String? = "",
    var createTime: String? = "",
    var creater: String? = "",
    var customerName: String? = "",
    var dispatch: String? = "",
    var dispatchName: String? = "",
    var dispatchTime: String? = "",
    var dispatchUserId: String? = "",
    var dispatchUserName: String? = "",
    var district: String? = "",
    var followTime: String? = "",
    var id: String? = "",
    var industry: String? = "",
    var industryName: String? = "",
    var intention: String? = "",
    var intentionName: String? = "",
    var isDeleted: Int? = 0,
    var modifier: String? = "",
    var province: String? = "",
    var remark: String? = "",
    var status: String? = "",
    var statusName: String? = "",
    var tel: String? = "",
    var unintendedReason: String? = "",
    var unintendedTime: String? = "",
    var updateTime: String? = "",
    var typeName: String? = "",
    var isSelect: Boolean = false,
    var sourceSubcategoryName: String? = "",
    var sourceCategoriesName: String? = "",
    var sourceSubcategory: String? = "",
    var sourceCategories: String? = ""
) : Serializable
