/*
 * Binds each QualityData item to an item_complete_quality_cliam_list row, showing the item's id as
 * the serial number and its vin as the car number.
 */
package com.solmeza.serviceengineer.quality.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.quality.bean.QualityData

class QualityCliamAdapter : MyBaseAdapter<QualityData, BaseViewHolder>(R.layout.item_complete_quality_cliam_list) {
    override fun convert(holder: BaseViewHolder, item: QualityData) {
        holder.setText(R.id.id_tv_serial_number, item.id)
            .setText(R.id.id_tv_quality_car_number, item.vin)
    }

}
