/*
 * Shows each KnowledgeVideos item as a video_item row with only its name as text; its attachment
 * URL and suffix are not bound to any view.
 */
package com.solmeza.serviceengineer.repairinstruction.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.repairinstruction.bean.KnowledgeVideos

class OnlineVideoAdapter : BaseQuickAdapter<KnowledgeVideos, BaseViewHolder>(R.layout.video_item){
    override fun convert(holder: BaseViewHolder, item: KnowledgeVideos) {
        holder.setText(R.id.tv_video_name,item.name)
    }
}
