/*
 * Pairs itemText with itemValue, both nullable Strings defaulting to empty.
 */
package com.solmeza.serviceengineer.transportation.bean

data class CarrierType(
    var itemText: String? = "",
    var itemValue: String? = ""
)
