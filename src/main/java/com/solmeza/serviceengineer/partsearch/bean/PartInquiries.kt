/*
 * Immutable entry record; only vin and type may be null, every other field needs a string.
 */
package com.solmeza.serviceengineer.partsearch.bean

data class PartInquiries(
    val id : String,
    val status : String,
    val vin : String?,
    val orderId : String,
    val statusName : String,
    val createTime :String,
    val handler : String,
    val type : String?,
    val typeName : String)
