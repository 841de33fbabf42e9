/*
 * Bundles a ticket's coordinates, outer region and distance strings into one parameter object.
 */
package com.solmeza.serviceengineer.workorder.bean

/**
 * Only ticketId can be reassigned after construction.
 */
class CalculateDistanceParm(
    var ticketId: String = "",
    val latitude: String,
    val longitude: String,
    val outerLocation: String,
    val outerProvince: String,
    val outerCity: String,
    val outerDistrict: String,
    val outerDistance: String = "",
    val faultLocation: String = "",
    val faultDistance: String = ""
)
