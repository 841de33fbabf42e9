/*
 * Address code and name pair whose picker row text is the name.
 */
package com.solmeza.serviceengineer.quality.bean

import com.contrarywind.interfaces.IPickerViewData as a

data class AddressInfoPO(val code:String,val name:String):a {
    override fun getPickerViewText(): String {
        return name
    }
}
