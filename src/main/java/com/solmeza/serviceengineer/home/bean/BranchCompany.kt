/*
 * Holds a response listing branch companies as entries that each carry an id, text and value.
 */
package com.solmeza.serviceengineer.home.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

data class BranchCompany(
    val data: List<Data>
) : BaseResponse() {

    data class Data(
        val id: String,
        val itemText: String,
        val itemValue: String
    ) {
        /**
         * Returns itemText, so anything that renders an entry through toString shows its label
         * rather than the data class form.
         */
        override fun toString(): String {
            return itemText
        }
    }
}
