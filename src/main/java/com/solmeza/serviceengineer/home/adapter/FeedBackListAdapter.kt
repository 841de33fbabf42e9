/*
 * Lists feedback entries with each one's creation time, status label and content, and forwards a
 * tap on a row's rl_conten area to a callback the owner supplies.
 */
package com.solmeza.serviceengineer.home.adapter

import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.home.bean.FeedBackAllBean

class FeedBackListAdapter : MyBaseAdapter<FeedBackAllBean.FeedBackListDataBean, BaseViewHolder>(R.layout.item_feed_back_list) {

    /**
     * Must be set through updateMessageClickListener before any row is tapped, because reading a
     * lateinit property before assignment throws.
     */
    lateinit var messagellClick:((FeedBackAllBean.FeedBackListDataBean))->Unit
    override fun convert(holder: BaseViewHolder, item: FeedBackAllBean.FeedBackListDataBean) {

      holder.getView<TextView>(R.id.tv_time).text = item.createTime
      holder.getView<TextView>(R.id.tv_state).text = item.dealStatusLabel
      holder.getView<TextView>(R.id.tv_value).text = item.content

      // The listener is rebound on each bind, so a tap passes the item this row currently shows.
      holder.getView<RelativeLayout>(R.id.rl_conten).setOnClickListener {
          messagellClick?.invoke(item)
      }
    }

    fun updateMessageClickListener(item:((FeedBackAllBean.FeedBackListDataBean))->Unit){
        this.messagellClick = item
    }
}
