/*
 * Shows each repair suggestion as a card with its title, status name, creation time and suggestion
 * text, inflated from item_repair_suggest through the project's MyBaseAdapter.
 */
package com.solmeza.serviceengineer.repairinstruction.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.repairinstruction.bean.RepairSuggestList

class RepairSuggestAdapter :
    MyBaseAdapter<RepairSuggestList.Data.List, BaseViewHolder>(R.layout.item_repair_suggest) {
    override fun convert(holder: BaseViewHolder, item: RepairSuggestList.Data.List) {
        // The title is the Rep_new_construction string with the id appended directly, so id 42
        // gives that text followed by 42 with no separator.
        holder.setText(R.id.tv_suggestion_name, context.getString(R.string.Rep_new_construction) + item.id)
            .setText(R.id.tv_order_type,item.statusName)
            .setText(R.id.tv_order_time,item.createTime)
            .setText(R.id.tv_suggestion_desc,item.suggestContent)
    }
}
