/*
 * Time window and vehicle identifiers, all non-null and required.
 */
package com.solmeza.serviceengineer.transportation.bean

data class LocationVinDate(

    val endTime:String,
    val shipType:String,
    val startTime:String,
    val vehiclLicense:String,
    val vin:String
){
    /**
     * Text form is the vin alone.
     */
    override fun toString(): String {
        return vin
    }
}
