/*
 * Request holder for a schedule change, grouping close details, signatures, two photo lists and
 * schedule fields.
 */
package com.solmeza.serviceengineer.mainwz.bean

/**
 * The last four fields are non-null Strings that default to empty, unlike the nullable rest.
 */
class ChangeTestDiveOrderRequest(
    var closeClientName: String? = "",
    var closeCommunicateWay: String? = "",
    var closeRemark: String? = "",
    var driverLicense: String? = "",
    var driverSignature: String? = "",
    var drivingPhotoEndList: List<String>? = ArrayList(),
    var drivingPhotoPreList: List<String>? = ArrayList(),
    var salesManagerSignature: String? = "",
    var scheduleId: String? = "",
    var scheduleStatus: String? = "",
    var scheduleStartTime: String = "",
    var scheduleEndTime: String = "",
    var vehicleCode: String = "",
    var driveAgreement: String = "",
) {


}
