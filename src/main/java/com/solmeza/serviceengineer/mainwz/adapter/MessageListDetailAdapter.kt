/*
 * Binds paged push-message rows, each showing its inform time and its text. LoadMoreModule lets
 * the list that hosts this adapter attach load-more paging to it.
 */
package com.solmeza.serviceengineer.mainwz.adapter

import android.widget.TextView
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.mainwz.bean.PushMessageDetailBean

class MessageListDetailAdapter :
    MyBaseAdapter<PushMessageDetailBean, BaseViewHolder>(R.layout.item_message_list_detail), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: PushMessageDetailBean) {

        // Time_tv 发送时间 message_list_detai_item_content 内容
        holder.getView<TextView>(R.id.Time_tv).setText(item.informTime)
        holder.getView<TextView>(R.id.message_list_detai_item_content).setText(item.info)
    }
}
