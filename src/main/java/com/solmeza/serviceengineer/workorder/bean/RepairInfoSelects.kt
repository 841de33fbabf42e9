/*
 * Immutable repair option record holding type codes, mileage, sequence number and a checked flag.
 */
package com.solmeza.serviceengineer.workorder.bean

data class RepairInfoSelects(
    val repairType: String,
    val repairTypeName: String,
    val repairDescription: String,
    val mileage: String,
    val seqno: String,
    val supplierRepairType: String,
    val checkBox: Boolean
){
    /**
     * String conversion yields only the description; other fields are left out.
     */
    override fun toString(): String {
        return this.repairDescription
    }
}
