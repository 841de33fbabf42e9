/*
 * Serializable request holding VINs; it starts with an empty mutable list, and both the list and
 * its entries can be null.
 */
package com.solmeza.serviceengineer.workorder.bean

import java.io.Serializable

data class FinanceLockFlagBeanRequest(
    var vinList: MutableList<String?>? = mutableListOf()
) : Serializable
