/*
 * Renders one stock-transfer row per AccessoryTransDataBean for a paged list that can load more,
 * filling labelled text fields and tinting the status label by its status code.
 */
package com.solmeza.serviceengineer.inventory.adapter

import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.inventory.bean.AccessoryTransDataBean
import com.solmeza.serviceengineer.widget.MyQMUIRoundButton

class AccessoryAdapter : MyBaseAdapter<AccessoryTransDataBean, BaseViewHolder>(R.layout.infty_function_accessory_item), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: AccessoryTransDataBean) {
        holder.setText(R.id.tv_allocate_order, "调拨单号：${item.stockPublicOrderNo}")
            .setText(R.id.tv_allocate_fws, "调出服务商：${item.sourceCustomerNo} ${item.sourceCustomerName}")
            .setText(R.id.tv_allocate_ifws, "调入服务商：${item.targetCustomerNo} ${item.targetCustomerName}")
            .setText(R.id.tv_allocate_company, "分公司： ${item.companyName}")
            .setText(R.id.tv_allocate_time, item.createTime)
            .setText(R.id.tv_allocate_status, item.statusName)
        // The status label is the view that was just given statusName, so its text comes from
        // statusName while its color comes from the separate status code.
        val qmuibtn = holder.getView<MyQMUIRoundButton>(R.id.tv_allocate_status)
        // Five codes map to theme colors; any other value matches no branch, and the background
        // stays as it already was.
        when (item.status) {
            "CREATE" ->qmuibtn.setBackgroundColor(context.resources.getColor(R.color.ui_primary))
            "SIGNED" ->qmuibtn.setBackgroundColor(context.resources.getColor(R.color.ui_disabled))
            "WAIT_APPROVAL" ->qmuibtn.setBackgroundColor(context.resources.getColor(R.color.ui_warn))
            "REJECT_APPROVAL" -> qmuibtn.setBackgroundColor(context.resources.getColor(R.color.ui_danger))
            "WAIT_SIGN" -> qmuibtn.setBackgroundColor(context.resources.getColor(R.color.list_purple))
        }

    }
}
