/*
 * Carrier, driver and material fields for one vin; every field is a non-null String defaulting to
 * empty, allowing a no-argument constructor.
 */
package com.solmeza.serviceengineer.transportation.bean

data class MaterialListBean (

    var carrierType:String = "",
    var carrierVehicleNo:String = "",
    var driverName:String = "",
    var driverPhone:String = "",
    var id:String = "",
    var materCode:String = "",
    var roofSign:String = "",
    var roofSignName:String = "",
    var uniqueCode:String = "",
    var vin: String = ""

)
