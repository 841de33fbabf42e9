/*
 * Shows ReplayAttachments as item_photo tiles. An empty attachmentUrl gets a placeholder, which is
 * hidden entirely unless deletable is set; any other URL loads through ImageLoader, with a play
 * badge for videos. When type is "done", the delete icon is hidden and each on-screen row's photo
 * ImageView is kept in the "page_main" cache under its attachment id. That entry is added on
 * attach, removed on detach and swapped on rebind, using the item stored in the row's tag. In any
 * other mode, deletable decides the delete icon, and its taps report the row position to
 * OnDeleteListener.
 */
package com.solmeza.serviceengineer.workorder.adapter

import android.text.TextUtils
import android.widget.ImageView
import app.base.CacheManager
import app.base.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.repairinstruction.bean.ReplayAttachments
import app.util.Logger

class UpLoadRepairPhotoAdapter(private val type: String?, private val deletable: Boolean) :
    BaseQuickAdapter<ReplayAttachments, BaseViewHolder>(R.layout.item_photo) {

    private var deleteListener: OnDeleteListener? = null

    fun setOnDeleteListener(listener: OnDeleteListener?) {
        this.deleteListener = listener
    }

    override fun convert(holder: BaseViewHolder, item: ReplayAttachments) {
        Logger.log("conver:${item}")
        //无附件地址时显示占位图
        if (TextUtils.isEmpty(item.attachmentUrl)) {
            if (this.deletable) {
                holder.setImageResource(R.id.photo_image, R.mipmap.photo_bg_vector)
                    .setGone(R.id.photo_delete, true)
            } else {
                holder.setImageResource(R.id.photo_image, R.mipmap.photo_bg_vector)
                    .setGone(R.id.photo_delete, true)
                    .setGone(R.id.photo_image, true)
            }
        } else {
            Logger.log("TAG" + type);
            // This undoes a setGone(photo_image, true) left by an earlier placeholder bind of this
            // recycled holder.
            holder.setGone(R.id.photo_image, false)
            if("done" == type){
                holder.setGone(R.id.photo_delete, true)
                // The tag is set only in "done" mode. The attach and detach hooks read it back to
                // find the attachment id.
                // A row rebound while on screen gets no detach or attach, so its cache entry moves here.
                if (holder.itemView.isAttachedToWindow) (holder.itemView.tag as? ReplayAttachments)?.let { CacheManager.getCache("page_main").remove(it.id) }
                // The tag is replaced after the remove above, so the cache stays keyed by the
                // attachment now shown, not the one this holder showed before.
                holder.itemView.tag = item
                if (holder.itemView.isAttachedToWindow) CacheManager.getCache("page_main").put(item.id, holder.getView<ImageView>(R.id.photo_image))
            }else if (deletable) {
                //图片是否可删除
                holder.setGone(R.id.photo_delete, false)
            } else {
                holder.setGone(R.id.photo_delete, true)
            }
            //视频展示播放标志
            if (item.video) {
                holder.setGone(R.id.photo_video_play_iv, false)
            } else {
                holder.setGone(R.id.photo_video_play_iv, true)
            }
            // adapterPosition is read at tap time, so it reflects moves made since binding. It can
            // be RecyclerView.NO_POSITION (-1) while the row is being removed.
            holder.getView<ImageView>(R.id.photo_delete).setOnClickListener {
                deleteListener?.onDeleteClick(holder.adapterPosition)
            }

            ImageLoader.loadImage(context, item.attachmentUrl, holder.getView<ImageView>(R.id.photo_image), 0)

        }
    }


    interface OnDeleteListener {
        fun onDeleteClick(position: Int)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        if("done" == type){

            val image :ImageView = holder.getView(R.id.photo_image)
            // A row that has no tag, or a tag of another type, caches nothing here.
            val data = holder.itemView.tag as? ReplayAttachments
            data?.let {
                CacheManager.getCache("page_main").put(it.id,image)
            }

        }

    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if("done" == type){
            val data = holder.itemView.tag as? ReplayAttachments
            data?.let {
                CacheManager.getCache("page_main").remove(it.id)
            }

        }

    }


}
