/*
 * Pairs an orderId with a status, both non-null and defaulting to empty.
 */
package com.solmeza.serviceengineer.transportation.bean

data class OrderStatus(

    var orderId:String ="",
    var status:String=""
)
