/*
 * Holds four integer quantities, each defaulting to zero when absent.
 */
package com.solmeza.serviceengineer.transportation.bean

data class CarrierNumBean(
    var totalQty: Int =0,
    var transitQty: Int =0,
    var waitAcceptQty: Int =0,
    var waitDelivery: Int =0
)
