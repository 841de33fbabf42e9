/*
 * Binds attachment records into big-image rows and keeps a registry of the image views that are
 * currently on screen. convert loads each attachment URL into chat_image, shows the play badge
 * only when the suffix is a video type, and stores the item in the row's tag. The attach and
 * detach callbacks read that tag back. They put the ImageView into the "page_main" cache under the
 * item id, then remove it again, so the cache holds only attached rows.
 */
package com.solmeza.serviceengineer.repairinstruction.adapter

import android.widget.ImageView
import app.base.CacheManager
import app.base.FileUtils
import app.base.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.repairinstruction.bean.ReplayAttachments

class BigImageAdapter : BaseQuickAdapter<ReplayAttachments, BaseViewHolder>(R.layout.item_big_image) {
    override fun convert(holder: BaseViewHolder, item: ReplayAttachments) {
        // Attach and detach read the item back from this tag; a row whose tag is not a
        // ReplayAttachments is never added to the cache.
        holder.itemView.tag = item
        ImageLoader.loadImage(
            this.context,
            item.attachmentUrl,
            holder.getView(R.id.chat_image) as ImageView?,
            0
        )
        if (FileUtils.isVideoFile(item.attachmentSuffix)) {
            holder.setVisible(R.id.video_play, true)
        } else {
            holder.setVisible(R.id.video_play, false)
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val iv = holder.getView<ImageView>(R.id.chat_image)
        val tag = holder.itemView.tag
        val item: ReplayAttachments? = if (tag is ReplayAttachments) {
            tag
        } else {
            null
        }

        if (item != null) {
            CacheManager.getCache(TAG).put(item.id, iv)
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val tag = holder.itemView.tag
        val item: ReplayAttachments? = if (tag is ReplayAttachments) {
            tag
        } else {
            null
        }

        if (item != null) {
            CacheManager.getCache(TAG).remove(item.id)
        }
    }

    companion object {
        private const val TAG = "page_main"
    }
}
