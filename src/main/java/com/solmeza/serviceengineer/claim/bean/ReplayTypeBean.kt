/*
 * Wraps a list of replay support types so they can feed a picker.
 */
package com.solmeza.serviceengineer.claim.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

import com.contrarywind.interfaces.IPickerViewData as a

class ReplayTypeBean(val data: List<SupportTypeData>) : BaseResponse() {
    data class SupportTypeData(
        val id: String,//类型ID
        val itemText: String,//类型名称
        val itemValue: String//类型CODE
    ) : a {
        /**
         * The picker shows only itemText, while id and itemValue stay with the selected item.
         */
        override fun getPickerViewText(): String = itemText

    }
}
