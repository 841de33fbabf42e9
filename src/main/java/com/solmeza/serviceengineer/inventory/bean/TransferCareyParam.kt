/*
 * Holds an id plus delivery method and number strings, all defaulting to empty.
 */
package com.solmeza.serviceengineer.inventory.bean

data class TransferCareyParam(
    var id:String = "",
    var deliveryMethod:String = "",
    var deliveryNoL: String = ""
)
