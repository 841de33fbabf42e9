/*
 * Binds each InventoryBean to an inventory row showing company, part code, part name, drawing
 * number and available quantity, and passes checkbox clicks on to a callback.
 * setSelectItemListener must run before any row's checkbox is clicked, because selectItem is
 * lateinit and reading it unset throws.
 */
package com.solmeza.serviceengineer.inventory.adapter

import com.chad.library.adapter.base.module.LoadMoreModule
import android.view.View
import android.widget.CheckBox
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.inventory.bean.InventoryBean
import app.util.Logger
import kotlin.jvm.internal.Ref.ObjectRef

class InventoryListAdapter : MyBaseAdapter<InventoryBean,
    BaseViewHolder>(R.layout.inventory_list_item), LoadMoreModule {
    lateinit var selectItem: (InventoryBean, Boolean) -> Unit;


    override fun convert(heldper: BaseViewHolder, item: InventoryBean) {

        heldper.setText(R.id.invetory_title_tv, "分公司:${item.companyName}")
            .setText(R.id.invetory_part_no_tv, "配件编码:${item.partsId}")
            .setText(R.id.invetory_part_name_tv, "配件名称:${item.partsName}")
            .setText(R.id.invetory_part_code_tv, "配件图号：${item.partsDrawingNo}")
            .setText(R.id.invetory_store_count_tv, "${item.availableQty}")
        val selectIv: ObjectRef<CheckBox> = ObjectRef()
        selectIv.element = heldper.getView<CheckBox>(R.id.invetory_select_item_iv)

        // A CheckBox toggles before its click listener runs, so isChecked is the new state. The
        // listener is set again on each bind, so a recycled row reports the item it now shows.
        selectIv.element!!.setOnClickListener {

            Logger.log("invetory_select_item_iv:${selectIv.element!!.isChecked}")
            selectItem(item, selectIv.element!!.isChecked)

        }

    }

    fun setSelectItemListener(data: (InventoryBean, Boolean) -> Unit) {
        this.selectItem = data
    }

}
