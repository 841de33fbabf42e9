/*
 * Same four nullable coordinates as LocationBean, but Serializable, so instances fit Java
 * serialization.
 */
package com.solmeza.serviceengineer.finance.bean

import java.io.Serializable

data class Locs(
    var lat_bd: Double? = 0.0,
    var lat_gd: Double? = 0.0,
    var lng_bd: Double? = 0.0,
    var lng_gd: Double? = 0.0
):Serializable
