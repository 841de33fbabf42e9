/*
 * Holds trip totals and a per-day breakdown; every field is nullable but defaults to zero or an
 * empty value, so any of them can be omitted when constructing.
 */
package com.solmeza.serviceengineer.mainwz.bean

data class TripInfoBean(
    var accoutq: Int? = 0,
    var dayList: List<Day>? = ArrayList(),
    var moutpfd: Float? = 0f,
    var soc: Int? = 0,
    var tmiles: Float? = 0f
) {
    /**
     * One dayList entry; since every parameter has a default, Kotlin also generates a no-argument
     * constructor, as it does for the outer class.
     */
    data class Day(
        var accoutqDay: Int? = 0,
        var accoutqDayHundredAvg: Int? = 0,
        var `day`: String? = "",
        var runTimeDay: Float? = 0f,
        var speedDayAvg: Float? = 0f,
        var speedMax: Float? = 0f,
        var timeEnd: String? = "",
        var timeStr: String? = "",
        var tmilesDay: Float? = 0f
    )
}
