/*
 * One group of parts to replace, with one shared remark.
 */
package com.solmeza.serviceengineer.repairinstruction.bean

data class ReplacementPartsList(
    val partsList: List<PartsList>,
    val remark: String  //备注
)
