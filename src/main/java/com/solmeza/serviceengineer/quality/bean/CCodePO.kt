/*
 * Pairs a code and name with a mutable list of child AddressInfoPO entries.
 */
package com.solmeza.serviceengineer.quality.bean

data class CCodePO(
    val code: String,
    val name: String,
    val children: MutableList<AddressInfoPO>
)
