/*
 * Holds one row of a test drive list: the client, dealer, schedule, status and vehicle fields,
 * without the address, signature, photo, agreement and start or end time fields. Its track list
 * holds FeedBackPhoneBean items rather than follow-up records.
 */
package com.solmeza.serviceengineer.mainwz.bean

import com.solmeza.serviceengineer.home.bean.FeedBackPhoneBean
import java.io.Serializable

/**
 * Every property has a default, so the no-argument constructor gives empty strings, zero codes and
 * a new empty list. Only the track list is non-nullable.
 */
class TestDriveListBean(
    var clientCity: String? = "",
    var clientDistrict: String? = "",
    var clientId: String? = "",
    var clientName: String? = "",
    var clientPhone: String? = "",
    var clientProvince: String? = "",
    var createTime: String? = "",
    var dealerCode: String? = "",
    var depthExperience: Int? = 0,
    var deepTestDrive: Int? = 0,
    var drivingScheduleTrackList: MutableList<FeedBackPhoneBean> =arrayListOf(),
    var durations: Int? = 0,
    var evaluateStatus: Int? = 0,
    var isDeleted: Int? = 0,
    var paymentStatus: Int? = 0,
    var scheduleDate: String? = "",
    var scheduleId: String? = "",
    var scheduleRemark: String? = "",
    var scheduleStatus: Int? = 0,
    var tmiles: Int? = 0,
    var turnCrmStatus: Int? = 0,
    var updateTime: String? = "",
    var vehicleBrand: String? = "",
    var vehicleCategory: String? = "",
    var vehicleCode: String? = "",
    var vehicleLicense: String? = "",
    var vehicleModel: String? = "",
    var wechatOpenid: String? = ""
): Serializable
