/*
 * Binds each part search result to one row. Registering the row as a child click lets the screen
 * look up the tapped Data by its position in the adapter.
 */
package com.solmeza.serviceengineer.workorder.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.workorder.bean.FaultPrincipalBean

/** Fault parts (SelectFaultPrincipalActivity): part number, name and drawing number; the row is the click target. */
class FaultPrincipalAdapter : MyBaseAdapter<FaultPrincipalBean.Data, BaseViewHolder>(R.layout.item_wo_fault_principal) {
    /**
     * Sends taps on the whole row through the adapter's child-click listener.
     */
    init {
        addChildClickViewIds(R.id.ll_wo_item)
    }

    override fun convert(holder: BaseViewHolder, item: FaultPrincipalBean.Data) {
        holder.setText(R.id.tv_wo_code, item.partsNo)
        holder.setText(R.id.tv_wo_name, item.partsName)
        holder.setText(R.id.tv_wo_drawing, item.partsDrawingNo)
    }
}
