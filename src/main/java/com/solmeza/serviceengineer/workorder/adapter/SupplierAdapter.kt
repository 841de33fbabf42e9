package com.solmeza.serviceengineer.workorder.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.workorder.bean.SupplierBean

/** Suppliers of a fault part (SelectSupplierActivity): number and name; the row is the click target. */
class SupplierAdapter : MyBaseAdapter<SupplierBean.Data, BaseViewHolder>(R.layout.item_wo_supplier) {
    init {
        addChildClickViewIds(R.id.ll_wo_item)
    }

    override fun convert(holder: BaseViewHolder, item: SupplierBean.Data) {
        holder.setText(R.id.tv_wo_code, item.supplierNo)
        holder.setText(R.id.tv_wo_name, item.supplierName)
    }
}
