/*
 * Binds each fault record to one row of a list, writing a one-based row number and five of the
 * bean's text fields into that row's text views. The base adapter inflates the item layout and
 * calls convert each time a row is bound, so every value shown is read fresh from the bean.
 */
package com.solmeza.serviceengineer.faultinquiry.adapter

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.faultinquiry.bean.FaultBean

class FaultCodeListAdapter : MyBaseAdapter<FaultBean, BaseViewHolder>(R.layout.recycle_fault_code_item){
    override fun convert(holder: BaseViewHolder, item: FaultBean) {
        // Rows are numbered from 1. Equal data-class beans give the index of the first match.
        val position = getItemPosition(item)
        holder.getView<TextView>(R.id.num).text = (position + 1).toString()
        // A null field shows as the text "null", because toString() on a null String? returns that
        // word, not an empty string.
        holder.getView<TextView>(R.id.fault_code).text = item.faultCode.toString()
        holder.getView<TextView>(R.id.fault_name).text = item.faultName.toString()
        holder.getView<TextView>(R.id.fault_level).text = item.faultLevelFormat.toString()
        holder.getView<TextView>(R.id.fault_reason).text = item.faultReason.toString()
        holder.getView<TextView>(R.id.record_time_release).text = item.recordTimeRelease.toString()

    }
}
