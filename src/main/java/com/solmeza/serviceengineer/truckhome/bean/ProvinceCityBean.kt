/*
 * Models a province or city node that holds its children in childrenList, so this one type forms
 * the whole nested region tree. Each node feeds picker views through its name.
 */
package com.solmeza.serviceengineer.truckhome.bean

import com.contrarywind.interfaces.IPickerViewData as PickerViewData

data class ProvinceCityBean(
    var childrenList: List<ProvinceCityBean>? = ArrayList(),
    var code: String = "",
    var createTime: Any? = Any(),
    var creater: Any? = Any(),
    var crmId: String? = "",
    var crmPid: String? = "",
    var id: Any? = Any(),
    var isDeleted: Any? = Any(),
    var modifier: Any? = Any(),
    var name: String = "",
    var stateCode: Any? = Any(),
    var tableName: String? = "",
    var updateTime: Any? = Any()
) : PickerViewData {
    /**
     * The picker shows this text for each entry, so every node displays its name.
     */
    override fun getPickerViewText(): String {
        return name
    }
}
