/*
 * Lists FrequentParkingBean entries with stop count, total stop time in seconds and address, and
 * hands a tapped row to selectItem.
 */
package com.solmeza.serviceengineer.finance.adapter

import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.finance.bean.FrequentParkingBean

class FrequentParkingListAdapter : MyBaseAdapter<FrequentParkingBean,BaseViewHolder>(R.layout.item_frequent_parking){
    override fun convert(holder: BaseViewHolder, item: FrequentParkingBean) {
        // String templates print "null" when a field is null.
        holder.getView<TextView>(R.id.tv_stop).text = "${item.stopNum}"
        holder.getView<TextView>(R.id.tv_stop_time).text = "${item.totalStop}秒"
        holder.getView<TextView>(R.id.tv_frequent_address).text = "${item.address}"
        holder.getView<LinearLayout>(R.id.frequent_parking).setOnClickListener {
            selectItem.invoke(item)
        }
    }
    /**
     * Assigned by updateSelectItem; a row tap before that throws because the lateinit property is
     * uninitialized.
     */
    lateinit var selectItem: (FrequentParkingBean) -> Unit

    fun updateSelectItem(data: (FrequentParkingBean) -> Unit) {
        selectItem = data
    }

}
