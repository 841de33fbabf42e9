/*
 * Data class describing one car record. Both status fields are nullable Ints that default to 0,
 * and the schedule times are held as strings.
 */
package com.solmeza.serviceengineer.mainwz.bean

data class AssignedCarBean (
        var clientName: String? = "",
        var distributeStatus: Int? = 0,
        var scheduleEndTime: String? = "",
        var scheduleStartTime: String? = "",
        var vehicleInventoryStatus: Int? = 0,
        var vehicleLicense: String? = ""
        )
