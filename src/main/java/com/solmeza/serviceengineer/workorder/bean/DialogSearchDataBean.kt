/*
 * One search result describing a person, with id, name, phone, role, skill, status and facilitator
 * id, that can be shown in a picker view.
 */
package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

import com.contrarywind.interfaces.IPickerViewData as a

class DialogSearchDataBean(var facilitatorId: String, var id: String, var name: String,
    var phone: String, var role: String, var skill: String, var status: String):BaseResponse(),
    a {
    /**
     * The picker lists only the name, so two people with the same name appear identical.
     */
    override fun getPickerViewText(): String {
        return name
    }
}
