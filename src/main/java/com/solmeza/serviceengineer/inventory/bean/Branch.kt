/*
 * Immutable branch record usable as a picker item through the aliased interface.
 */
package com.solmeza.serviceengineer.inventory.bean

import com.contrarywind.interfaces.IPickerViewData as a

data class Branch(val description:String,val id:String,val itemText:String,val itemValue:String):a {
    /**
     * The label shown is itemText, not description.
     */
    override fun getPickerViewText(): String {
        return itemText
    }

}
