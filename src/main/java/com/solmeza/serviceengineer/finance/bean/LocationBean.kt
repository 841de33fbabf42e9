/*
 * Four nullable coordinates defaulting to 0.0; unlike Locs, not Serializable.
 */
package com.solmeza.serviceengineer.finance.bean

data class LocationBean(
    var lat_bd: Double? = 0.0,
    var lat_gd: Double? = 0.0,
    var lng_bd: Double? = 0.0,
    var lng_gd: Double? = 0.0
)
