/*
 * Holds one follow-up record in nullable mutable fields; most default to empty or zero, the last
 * three to null.
 */
package com.solmeza.serviceengineer.truckhome.bean

/**
 * Generated equals, hashCode and copy cover all seventeen constructor fields.
 */
data class TruckHomeFollowListBean(
	var address: String? = "",
	var clueNumber: String? = "",
	var completionTime: String? = "",
	var contentDesc: String? = "",
	var createTime: String? = "",
	var followMethodName: String? = "",
	var creater: String? = "",
	var followMethod: Int? = 0,
	var id: String? = "",
	var isDeleted: Int? = 0,
	var modifier:String ?= "",
	var nextTime: String? = "",
	var purpose: String? = "",
	var updateTime: String? = "",

	var toStore: Int? = null,
	var quotation: Int? = null,
	var isDrive: Int? = null
)
