/*
 * Binds String items to the reop layout, where binding does nothing but set up the nested
 * rcl_videos list to scroll horizontally.
 */
package com.solmeza.serviceengineer.repairinstruction.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R

class RepairInstructionDetailAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.reop
){
    override fun convert(holder: BaseViewHolder, item: String) {
        val recyclerView = holder.getView<RecyclerView>(R.id.rcl_videos)
        // A new horizontal LinearLayoutManager is built on every bind, so a recycled row never
        // keeps a manager from its earlier position.
        val layoutManager = LinearLayoutManager(recyclerView.context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = layoutManager
    }

}
