/*
 * Immutable code-and-name node holding a list of CCodePO children.
 */
package com.solmeza.serviceengineer.quality.bean

data class PCACodePO (
    val code: String,
    val name: String,
    val children:  List<CCodePO>
)
