/*
 * Renders a row of top labels whose title color and divider line come from flags on each item, so
 * selection state lives in the data items rather than in the adapter.
 */
package com.solmeza.serviceengineer.repairinstruction.adapter

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.repairinstruction.bean.RepairInsTopListBean

class RepairTopAdapter :
    BaseQuickAdapter<RepairInsTopListBean.Data.Records, BaseViewHolder>(R.layout.item_repair_top) {
    override fun convert(holder: BaseViewHolder, item: RepairInsTopListBean.Data.Records) {
        holder.setText(R.id.tv_label_title,item.name)
        // Both branches set a color, so a recycled view never keeps the highlight of an earlier
        // item; to move the selection, change isSelect on the items and notify the adapter.
        if (item.isSelect){
            holder.setTextColor(R.id.tv_label_title,ContextCompat.getColor(context,R.color.color_08D9EF))
        } else{
            holder.setTextColor(R.id.tv_label_title,ContextCompat.getColor(context,R.color.white))
        }
        holder.setVisible(R.id.top_line,item.showLine)
    }
}
