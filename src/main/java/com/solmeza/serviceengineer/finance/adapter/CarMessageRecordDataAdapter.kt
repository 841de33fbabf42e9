/*
 * Renders VehicleControlRecordDataBean entries as a timeline. The first entry gets the installed
 * icon, the others the uninstalled icon, and the connecting line is hidden on the last entry.
 * Position is found by comparing the item with data.firstOrNull() and data.lastOrNull() using ==,
 * so an item equal to the first or last entry is styled the same way. Each row shows the time,
 * command value, creator and a status text mapped from controlExecutionStatus.
 */
package com.solmeza.serviceengineer.finance.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.finance.bean.VehicleControlRecordDataBean

class CarMessageRecordDataAdapter : MyBaseAdapter<VehicleControlRecordDataBean, BaseViewHolder>(R.layout.item_car_msg_recall_window){


    override fun convert(holder: BaseViewHolder, item: VehicleControlRecordDataBean) {
        if (data.firstOrNull() == item) {
            holder.getView<ImageView>(R.id.upgrade_ic).setImageResource(R.mipmap.ic_installed)
        } else {
            holder.getView<ImageView>(R.id.upgrade_ic).setImageResource(R.mipmap.ic_uninstalled)
        }

        // A list with one entry makes it both first and last, so it gets the installed icon and no
        // line.
        if (data.lastOrNull() == item) {
            holder.getView<View>(R.id.upgrade_line).visibility = View.GONE
        } else {
            holder.getView<View>(R.id.upgrade_line).visibility = View.VISIBLE
        }

        holder.getView<TextView>(R.id.upgrade_time).text = item.createTime ?: ""
        holder.getView<TextView>(R.id.tuu_number).text = item.controlCommandPrimaryValue ?: ""
        holder.getView<TextView>(R.id.upgrade_content).text = item.creater ?: ""
        //0 待下发 ,1 已下发 ,2 下发失败 ,3 应答成功, 4应答失败 ,5 取消升级
        when(item.controlExecutionStatus){
            // A status outside 0 to 5, or null, sets no status text.
            0 -> holder.getView<TextView>(R.id.upgrade_status).text = "待下发"
            1 -> holder.getView<TextView>(R.id.upgrade_status).text = "已下发"
            2 -> holder.getView<TextView>(R.id.upgrade_status).text = "下发失败"
            3 -> holder.getView<TextView>(R.id.upgrade_status).text = "应答成功"
            4 -> holder.getView<TextView>(R.id.upgrade_status).text = "应答失败"
            5 -> holder.getView<TextView>(R.id.upgrade_status).text = "取消升级"
        }
    }
}
