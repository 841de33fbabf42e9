/*
 * Holds one follow-up record for the clue named by clueNumber. It is Serializable so it can be
 * passed whole. Every field is nullable and defaults to an empty string or zero.
 */
package com.solmeza.serviceengineer.truckhome.bean

import java.io.Serializable

data class AddTruckHomeFollowRequest(
    var address: String? = "",
    var clueNumber: String? = "",
    var completionTime: String? = "",
    var contentDesc: String? = "",
    var createTime: String? = "",
    var creater: String? = "",
    var followMethod: Int? = 0,
    var id: String? = "",
    var isDeleted: Int? = 0,
    var modifier: String? = "",
    var nextTime: String? = "",
    var purpose: String? = "",
    var updateTime: String? = "",

    var toStore: Int? = 0,      //是否到店
    var quotation: Int? = 0,    //是否报价
    var isDrive: Int? = 0,       //是否试驾
): Serializable
