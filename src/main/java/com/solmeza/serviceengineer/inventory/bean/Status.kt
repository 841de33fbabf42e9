/*
 * A status entry that can be offered as a picker option through IPickerViewData.
 */
package com.solmeza.serviceengineer.inventory.bean

import com.contrarywind.interfaces.IPickerViewData as PickerViewData

/**
 * 状态实体类
 */
data class Status(
    val description: String,
    val id: String,
    val itemText: String,
    val itemValue: String
) : PickerViewData {
    /**
     * The picker shows itemText, not description, id or itemValue.
     */
    override fun getPickerViewText() = itemText
}
