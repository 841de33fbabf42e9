/*
 * Binds delivery attachment entries into a photo grid, showing each URL through Glide as a
 * center-cropped, rounded thumbnail, or an add-photo image when the URL is empty. The editable
 * flag decides whether the abnormal icon appears, and taps on that icon go to an
 * OnPhotoClickListener with the row position. Attach and detach callbacks keep the "page_main"
 * cache pointing at each attachment's live photo view.
 */
package com.solmeza.serviceengineer.transportation.adapter

import android.text.TextUtils
import android.widget.ImageView
import app.base.CacheManager
import app.util.CornerTransform as RoundedCornersTransform
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.transportation.bean.DeliveryAttachmentGroup

class UpLoadPhotoAdapter : BaseQuickAdapter<DeliveryAttachmentGroup, BaseViewHolder>(R.layout.item_deliver_photo) {
    /**
     * Read by convert on every bind, so a change only shows on rows bound afterwards.
     */
    private var editable: Boolean = false
    /**
     * May be null, in which case taps on the abnormal icon do nothing.
     */
    private var clickListener: OnPhotoClickListener? = null
    override fun convert(holder: BaseViewHolder, item: DeliveryAttachmentGroup) {
        // With no attachment URL the row shows the add-photo image and hides the abnormal marker,
        // whether or not editing is on; a recycled row drops its pending load, play icon and label.
        if (TextUtils.isEmpty(item.attachmentUrl)) {
            Glide.with(context).clear(holder.getView<ImageView>(R.id.ivPhoto))
            holder.setGone(R.id.playIcon, true).setGone(R.id.tvAbnormal, true)
            if (editable) {
                holder.setImageResource(R.id.ivPhoto, R.mipmap.ic_photo_add)
                        .setGone(R.id.ivAbnormal, true)
            } else {
                holder.setImageResource(R.id.ivPhoto, R.mipmap.ic_photo_add)
                        .setGone(R.id.ivAbnormal, true)
            }
        } else {
            // A URL is present, so the photo view is made visible.
            holder.setGone(R.id.ivPhoto, false)
            if (editable) {
                holder.setGone(R.id.ivAbnormal, false)
            } else {
                holder.setGone(R.id.ivAbnormal, true)
            }
            // The position is read at click time rather than bind time, so it stays correct after
            // rows move.
            holder.getView<ImageView>(R.id.ivAbnormal).setOnClickListener {
                clickListener?.onPhotoClick(holder.adapterPosition)
            }
            if (item.abnormal == true) {
                holder.setGone(R.id.tvAbnormal, false)
            } else {
                holder.setGone(R.id.tvAbnormal, true)
            }
            if (item.video){
                holder.setGone(R.id.playIcon,false)
            }else{
                holder.setGone(R.id.playIcon,true)
            }
            item.attachmentUrl?.let {
                // MultiTransformation runs in order: the bitmap is cropped to the view first, then
                // its corners are rounded with radius 10.
                Glide.with(context).load(it).apply(RequestOptions.bitmapTransform(
                    MultiTransformation(CenterCrop(), RoundedCornersTransform(context, 10f))
                ))
                    .into(holder.getView<ImageView>(R.id.ivPhoto)
                )
           }
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
       val image=holder.getView<ImageView>(R.id.ivPhoto)
        // Register the photo view under its attachment id so the main page can find it
        (holder.itemView.tag as? DeliveryAttachmentGroup)?.let {
            // The attachment id is force-unwrapped, so a tagged item with a null id throws here.
            CacheManager.get("page_main").put(it.attachmentId!!.toLong(),image)
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        (holder.itemView.tag as? DeliveryAttachmentGroup)?.let {
            // Removes the same key that attach added, so a row leaving the screen no longer leaves
            // its view in the cache.
            CacheManager.get("page_main").remove(it.attachmentId!!.toLong())
        }
    }
    fun getEditable() = editable

    /**
     * Receives the adapter position of the row whose abnormal icon was tapped.
     */
    interface OnPhotoClickListener {
        fun onPhotoClick(position: Int)
    }
}
