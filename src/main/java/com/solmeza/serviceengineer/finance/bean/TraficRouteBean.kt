/*
 * One route entry with address, coordinates, speeds, time and mileage. Its locs field defaults to
 * a new LocationBean, not null.
 */
package com.solmeza.serviceengineer.finance.bean

data class TraficRouteBean(
    var address: String? = "",
    var espeed: Float? = 0.0f,
    var gatime: String? = "",
    var lat: Double? = 0.0,
    var lng: Double? = 0.0,
    var locs: LocationBean? = LocationBean(),
    var speed: Float? = 0.0f,
    var tmiles: Int? = 0
)
