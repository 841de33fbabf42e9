/*
 * Renders each vehicle as a row with its frame number and licence plate, and mixes in
 * LoadMoreModule so the list can append more items.
 */
package com.solmeza.serviceengineer.faultinquiry.adapter

import com.chad.library.adapter.base.module.LoadMoreModule
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.faultinquiry.bean.VehicleListBean

class VehicleVinAdapter : MyBaseAdapter<VehicleListBean, BaseViewHolder>(R.layout.recycle_vin_item), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: VehicleListBean) {
        // String templates print a null field as "null", so a missing value shows that word after
        // its label.
        holder.getView<TextView>(R.id.title).text = "VIN： ${item.vehicleFrameNo}"
        holder.getView<TextView>(R.id.box).text = "车牌号： ${item.vehicleLicense}"
    }
}
