/*
 * Reuses the campaign row layout for display only. Each bind hides the check box and shows the
 * ticket-off date where the code goes.
 */
package com.solmeza.serviceengineer.workorder.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.workorder.bean.Campaigns

/** The service campaigns a ticket's vehicle takes part in (WorkOrderDetailActivity2), read only. */
class ServiceActivityAdapter : MyBaseAdapter<Campaigns, BaseViewHolder>(R.layout.item_wo_service_activity) {
    override fun convert(holder: BaseViewHolder, item: Campaigns) {
        // Hidden on every bind because the layout shares its check box with the selectable list.
        holder.setGone(R.id.cb_wo_check, true)
        holder.setText(R.id.tv_wo_name, item.name)
        holder.setText(R.id.tv_wo_code, item.ticketOffDate)
    }
}
