/*
 * Renders one row per message type with its name and an on/off icon. Taps on that icon go to a
 * callback as the item plus its current position in the adapter's data. The callback is a no-op
 * until setItemClickCallback replaces it.
 */
package com.solmeza.serviceengineer.mainwz.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.mainwz.bean.MessageTypeBean

class UpdateMessageAdapter : MyBaseAdapter<MessageTypeBean, BaseViewHolder>(R.layout.item_message_update) {

    private var itemClickCallback: (MessageTypeBean, Int) -> Unit = { _, _ -> }

    override fun convert(holder: BaseViewHolder, item: MessageTypeBean) {
        holder.getView<TextView>(R.id.tv_type_name).text = item.name
        // Only checks == 0 shows the closed icon; any other value shows the open one.
        if (item.checks == 0) {
            holder.getView<ImageView>(R.id.iv_status).setImageResource(R.drawable.icon_msg_check_close)
        } else {
            holder.getView<ImageView>(R.id.iv_status).setImageResource(R.drawable.icon_msg_check_open)
        }
        holder.getView<ImageView>(R.id.iv_status).setOnClickListener {onCheckClick(item, it)}
    }

    private fun onCheckClick(item: MessageTypeBean, view: View) {
        itemClickCallback(item, getItemPosition(item))
    }

    fun setItemClickCallback(clickCbItem: (MessageTypeBean, Int) -> Unit) {
        itemClickCallback = clickCbItem
    }
}
