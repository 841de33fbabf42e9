/*
 * Pairs a flag with a label; toString returns only the label.
 */
package com.solmeza.serviceengineer.techsupport.bean

data class YesNoBean(
    val boolean: Boolean,
    val string: String
){
    override fun toString(): String {
        return string
    }
}
