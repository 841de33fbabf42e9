/*
 * Sets a fixed tv_day text for each item. A row tap logs the row's layout position and creates a
 * CustomToast showing it.
 */
package com.solmeza.serviceengineer.home.adapter

import app.base.CustomToast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.home.bean.HomeWorkListBean
import app.util.Logger

class HomeWorkListAdapter protected constructor() : BaseQuickAdapter<HomeWorkListBean, HomeWorkListHolder>(0) {


    override fun convert(holder: HomeWorkListHolder, item: HomeWorkListBean) {
              holder.setText(R.id.tv_day, "xiawu")
        // The position is read at tap time, so it reflects moves made after binding.
        holder.itemView.setOnClickListener {
            Logger.log("TAG", "setOnClickListener" + holder.getLayoutPosition())
            CustomToast(context, holder.getLayoutPosition().toString() + "")
        }
    }
}
