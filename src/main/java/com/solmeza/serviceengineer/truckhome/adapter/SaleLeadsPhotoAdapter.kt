/*
 * Shows a grid of photo slots. A bean without a URL is the add-photo placeholder, and a bean with
 * a URL shows its image through ImageLoader. deleteVisible switches between an editable mode, with
 * delete buttons and the placeholder, and a read-only mode that hides both. Deletes are reported
 * to deleteListener by adapter position. While on screen, rows whose tag is a ReplayAttachments
 * also register their image view in the page_main cache.
 */
package com.solmeza.serviceengineer.truckhome.adapter

import android.text.TextUtils
import android.widget.ImageView

import app.base.CacheManager
import app.base.ImageLoader

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.home.bean.UploadPhoneBean
import com.solmeza.serviceengineer.repairinstruction.bean.ReplayAttachments

import app.util.Logger

class SaleLeadsPhotoAdapter :
    BaseQuickAdapter<UploadPhoneBean, BaseViewHolder>(R.layout.item_truck_home_picture) {

    var deleteListener: OnDeleteClickListener? = null
    var deleteVisible = true

    override fun convert(holder: BaseViewHolder, item: UploadPhoneBean) {
        Logger.log("conver:$item")
        // In read-only mode the placeholder slot is hidden too, so only real photos show.
        if (TextUtils.isEmpty(item.url)) {
            if (deleteVisible) {
                holder.setImageResource(R.id.item_image, R.mipmap.add_photo)
                    .setGone(R.id.item_image_delete, true)
            } else {
                holder.setImageResource(R.id.item_image, R.mipmap.add_photo)
                    .setGone(R.id.item_image_delete, true)
                    .setGone(R.id.item_image, true)
            }
        } else {
            holder.setGone(R.id.item_image, false)
            if (deleteVisible) {
                holder.setGone(R.id.item_image_delete, false)
            } else {
                holder.setGone(R.id.item_image_delete, true)
            }

            holder.getView<ImageView>(R.id.item_image_delete).setOnClickListener {
                // adapterPosition is read at tap time, so it reflects any moves that happened
                // after binding.
                deleteListener?.onDeleteClick(holder.adapterPosition)
            }

            val imageView = holder.getView<ImageView>(R.id.item_image)
            ImageLoader.loadImage(
                context,item.url,imageView,0)
        }

    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val imageView = holder.getView<ImageView>(R.id.item_image)
        val tag = holder.itemView.tag
        val item = if (tag is ReplayAttachments) tag else null
        if (item != null) {
            // The entry is keyed by the attachment id. The matching remove on detach limits the
            // cache to views that are currently attached.
            CacheManager.getCache("page_main")
                .put(item.id, imageView)
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val tag = holder.itemView.tag
        val item = if (tag is ReplayAttachments) tag else null
        if (item != null) {
            CacheManager.getCache("page_main").remove(item.id)
        }
    }

    interface OnDeleteClickListener {
        fun onDeleteClick(position: Int)
    }
}
