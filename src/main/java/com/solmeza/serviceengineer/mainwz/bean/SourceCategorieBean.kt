/*
 * Describes one category entry that can hold further entries in children, so a list of these forms
 * a tree.
 */
package com.solmeza.serviceengineer.mainwz.bean

import java.util.ArrayList

import com.contrarywind.interfaces.IPickerViewData as PickerViewData

data class SourceCategorieBean(
    var children: List<SourceCategorieBean> = ArrayList(),
    var code: String = "",
    var discrption: String = "",
    var enable:Int = 0,
    var fid: String = "",
    var id: String = "",
    var key: String = "",
    var name: String = "",
    var typeCode: String = "",
    var switched:String=""
):PickerViewData{
    /**
     * A picker row shows only name, and no other field reaches the picker.
     */
    override fun getPickerViewText(): String {
        return name.toString()
    }
}
