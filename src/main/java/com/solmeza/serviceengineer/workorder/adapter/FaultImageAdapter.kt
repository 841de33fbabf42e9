package com.solmeza.serviceengineer.workorder.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.workorder.bean.FaultImageBean

/**
 * The photo slots of one fault row: each slot's name, marked when a photo is required.
 */
class FaultImageAdapter : BaseQuickAdapter<FaultImageBean, BaseViewHolder>(R.layout.item_repair_photo2) {

    override fun convert(holder: BaseViewHolder, item: FaultImageBean) {
        holder.setText(R.id.tv_photo_class, item.faultName)
            .setVisible(R.id.tv_need, item.isNeed)
    }
}
