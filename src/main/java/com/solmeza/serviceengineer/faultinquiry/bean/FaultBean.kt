/*
 * Holds one fault record, with every field nullable and defaulting to empty; Serializable lets it
 * be put into a Bundle or Intent.
 */
package com.solmeza.serviceengineer.faultinquiry.bean

import java.io.Serializable

data class FaultBean(
    var faultCode: String? = "",
    var faultLevel: String? = "",
    var faultLevelFormat: String? = "",
    var faultName: String? = "",
    var faultReason: String? = "",
    var recordTimeRelease: String? = "",
    var vin: String? = ""
) : Serializable
