/*
 * Data holder for position records grouped by a day string, where each day carries a list of Info
 * entries that each nest a Locs coordinate object.
 */
package com.solmeza.serviceengineer.mainwz.bean

/**
 * Every property is nullable but has an empty or zero default, so the class can be built with no
 * arguments.
 */
data class CarPositionBean(
    var day: String? = "",
    var info: List<Info>? = ArrayList()
) {
    data class Info(
        var address: String? = "",
        var city: String? = "",
        var gatime: String? = "",
        var locs: Locs? = Locs(),
        var locsts: String? = "",
        var maxt: Int? = 0,
        var maxv: Double? = 0.0,
        var mint: Int? = 0,
        var minv: Double? = 0.0,
        var rectime: String? = "",
        var soc: Int? = 0,
        var speed: Double? = 0.0,
        var tmiles: Double? = 0.0,
        var totalc: Double? = 0.0,
        var totalv: Double? = 0.0
    )

    /**
     * Holds two latitude and longitude pairs, told apart only by their _bd and _gd suffixes.
     */
    data class Locs(
        var lat_bd: Double? = 0.0,
        var lat_gd: Double? = 0.0,
        var lng_bd: Double? = 0.0,
        var lng_gd: Double? = 0.0
    )
}
