/*
 * Holds a list of vehicle fault records under BaseResponse. CarFault is an immutable data class,
 * so two entries with equal fields compare equal, and any change goes through copy.
 */
package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

/**
 * 车辆故障
 */
data class CarFaultBean(val data: List<CarFault>):BaseResponse() {
    /**
     * Only display and faultLevel are Ints. Times and both latitude and longitude pairs are
     * non-null Strings, so any numeric or date use needs parsing first.
     */
    data class CarFault(
        val display: Int,//display
        val faultCode: String,//faultCode
        val faultLevel: Int,//faultLevel
        val faultName: String,//faultName
        val firstOccurrenceTime: String,//firstOccurrenceTime
        val iccid: String,//iccid
        val id: String,//id
        val latestOccurrenceTime: String,//latestOccurrenceTime
        val options: String,//options
        val recordLatitudeBd: String,//recordLatitudeBd
        val recordLatitudeGd: String,//recordLatitudeGd
        val recordLocationOccur: String,//recordLocationOccur
        val recordLongitudeBd: String,//recordLongitudeBd
        val recordLongitudeGd: String,//recordLongitudeGd
        val vin: String//vin
    )
}
