/*
 * Holds one dadeX and numberY pair of strings, each defaulting to empty.
 */
package com.solmeza.serviceengineer.finance.bean

data class HomeSevenDataBean(
    var dadeX: String = "",
    var numberY: String = ""
)
