/*
 * Middle level of the replacement-parts lists: each ReplacementPartsList row shows a remark line
 * and a nested vertical list of its parts, which ReplacePartChildChildAdapter displays.
 */
package com.solmeza.serviceengineer.repairinstruction.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.repairinstruction.bean.ReplacementPartsList

class ReplaceChildAdapeter :
    BaseQuickAdapter<ReplacementPartsList, BaseViewHolder>(R.layout.replaceitem_child_old) {
    override fun convert(holder: BaseViewHolder, item: ReplacementPartsList) {
        val recyclerView = holder.getView<RecyclerView>(R.id.rcl_child)
        // A fresh child adapter and layout manager are created on every bind, so each row shows
        // only its own partsList.
        val childadapter = ReplacePartChildChildAdapter()
       recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = childadapter
        childadapter.setList(item.partsList)
        // The label is fixed text, and a null remark is shown as an empty string.
        holder.setText(R.id.tv_replace_title,"备注：" )
            .setText(R.id.tv_replace_title_content,item.remark ?: "" )


    }
}
