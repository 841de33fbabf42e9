/*
 * Describes a dictionary entry that nests child entries of its own type and serves as a picker row
 * labelled by its value.
 */
package com.solmeza.serviceengineer.mainwz.bean

import com.contrarywind.interfaces.IPickerViewData

data class DicType(
    var createTime: Any? = Any(),
    var creater: Any? = Any(),
    var crmDictList: List<DicType>? = emptyList(),
    var dictId: Int? = 0,
    var dictKey: String? = "",
    var dictOrder: Any? = Any(),
    var dictValue: String? = "",
    var dictype: String? = "",
    var dictypeId: Int? = 0,
    var isDeleted: Boolean? = false,
    var modifier: Any? = Any(),
    var updateTime: Any? = Any(),
    var selectItem: Boolean = false
) : IPickerViewData {

    override fun getPickerViewText(): String {
        // A null dictValue yields the text "null".
        return dictValue.toString()
    }
}
