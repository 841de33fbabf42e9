/*
 * Shows one material line (code, name, quantity) per StowageDeliveryOrderItem and reports taps on
 * its add button to the listener given through setSelectItemListener, which must be set before any
 * tap.
 */
package com.solmeza.serviceengineer.transportation.adapter

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.transportation.bean.StowageDeliveryOrderItem

class CarrierMaterialAdapter : MyBaseAdapter<StowageDeliveryOrderItem, BaseViewHolder>(R.layout.adapter_transfer_material) {
    lateinit var  selectItem: (StowageDeliveryOrderItem, Int) -> Unit

    override fun convert(holder: BaseViewHolder, item: StowageDeliveryOrderItem) {
        holder.getView<TextView>(R.id.tv_code).text = "物料编码：${item.materCode}"
        holder.getView<TextView>(R.id.tv_name).text = "${item.materName?:""}"
        holder.getView<TextView>(R.id.tv_num).text = "数量：${item.qty}"
        holder.getView<TextView>(R.id.btn_add).setOnClickListener {
            // The position is looked up when tapped, not captured at bind time, so it matches the
            // item's current index in the list.
            selectItem.invoke(item, getItemPosition(item))
        }
    }

    fun setSelectItemListener(data: (StowageDeliveryOrderItem, Int) -> Unit) {
        selectItem = data
    }
}
