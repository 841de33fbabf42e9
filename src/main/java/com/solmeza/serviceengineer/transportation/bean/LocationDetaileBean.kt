/*
 * One timestamped longitude and latitude point for the vehicle with this vin; every field is
 * required.
 */
package com.solmeza.serviceengineer.transportation.bean

data class LocationDetaileBean(

    val vin:String  ,
    val time:String  ,
    val longitude:Double  ,
    val latitude:Double

)
