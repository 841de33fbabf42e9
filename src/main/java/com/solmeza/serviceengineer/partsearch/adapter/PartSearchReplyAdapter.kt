/*
 * Binds each ReplyList to a reply row showing a numbered label, code, drawing number, name and
 * remark.
 */
package com.solmeza.serviceengineer.partsearch.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.partsearch.bean.ReplyList

class PartSearchReplyAdapter : BaseQuickAdapter<ReplyList, BaseViewHolder>(R.layout.item_part_search_reply) {
    override fun convert(holder: BaseViewHolder, item: ReplyList) {
        // The number is layoutPosition plus one, so the row at position 2 shows the "no" string
        // followed by 3.
        holder.setText(R.id.item_part_search_reply_no_tv, context.getString(R.string.no)  + (holder.layoutPosition + 1))
            .setText(R.id.item_part_search_reply_code_tv, item.code)
            .setText(R.id.item_part_search_reply_drawing_tv, item.drawingNo)
            .setText(R.id.item_part_search_reply_name_tv, item.name)
            .setText(R.id.item_part_search_reply_desc_tv, item.remark)
    }
}
