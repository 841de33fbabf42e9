/*
 * Immutable id with longitude and latitude, each held as a non-null String.
 */
package com.solmeza.serviceengineer.workorder.bean

data class NearTiket(
    val longitude: String,
    val latitude: String,
    val id:String
)
