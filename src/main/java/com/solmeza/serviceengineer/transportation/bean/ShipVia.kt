/*
 * A text and value pair, both nullable and defaulting to empty.
 */
package com.solmeza.serviceengineer.transportation.bean

data class ShipVia (

    var itemText: String? = "",
    var itemValue: String? = ""
    )
