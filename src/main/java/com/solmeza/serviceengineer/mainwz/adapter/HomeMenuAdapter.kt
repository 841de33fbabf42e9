/*
 * Binds home menu entries: Glide loads each item's icon into the icon view using the adapter's
 * context, and the title is set on the text view.
 */
package com.solmeza.serviceengineer.mainwz.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.mainwz.bean.HomeMenuBean

class HomeMenuAdapter : MyBaseAdapter<HomeMenuBean, BaseViewHolder>(R.layout.item_home_menu) {
    override fun convert(holder: BaseViewHolder, item: HomeMenuBean) {
        val ivIcon = holder.getView<ImageView>(R.id.iv_icon)
        Glide.with(context).load(item.icon).into(ivIcon)
        holder.getView<TextView>(R.id.tv_title).text = item.title
    }
}
