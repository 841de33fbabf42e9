/*
 * Binds message category rows with an icon, a name, a description and an unread-count badge, and
 * passes each row tap to a callback. It extends BaseQuickAdapter directly and takes its initial
 * list and its layout id from the caller.
 */
package com.solmeza.serviceengineer.mainwz.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.mainwz.bean.MessageTypeBean

class MessageCenterAdapter(list: MutableList<MessageTypeBean>?, i: Int) :
    BaseQuickAdapter<MessageTypeBean, BaseViewHolder>(i, list) {
    /**
     * Starts as a no-op, so a tap made before setClickCallback does nothing and does not fail.
     */
    private var clickCallback: (MessageTypeBean) -> Unit = { _ -> }

    override fun convert(holder: BaseViewHolder, item: MessageTypeBean) {
        Glide.with(holder.itemView.context).load(item.pic).into(holder.getView<ImageView>(R.id.message_center_item_icon))
        holder.getView<TextView>(R.id.message_center_item_title).text = item.name
        holder.getView<TextView>(R.id.message_center_item_desc).text = item.description
        // Only a count of exactly 0 hides the badge. Below 100 the badge shows the number, so 42
        // shows "42", and 100 or more shows "99+".
        if (item.count == 0) {
            holder.getView<View>(R.id.message_center_item_num_ll).visibility = View.GONE
            holder.getView<TextView>(R.id.message_center_item_num_tv).visibility = View.GONE
        } else {
            holder.getView<View>(R.id.message_center_item_num_ll).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.message_center_item_num_tv).visibility = View.VISIBLE
            if ((item.count ?: 0) < 100) {
                holder.getView<TextView>(R.id.message_center_item_num_tv)
                    .setText(item.count.toString())
            } else {
                holder.getView<TextView>(R.id.message_center_item_num_tv).setText("99+")
            }
        }
        holder.getView<LinearLayout>(R.id.message_center_item_ll).setOnClickListener {
            clickCallback.invoke(item)
        }
    }

    fun setClickCallback(clickCbItem: (MessageTypeBean) -> Unit) {
        this.clickCallback = clickCbItem
    }
}
