/*
 * Binds each assigned-car bean into a mission_item row. The row shows a promote image toggled by
 * inventory status, the licence and client name, a status label chosen from distributeStatus, and
 * a schedule range built from the start and end times with the seconds trimmed.
 */
package com.solmeza.serviceengineer.mainwz.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.mainwz.bean.AssignedCarBean

class AssignedCarListAdapter : MyBaseAdapter<AssignedCarBean, BaseViewHolder>(R.layout.mission_item) {

    override fun convert(holder: BaseViewHolder, item: AssignedCarBean) {
        // Only status 3 shows promote_img.
        when(item.vehicleInventoryStatus){
            3 -> {
                holder.getView<ImageView>(R.id.promote_img)?.visibility = View.VISIBLE
            }
            else -> {
                holder.getView<ImageView>(R.id.promote_img)?.visibility = View.GONE
            }
        }
        holder.getView<TextView>(R.id.car_models_tv)?.text = item.vehicleLicense
        holder.getView<TextView>(R.id.cus_name_tv)?.text = item.clientName
        // distributeStatus values 1 to 4 each pick one fixed label; any other value sets no text,
        // so state_tv keeps whatever it last showed.
        when(item.distributeStatus){
            1 -> {
                holder.getView<TextView>(R.id.state_tv)?.text = "待试驾"
            }
            2 -> {
                holder.getView<TextView>(R.id.state_tv)?.text = "试驾中"
            }
            3 -> {
                holder.getView<TextView>(R.id.state_tv)?.text = "试驾完成"
            }
            4 -> {
                holder.getView<TextView>(R.id.state_tv)?.text = "已关闭"
            }
        }
        var start = ""
        item.scheduleStartTime?.let {
            // Keeps the text up to the last ":", so "2023-05-01 14:30:00" becomes "2023-05-01
            // 14:30"; a value with no ":" makes the end index -1 and substring throws.
            start = it.substring(0, it.lastIndexOf(":"))
        }
        var end = ""
        item.scheduleEndTime?.let {
            end = it.substring(0, it.lastIndexOf(":"))
        }
        // A null time leaves its side empty, so a missing end gives e.g. "2023-05-01 14:30至" with
        // nothing after the separator.
        holder.getView<TextView>(R.id.time_tv)?.text = "${start}至${end}"
    }

}
