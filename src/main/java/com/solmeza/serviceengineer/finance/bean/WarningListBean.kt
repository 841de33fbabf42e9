/*
 * Holds one warning record with owner, plate, iccid, VIN and location fields, and implements
 * Serializable so instances can go through Java serialization.
 */
package com.solmeza.serviceengineer.finance.bean

import java.io.Serializable

/**
 * Latitude and longitude are kept as strings defaulting to empty, so numeric use must parse them
 * and handle blanks.
 */
data class WarningListBean(
    var agreement: String? = "",
    var createTime: String? = "",
    var recordCarOwner: String? = "",
    var recordCompanyName: String? = "",
    var recordIccid: String? = "",
    var recordId: String? = "",
    var recordLatitude: String? = "",
    var recordLocationoccur: String? = "",
    var recordLongitude: String? = "",
    var recordMobile: String? = "",
    var recordNumberPlate: String? = "",
    var recordOutliers: Int? = 0,
    var recordOutliersFormat: String? = "",
    var recordTimeOccurrence: String? = "",
    var recordVin: String? = ""
):Serializable
