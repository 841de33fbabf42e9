/*
 * Shows each CRM menu child's MenuName and picks a local icon from its MenuCode. The icon is
 * loaded through the ImageRequests chain with(context).load(resource).into(icon).
 */
package com.solmeza.serviceengineer.mainwz.adapter

import android.widget.ImageView
import android.widget.TextView
import image.ImageRequests as ServiceAccessor
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.crm.bean.MenuCrmBean

class CrmMenuAdapter : MyBaseAdapter<MenuCrmBean.Children, BaseViewHolder>(R.layout.item_crmmenu) {
    override fun convert(holder: BaseViewHolder, item: MenuCrmBean.Children) {
        holder.getView<TextView>(R.id.main_tv_crm_name).text = item.MenuName
        val icon = holder.getView<ImageView>(R.id.iv_main_crm_menu)
        // The MenuCode must match one of these four codes exactly, including case. Any other code
        // loads nothing, and the ImageView keeps whatever drawable it already has.
        when (item.MenuCode) {
            "CONFIRMCAR" -> {
                ServiceAccessor.with(context).load(R.mipmap.verify_car_icon).into(icon)
            }

            "ACCOUNT_VISIT" -> {
                ServiceAccessor.with(context).load(R.mipmap.account_visit).into(icon)
            }
            "ACCOUNTSIGN" -> {
                ServiceAccessor.with(context).load(R.mipmap.ic_account_sign).into(icon)
            }
            "MDL_ACCOUNT" -> {
                ServiceAccessor.with(context).load(R.mipmap.ic_mdl_account).into(icon)
            }
            else -> {

            }
        }
    }
}
