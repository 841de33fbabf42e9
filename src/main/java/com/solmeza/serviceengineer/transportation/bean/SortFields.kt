/*
 * Sort option pair: display text plus a flag that defaults to true.
 */
package com.solmeza.serviceengineer.transportation.bean

data class SortFields (
    var itemText: String? = "",
    var itemValue: Boolean? =true
)
