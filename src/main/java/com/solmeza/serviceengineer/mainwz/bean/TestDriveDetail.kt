/*
 * Holds the full record of one test drive schedule: client contact and address, dealer, vehicle,
 * schedule times and status codes, signature, licence and photo fields as strings, and a list of
 * follow-up records. Because the class is Serializable, serializing an instance also serializes
 * each FollowRecordBean in its track list.
 */
package com.solmeza.serviceengineer.mainwz.bean

import java.io.Serializable

/**
 * Defaults apply only when an argument is omitted, and every property except the track list can
 * still be set to null afterwards, so readers must check for null. Each instance gets its own new
 * empty track list.
 */
class TestDriveDetail(
    var clientAddress: String? = "",
    var clientCity: String? = "",
    var clientDistrict: String? = "",
    var clientId: String? = "",
    var clientName: String? = "",
    var clientPhone: String? = "",
    var clientProvince: String? = "",
    var createTime: String? = "",
    var dealerCode: String? = "",
    var depthExperience: Int? = 0,
    var driverLicense: String? = "",
    var driverSignature: String? = "",
    var drivingPhotoEndList: String? = "",
    var drivingPhotoPreList: String? = "",
    var dealerName: String? = "",
    var drivingScheduleTrackList: MutableList<FollowRecordBean> = arrayListOf(),
    var durations: Int? = 0,
    var evaluateStatus: Int? = 0,
    var isDeleted: Int? = 0,
    var paymentStatus: Int? = 0,
    var salesManagerSignature: String? = "",
    var scheduleDate: String? = "",
    var scheduleEndTime: String? = "",
    var scheduleId: String? = "",
    var scheduleRemark: String? = "",
    var scheduleStartTime: String? = "",
    var scheduleStatus: Int? = 0,
    var tmiles: Int? = 0,
    var turnCrmStatus: Int? = 0,
    var deepTestDrive: Int? = 0,
    var updateTime: String? = "",
    var vehicleBrand: String? = "",
    var vehicleCategory: String? = "",
    var vehicleCode: String? = "",
    var vehicleLicense: String? = "",
    var vehicleModel: String? = "",
    var wechatOpenid: String? = "",
    var driveAgreement: String? = ""
):Serializable
