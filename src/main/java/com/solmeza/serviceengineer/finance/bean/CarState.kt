/*
 * Holds a lock string plus three nullable Int statuses that have no defaults.
 */
package com.solmeza.serviceengineer.finance.bean

data class CarState(
    var lockstate: String = "",
    var aielecstatus: Int?,
    var lockexecstatus:Int?,
    var lockswitchstatus:Int?
) {

}
