/*
 * Displays one numbered waybill button per StowageDeliveryOrder and marks one as highlighted,
 * tracked by selectedView and selectedPosition. Binding highlights the row whose index equals
 * selectedPosition, which starts at 0, so the first waybill is highlighted at first. A tap clears
 * the previous button, highlights the tapped one, records its position and informs selectItem.
 */
package com.solmeza.serviceengineer.transportation.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.transportation.bean.StowageDeliveryOrder

class CarrierWayBillAdapter : MyBaseAdapter<StowageDeliveryOrder, BaseViewHolder>(R.layout.adapter_carrier_waybill) {
    private var selectable: Boolean = true // 用于控制按钮是否可选择
    private var selectedView: TextView? = null
    private var selectedPosition: Int = 0
    lateinit var  selectItem: (StowageDeliveryOrder, Int) -> Unit

    override fun convert(holder: BaseViewHolder, item: StowageDeliveryOrder) {
        val button = holder.getView<TextView>(R.id.btnWaybill)
        // Labels are 1-based: the item at index 2 reads as waybill 3.
        button.text = "运单${getItemPosition(item)+1}"
        if (getItemPosition(item) == selectedPosition) {
            selectedView = button
            button.isSelected = true
            // 根据按钮的选中状态设置字体颜色
            selectedView?.setTextColor(button.context.resources.getColor(R.color.blue_365AFF))
        }
        button.setOnClickListener {
            onItemClick(button,item,holder,it)
        }
    }

    private fun onItemClick(
        textView: TextView,
        item: StowageDeliveryOrder,
        holder: BaseViewHolder,
        view: View
    ) {
        // 取消之前选中的按钮
        selectedView?.isSelected = false
        selectedView?.setTextColor(textView.context.resources.getColor(R.color.black_222222))
        if(selectable) {
            // Whatever this toggle does, the steps below set the tapped button selected and blue,
            // so a tap on an already highlighted button leaves it highlighted.
            updateButtonColor(view as TextView)
            view.isSelected = !view.isSelected
        }
        selectItem.invoke(item, getItemPosition(item))
        // 设置新的选中按钮
        selectedView = textView
        selectedView?.isSelected = true
        // 根据按钮的选中状态设置字体颜色
        selectedView?.setTextColor(textView.context.resources.getColor(R.color.blue_365AFF))
        selectedPosition = holder.adapterPosition
    }
    /**
     * Only clears the old button's look and stores the index; the new row shows as highlighted
     * once it is rebound.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        selectedView?.let {
            it.isSelected = false
            it.setTextColor(context.resources.getColor(R.color.black_222222))
        }
    }
    /**
     * Picks the colour for the state the button is about to toggle into: a currently selected
     * button gets black, a currently unselected one gets blue.
     */
    fun updateButtonColor(button: TextView) {
        if (button.isSelected) {
            button.setTextColor(context.resources.getColor(R.color.black_222222))
        } else {
            button.setTextColor(context.resources.getColor(R.color.blue_365AFF))
        }
    }

    fun setSelectItemListener(data: (StowageDeliveryOrder, Int) -> Unit) {
        selectItem = data
    }
}
