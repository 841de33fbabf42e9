/*
 * Holds one location reading as text fields that may be null and default to empty.
 */
package com.solmeza.serviceengineer.transportation.bean

/**
 * Longitude and latitude are strings, so they must be parsed before use as numbers.
 */
data class FirstMapLocation (
    var longitude: String? = "",
    var latitude : String? = "",
    var time : String? = "",
    var addressMessage: String? = "",
)
