/*
 * Describes one repair item by name and model with an integer dosage.
 */
package com.solmeza.serviceengineer.workorder.bean

data class RepairInfo(
    var dosage: Int? = null,
    var model: String? = null,
    var name: String? = null
)
