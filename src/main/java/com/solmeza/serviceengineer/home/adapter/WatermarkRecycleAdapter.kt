/*
 * Shows strings as buttons and tracks a single selected row. selectedPosition remembers the chosen
 * row, convert restores its highlight when rows are rebound, and a click moves the selection and
 * reports the item to the onItemSelected callback. setSelectableAndReset turns off toggling and
 * clears the highlight.
 */
package com.solmeza.serviceengineer.home.adapter

import android.annotation.SuppressLint
import android.widget.Button
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R

class WatermarkRecycleAdapter (list: MutableList<String>?, layoutResId : Int) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, list) {

    /**
     * The view now showing the selected row, used to remove its highlight on the next click.
     */
    private var selectedButton: Button? = null
    private var selectedPosition = -1
    var selectable = true

    //定义一个类似Java的Interface对象，方便外界调用处理内部数据
    private var onItemSelected: ((String, Boolean) -> Unit) = { _, _ -> }
    override fun convert(holder: BaseViewHolder, item: String) {
        val button = holder.getView<Button>(R.id.item_button)
        button.text = item
        val isCurrent = holder.layoutPosition == selectedPosition
        button.isSelected = isCurrent
        button.setTextColor(button.context.resources.getColor(if (isCurrent) R.color.main_blue_color else R.color.color_opacity))
        // The reference is dropped when a recycled button is rebound to another row, so a later
        // click does not remove the highlight from the wrong row.
        if (isCurrent) selectedButton = button else if (selectedButton === button) selectedButton = null
        button.setOnClickListener {
            if (selectedButton != null) {
                selectedButton!!.isSelected = false
            }
            //更改上次点击按钮字体颜色
            selectedButton?.setTextColor(button.context.resources.getColor(R.color.color_opacity))
            // 点击后改变按钮点击状态和文字颜色
            if (selectable) {
                // The color is chosen from the state before the flip, so an unselected button
                // turns blue. A click on the already selected button first clears it, then flips
                // it back, so the callback receives true.
                updateButtonTextColor(it as Button)
                // 反转isSelected值
                it.isSelected = !it.isSelected
            }

            // 调用Function
            onItemSelected.invoke(item, it.isSelected)

            //记录点击的按钮
            selectedButton = button
            // Whatever the toggle did, the clicked row ends selected and blue, and convert
            // restores it that way on rebind.
            selectedPosition = holder.layoutPosition
            selectedButton!!.isSelected = true
            //设置点击后按钮的文字颜色
            selectedButton?.setTextColor(button.context.resources.getColor(R.color.main_blue_color))
        }
    }

    /**
     * Passing false clears the remembered position and removes the highlight from the tracked
     * button. Passing true only turns toggling back on for later clicks.
     */
    fun setSelectableAndReset(selectable: Boolean) {
        this.selectable = selectable
        if (!selectable) {
            selectedPosition = -1
            if (selectedButton != null) {
                selectedButton!!.isSelected = false
            }
            //设置点击后按钮的文字颜色
            selectedButton?.setTextColor(context.resources.getColor(R.color.color_opacity))
        }
    }

    @SuppressLint("ResourceAsColor")
    fun updateButtonTextColor(button: Button) {
        if(!button.isSelected){
            button.setTextColor(context.resources.getColor(R.color.main_blue_color))
        }
        else{
            button.setTextColor(context.resources.getColor(R.color.color_opacity))
        }

    }

    fun setOnItemSelectedListener(item: (String, Boolean) -> Unit) {
        onItemSelected = item
    }
}
