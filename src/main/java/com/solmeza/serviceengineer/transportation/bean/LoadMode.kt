package com.solmeza.serviceengineer.transportation.bean

/**
 * itemText : ""
 * itemValue : ""
 */
data class LoadMode(
    var itemText: String? = "",
    var itemValue: String? = ""
)
