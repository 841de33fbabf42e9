/*
 * Binds each warning record to an item_vehicle_warning row, filling six text views with labelled
 * values. Taps go to the selectItem callback with a code: 2 for the close button and 1 for the
 * alarm content area. assignSelectItem must run before any row is tapped.
 */
package com.solmeza.serviceengineer.finance.adapter

import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.finance.bean.WarningListBean

class VehicleWarningAdapter : MyBaseAdapter<WarningListBean, BaseViewHolder>(R.layout.item_vehicle_warning) {
    /**
     * Unset until assignSelectItem runs, so a tap before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var selectItem: ((WarningListBean, Int) -> Unit)

    fun assignSelectItem(data: ((WarningListBean, Int) -> Unit)) {
        this.selectItem = data
    }

    override fun convert(holder: BaseViewHolder, item: WarningListBean) {
        // A null field shows as empty text, so a record with no owner shows two spaces before its
        // VIN.
        holder.getView<TextView>(R.id.tv_item_carInfo).text = "${item.recordCarOwner ?: ""}  ${item.recordVin ?: ""}"
        holder.getView<TextView>(R.id.tv_item_type).text = "公司：${item.recordCompanyName ?: ""}"
        holder.getView<TextView>(R.id.tv_item_iCCID).text = "ICCID：${item.recordIccid ?: ""}"
        holder.getView<TextView>(R.id.tv_item_locationOccur).text = "报警位置：${item.recordLocationoccur ?: ""}"
        holder.getView<TextView>(R.id.tv_item_timeOccur).text = "最新数据时间：${item.recordTimeOccurrence ?: ""}"
        holder.getView<TextView>(R.id.tv_item_warningInformation).text = "预警详情：${item.recordOutliersFormat ?: ""}"

        // Listeners are set again on every bind, so a recycled row reports the item it now shows.
        holder.getView<TextView>(R.id.tb_item_close).setOnClickListener {
            selectItem.invoke(item, 2)
        }
        holder.getView<LinearLayout>(R.id.ll_item_alarmContent).setOnClickListener {
            selectItem.invoke(item,1)
        }
    }
}
