/*
 * Top level of a three-level list: each branch row shows branchName and nests a
 * ReplaceChildAdapeter over its replacementPartsLists, which in turn nests
 * ReplacePartChildChildAdapter for the individual parts.
 */
package com.solmeza.serviceengineer.repairinstruction.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.repairinstruction.bean.ReplacePartBean

class ReplacePartAdapter :
    MyBaseAdapter<ReplacePartBean.Data, BaseViewHolder>(R.layout.replaceitem_child) {
    override fun convert(holder: BaseViewHolder, item: ReplacePartBean.Data) {
        holder.setText(R.id.tv_replace_branch_name,item.branchName)
        val recyclerView = holder.getView<RecyclerView>(R.id.rcl_replace_parts)
        // Built anew on each bind, so a recycled row never shows another branch's parts.
        val adapter = ReplaceChildAdapeter()
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
        adapter.setList(item.replacementPartsLists)

    }
}
