/*
 * Binds each StoreItemdata public-notice record to a store_pub_item row with notice number,
 * customer number, area, creation time, address, status and company name. The customer number's
 * label comes from a string resource, so it follows the app's locale.
 */
package com.solmeza.serviceengineer.inventory.adapter

import com.chad.library.adapter.base.module.LoadMoreModule
import app.util.TimeUtil
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.inventory.bean.StoreItemdata

class PubListAdapter : MyBaseAdapter<StoreItemdata, BaseViewHolder>(R.layout.store_pub_item), LoadMoreModule {


    override fun convert(heldper: BaseViewHolder, item: StoreItemdata) {
        val customerNo=context.getString(R.string.replay_provider_code)

        heldper.setText(R.id.invetory_title_tv, "公示单号:${item.id}")
            .setText(R.id.invetory_part_no_tv, "${customerNo}:${item.customerNo}")
            .setText(R.id.invetory_part_name_tv, "区域:${item.area}${item.areaName}")
            .setText(
                R.id.pub_create_time_tv,
                TimeUtil.convertDateFormat(
                    item.createTime,
                    "yyyy-MM-dd HH:mm:ss",
                    "yyyy/MM/dd HH:mm:ss"
                ).toString()
            )//公示时间
            .setText(R.id.pub_store_address_tv, "地址：${item.address}")
            .setText(R.id.pub_store_status_tv, item.statusName)
            .setText(R.id.insurance_type_tv, item.companyName.toString())
    }
}
