/*
 * Binds each PartInquiries record into one list row. The VIN, status name, type, id and creation
 * time are shown as labelled text. Two further parts of the row are shown or hidden depending on
 * the record's status and handler.
 */
package com.solmeza.serviceengineer.partsearch.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.partsearch.bean.PartInquiries

class PartDrawAdapter : MyBaseAdapter<PartInquiries, BaseViewHolder>(R.layout.mw_item_part_draw_item) {

    override fun convert(holder: BaseViewHolder, item: PartInquiries) {

        holder.setText(
            R.id.item_partdraw_vin,
            context.getString(R.string.mw_tech_vin) + ':' + (item.vin ?: "")
        ).setText(R.id.item_partdraw_state, item.statusName)
            .setText(R.id.item_partdraw_classify, context.getString(R.string.mw_search_draw) + ":" + item.typeName)
            .setText(R.id.item_partdraw_num, context.getString(R.string.mw_number_) + ":" + item.id)
            .setText(R.id.item_partdraw_time, item.createTime)
        // The literal is on the left, so a null status hides layout_state. Only an exact match
        // shows it.
        if ("TO_BE_EVALUATED" == item.status) {
            holder.setGone(R.id.layout_state,false)
        }else{
            holder.setGone(R.id.layout_state,true)
        }

        // TextUtils.isEmpty treats null and "" alike. In that case the handler label becomes
        // INVISIBLE and keeps its space, unlike layout_state, which is removed.
        if (!TextUtils.isEmpty(item.handler)) {
            holder.setText(R.id.item_partdraw_work, context.getString(R.string.mw_search_course) + item.handler)
                .setVisible(R.id.item_partdraw_work, true)
        }else{
            holder.setVisible(R.id.item_partdraw_work, false)
        }

    }
}
