/*
 * Holds a sort setting whose defaults are asc false on update_time; column still accepts an
 * explicit null.
 */
package com.solmeza.serviceengineer.quality.bean

data class Order(
    val asc: Boolean = false,
    val column: String? = "update_time"
)
