/*
 * Carries a vin, protocol type and column list, each defaulting to empty.
 */
package com.solmeza.serviceengineer.finance.bean

data class CarStateRequest(
    var colList: List<String>? = arrayListOf(),
    var protocolType: String? = "",
    var vin: String? = ""
) {

}
