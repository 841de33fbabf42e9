/*
 * Response whose data holds two lists, multiTechLabel and supportTypeList, with the same entry
 * type of id, itemText and itemValue. Each entry implements IPickerViewData and returns itemText
 * as the row text a picker displays.
 */
package com.solmeza.serviceengineer.techsupport.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.contrarywind.interfaces.IPickerViewData as PickerViewData

class TechSuppTypeBean(val data: Data) : BaseResponse() {


    data class Data(var multiTechLabel:List<SupportTypeList>,
                    var supportTypeList: List<SupportTypeList>) {


        data class SupportTypeList(
            val id: String,
            val itemText: String,
            val itemValue: String
        ) : PickerViewData {
            override fun getPickerViewText(): String {
                return itemText
            }
        }
    }
}
