package com.solmeza.serviceengineer.techsupport.adapter

import android.widget.ImageView
import app.base.CacheManager
import app.base.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.repairinstruction.bean.ReplayAttachments

class CommonImgAdapter :
    BaseQuickAdapter<ReplayAttachments, BaseViewHolder>(R.layout.item_common_img) {
    override fun convert(holder: BaseViewHolder, item: ReplayAttachments) {
        // The tag carries the bound item so the attach and detach callbacks can find its id; they
        // ignore holders whose tag is not a ReplayAttachments. A row rebound while on screen gets
        // no detach or attach, so its cache entry moves from the old id to the new one here.
        val oldTag = holder.itemView.tag
        if (oldTag is ReplayAttachments && holder.itemView.isAttachedToWindow) {
            CacheManager.getCache("page_main").remove(oldTag.id)
        }
        holder.itemView.tag = item
        if (holder.itemView.isAttachedToWindow) {
            CacheManager.getCache("page_main").put(item.id, holder.getView<ImageView>(R.id.item_img))
        }
        ImageLoader.loadImage(
            context,
            item.attachmentUrl,
            holder.getView(R.id.item_img),
            0
        )
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val view = holder.getView<ImageView>(R.id.item_img)
        val tag = holder.itemView.tag
        if (tag is ReplayAttachments) {
            // Attached image views are registered under the attachment id in the "page_main" cache
            // and removed again on detach.
            CacheManager.getCache("page_main").put(tag.id, view)
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val tag = holder.itemView.tag
        if (tag is ReplayAttachments) {
            // Removing on detach keeps the cache from holding views that are no longer on screen.
            CacheManager.getCache("page_main").remove(tag.id)
        }
    }
}
