/*
 * Holds a time window and vehicle identifiers; every field is nullable and defaults to empty.
 */
package com.solmeza.serviceengineer.transportation.bean

import app.util.TimeUtil

data class LocationDate(

    var endTime:String?="",
    var shipType:String?="",
    var startTime:String?="",
    var vehiclLicense:String?="",
    var vin:String?="",
    var trackType:String?=""
){
    /**
     * Renders startTime and endTime, each passed through TimeUtil.convertDateFormat, joined by two
     * dashes.
     */
    override fun toString(): String {
        return "${TimeUtil.convertDateFormat(startTime, lastFormat = "yyyy.MM.dd HH:mm")}--${TimeUtil.convertDateFormat(endTime, lastFormat = "yyyy.MM.dd HH:mm")}"
    }
}
