package com.solmeza.serviceengineer.workorder.bean

import java.io.Serializable

/**
 * One kind of repair a work order can be for: the name shown and the code sent.
 */
data class FaultTypeBean(
    val name: String,
    val code: String
) : Serializable
