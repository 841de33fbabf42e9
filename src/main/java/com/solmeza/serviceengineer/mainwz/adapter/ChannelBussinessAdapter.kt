/*
 * Lists DicType entries, each of which the user can tap to toggle a check icon. The selection is
 * kept in each item's selectItem flag, and each tap is reported through itemSelectListener.
 */
package com.solmeza.serviceengineer.mainwz.adapter

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.mainwz.bean.DicType

class ChannelBussinessAdapter : MyBaseAdapter<DicType, BaseViewHolder>(R.layout.item_channel_list) {
    /**
     * Stays -1 until the first tap. While it is -1, every row shows the unselected icon whatever
     * its selectItem value is.
     */
    private var selectedPosition: Int = -1
    private var selectedValue: String = ""
    private var itemSelectListener: (Int, DicType) -> Unit = { _, _ -> }

    override fun convert(holder: BaseViewHolder, item: DicType) {
        val itemPosition = getItemPosition(item)
        val rlSaleLeads = holder.getView<RelativeLayout>(R.id.rl_item_salesleads)
        val ivIcon = holder.getView<ImageView>(R.id.iv_item_shot)
        val tvTitle = holder.getView<TextView>(R.id.tv_item_name)

        tvTitle.text = item.dictValue

        // A tap flips only this item, so several items can be selected at once. The listener gets
        // the position captured when the row was bound, and notifyDataSetChanged then rebinds
        // every row to refresh the icons.
        rlSaleLeads.setOnClickListener {
            item.selectItem = !item.selectItem
            itemSelectListener(itemPosition, item)
            selectedPosition = getItemPosition(item)

            notifyDataSetChanged()
        }


        if (selectedPosition != -1) {

            if (item.selectItem) {
                ivIcon.setImageResource(R.mipmap.selected)
            } else {
                ivIcon.setImageResource(R.mipmap.unselected)
            }
        } else
            ivIcon.setImageResource(R.mipmap.unselected)

    }

    fun setItemSelectListener(inputCollectAction: (Int, DicType) -> Unit) {
        this.itemSelectListener = inputCollectAction
    }


}
