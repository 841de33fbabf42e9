/*
 * Binds each campaign to a row holding a check box, its name and its id.
 */
package com.solmeza.serviceengineer.workorder.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.workorder.bean.Campaigns

/** Service campaigns to choose from (SelectActivityDialog): the box shows each one's isCheck. */
class SelecActivityAdapter : MyBaseAdapter<Campaigns, BaseViewHolder>(R.layout.item_wo_service_activity) {
    override fun convert(holder: BaseViewHolder, item: Campaigns) {
        // Set from isCheck on every bind, so a recycled row shows its model's state; ticking the
        // box does not write back to isCheck here.
        holder.getView<android.widget.CheckBox>(R.id.cb_wo_check).isChecked = item.isCheck
        holder.setText(R.id.tv_wo_name, item.name)
        holder.setText(R.id.tv_wo_code, item.id)
    }
}
