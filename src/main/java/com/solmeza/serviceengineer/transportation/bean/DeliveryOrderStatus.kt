package com.solmeza.serviceengineer.transportation.bean

/**
 * itemText : ""
 * itemValue : ""
 */
data class DeliveryOrderStatus(
    var itemText: String? = "",
    var itemValue: String? = ""
)
