/*
 * Holds one company entry from a response and gives its itemText as the label a picker view shows
 * for that entry.
 */
package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.contrarywind.interfaces.IPickerViewData as PickerViewData

data class companyListBean(
    var description: String, var id: String,
    var itemText: String, var itemValue: String)
    : BaseResponse(), PickerViewData {
    override fun getPickerViewText(): String {
        return itemText
    }
}
