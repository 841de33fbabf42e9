/*
 * Fills one row of the replay_search_child_item layout per replay search record, writing the
 * record number, apply type, VIN, creation time, facilitator and region into that row's text
 * views.
 */
package com.solmeza.serviceengineer.claim.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.claim.bean.ReplaySearchBean

class ReplaySearchListAdapter : MyBaseAdapter<ReplaySearchBean.Data.ApplyRecordPage.ReplaySearchRecords, BaseViewHolder>(R.layout.replay_search_child_item){
    override fun convert(
        holder: BaseViewHolder,
        item: ReplaySearchBean.Data.ApplyRecordPage.ReplaySearchRecords,
    ) {
        val code = context.getString(com.solmeza.serviceengineer.R.string.replay_search_number)
        // The number is the localized prefix followed directly by item.id, with no separator. A
        // null vin shows as "VIN: " with nothing after it. Null facilitator or region parts become
        // empty strings, so such a row still shows the one space (facilitator) or two spaces
        // (region) between them.
        holder.setText(R.id.replay_search_child_item_status_tv, code + item.id)
            .setText(R.id.replay_search_child_item_type_tv, item.applyType)
            .setText(R.id.replay_search_child_item_vin_tv,"VIN: ${item.vin?:""}")
            .setText(R.id.replay_search_child_item_time_tv,item.createTime)
            .setText(R.id.replay_search_child_item_branch_id_tv,item.facilitatorId.orEmpty() + " " + item.facilitatorName.orEmpty())
            .setText(R.id.replay_search_child_item_pro_tv,item.region.orEmpty() + "  "+item.regionName.orEmpty())
    }
}
