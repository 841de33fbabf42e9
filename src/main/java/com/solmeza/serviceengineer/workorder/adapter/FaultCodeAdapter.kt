package com.solmeza.serviceengineer.workorder.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.workorder.bean.FaultCodeBean

/** Fault codes of a fault part (SelectFaultCodeActivity): code and name; the row is the click target. */
class FaultCodeAdapter : MyBaseAdapter<FaultCodeBean.Data, BaseViewHolder>(R.layout.item_wo_fault_code) {
    init {
        addChildClickViewIds(R.id.ll_wo_item)
    }

    override fun convert(holder: BaseViewHolder, item: FaultCodeBean.Data) {
        holder.setText(R.id.tv_wo_code, item.fcCode)
        holder.setText(R.id.tv_wo_name, item.fcName)
    }
}
