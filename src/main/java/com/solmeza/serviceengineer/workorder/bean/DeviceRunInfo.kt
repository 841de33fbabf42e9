/*
 * Plain holder of a device's mileage, work hours, repair phase and type.
 */
package com.solmeza.serviceengineer.workorder.bean

class DeviceRunInfo(
    var mileage:Int?=null,
    var repairPhase:String?=null,
    var type:String?=null,
    var workHours:Int?=null
)
