/*
 * Binds each VinOrEngineCode entry into an item_workorder_vin row, showing its vin and engineCode
 * in two text views.
 */
package com.solmeza.serviceengineer.workorder.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.workorder.bean.VinOrEngineCodeListPara

class WorkOrderAddVinListAdapter :
    MyBaseAdapter<VinOrEngineCodeListPara.VinOrEngineCode, BaseViewHolder>(R.layout.item_workorder_vin) {

    override fun convert(holder: BaseViewHolder, item: VinOrEngineCodeListPara.VinOrEngineCode) {
        // BaseViewHolder.setText returns the holder itself, so both text views are filled in one
        // chained expression.
        holder.setText(R.id.item_workorder_vin_tv_vin, item.vin)
            .setText(R.id.item_workorder_vin_tv_engineCode, item.engineCode)
    }
}
