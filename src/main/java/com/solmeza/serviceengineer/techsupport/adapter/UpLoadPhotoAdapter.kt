/*
 * Shows attachments in item_upload rows. An entry without attachmentUrl gets the none placeholder
 * and no delete icon. Otherwise its image is loaded, and the delete icon reports the row's
 * position through the OnItemClickListener2 given to setItemClickListener.
 */
package com.solmeza.serviceengineer.techsupport.adapter

import android.text.TextUtils
import android.widget.ImageView
import app.base.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.repairinstruction.bean.ReplayAttachments
import app.util.Logger

class UpLoadPhotoAdapter: BaseQuickAdapter<ReplayAttachments, BaseViewHolder>(R.layout.item_upload){

    /**
     * Stays null until setItemClickListener is called; the safe call drops clicks made before
     * then.
     */
    private var itemClickListener: OnItemClickListener2? = null
    override fun convert(holder: BaseViewHolder, item: ReplayAttachments) {
        Logger.debug("convert:" + holder.adapterPosition)
        if (TextUtils.isEmpty(item.attachmentUrl)) {
            holder.setImageResource(R.id.dropMenuItemImg, R.mipmap.none)
                    .setGone(R.id.iv_upload_item_delete, true)
        } else {
            holder.setGone(R.id.iv_upload_item_delete, false)
            // The listener is set again on each bind and reads adapterPosition at click time. That
            // value can be -1 (NO_POSITION) while the row is being removed.
            holder.getView<ImageView>(R.id.iv_upload_item_delete).setOnClickListener {
                itemClickListener?.onItemClick(holder.adapterPosition)
            }
            // TextUtils.isEmpty already returned false, so attachmentUrl is non-null here and !!
            // cannot throw.
            ImageLoader.loadImage(context, item.attachmentUrl!!, holder.getView(R.id.dropMenuItemImg), 0)
        }
    }


    interface OnItemClickListener2 {

        fun onItemClick(position: Int)
    }

    fun setItemClickListener(itemClickListener: OnItemClickListener2?) {
        this.itemClickListener = itemClickListener
    }

}
