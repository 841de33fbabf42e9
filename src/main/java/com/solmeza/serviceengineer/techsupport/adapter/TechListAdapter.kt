/*
 * Binds each technical-support list entry to an item_tech_child row. Every label is a localized
 * caption string with the bean's field appended. The handler line depends on supportStatus: NEW,
 * CANCELED and EXECUTING show the tech_status_close text, and any other status shows the handler
 * name.
 */
package com.solmeza.serviceengineer.techsupport.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.techsupport.bean.TechSupportListBean

class TechListAdapter :
    MyBaseAdapter<TechSupportListBean.Data.TechnicalSupports, BaseViewHolder>(R.layout.item_tech_child) {
    override fun convert(heldper: BaseViewHolder, item: TechSupportListBean.Data.TechnicalSupports) {
        val title: String = context.getString(R.string.support_number)
        val time: String = context.getString(R.string.support_date)
        val service: String = context.getString(R.string.support_people)
        val pingjia: String = context.getString(R.string.supp_type2)
        heldper.setText(R.id.tv_tech_supp_number, title + item.id)
            .setText(R.id.tv_tech_status, item.supportStatusName)
            .setText(R.id.tv_tech_supp_time, time + item.createTime)
            .setText(R.id.tv_tech_supp_title, pingjia + item.supportTypeName)
        // TextUtils.equals tolerates null, so a null supportStatus falls through to the else
        // branch.
        if (TextUtils.equals("NEW", item.supportStatus) ||
            TextUtils.equals("CANCELED", item.supportStatus) ||
            TextUtils.equals("EXECUTING", item.supportStatus)
        ) {
            heldper.setText(
                R.id.tv_tech_supp_come_status,
                service + context.getString(R.string.tech_status_close)
            )
        } else {
            // A null or empty serviceHandlerName adds an empty string, so the row never shows the
            // text "null". For example, status "DONE" with no handler shows just the
            // support_people caption.
            heldper.setText(
                R.id.tv_tech_supp_come_status,
                service + if (item.serviceHandlerName.isNullOrEmpty()) "" else item.serviceHandlerName
            )
        }

    }
}
