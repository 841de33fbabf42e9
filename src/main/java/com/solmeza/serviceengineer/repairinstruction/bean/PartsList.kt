/*
 * Immutable holder for a part's struct code, struct name and replType strings.
 */
package com.solmeza.serviceengineer.repairinstruction.bean

data class PartsList(
    val partsStruct: String,
    val partsStructName: String,
    val replType: String
)
