/*
 * Text and value option pair whose string form is its text.
 */
package com.solmeza.serviceengineer.announcement.bean

data class CommonDiction(val itemText: String, val itemValue: String) {
    override fun toString(): String {
        return itemText
    }
}
