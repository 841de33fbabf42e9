/*
 * Renders each CarrierTaskList as a task card showing its order id, carrier method, loading
 * method, creation time, carrier and status, and forwards a tap on the card's addItem area to the
 * callback stored by setSelectItemListener.
 */
package com.solmeza.serviceengineer.transportation.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.transportation.bean.CarrierTaskList

class CarrierTaskListAdapter : MyBaseAdapter<CarrierTaskList, BaseViewHolder>(R.layout.adapter_transport_task_list) {
    lateinit var  selectItem: (CarrierTaskList, Int) -> Unit

    override fun convert(holder: BaseViewHolder, item: CarrierTaskList) {
        holder.getView<LinearLayout>(R.id.addItem).setOnClickListener {
            // Position comes from a lookup at tap time; the callback must already be assigned or
            // the lateinit read throws.
            selectItem.invoke(item, getItemPosition(item))
        }
        holder.getView<TextView>(R.id.tv_id).text ="配载单号：${item.id}"
        holder.getView<TextView>(R.id.tv_shipViaName).text ="承运方式:${item.shipViaName}"
        holder.getView<TextView>(R.id.loadingMethodName).text ="装车方式:${item.loadingMethodName}"
        // The hint area is hidden for every task in this list.
        holder.getView<LinearLayout>(R.id.tvHint).setVisibility(View.GONE)
        holder.getView<TextView>(R.id.tv_createTime).text = item.createTime
        holder.getView<TextView>(R.id.tv_orderType).text  = item.carrier + item.carrierName
        holder.getView<TextView>(R.id.tv_order_status).text  = item.orderStatusName
    }

    fun setSelectItemListener(data: (CarrierTaskList, Int) -> Unit) {
        selectItem = data
    }
}
