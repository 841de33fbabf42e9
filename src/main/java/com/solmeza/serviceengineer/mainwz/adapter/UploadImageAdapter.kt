/*
 * Shows one slot per string: an empty string is an upload placeholder, and any other string is
 * loaded into the slot's image view. Taps go to an optional ImageActionListener as the holder's
 * adapter position and an action code. With no listener set, taps are ignored. compactMode changes
 * which views a placeholder and a loaded image show.
 */
package com.solmeza.serviceengineer.mainwz.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import app.base.ImageLoader
import app.util.Logger

class UploadImageAdapter(private val compactMode: Boolean = true) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_upload_image) {

    private var listener: ImageActionListener? = null

    override fun convert(holder: BaseViewHolder, item: String) {
        Logger.log("conver:$item")
        if (TextUtils.isEmpty(item)) {
            // In compact mode the placeholder shows the upload icon. Otherwise the image view is
            // hidden too, so the placeholder is not visible at all.
            if (compactMode) {
                holder.setImageResource(R.id.iv_image, R.drawable.icon_image_upload)
                    .setGone(R.id.iv_remove, true)
            } else {
                holder.setImageResource(R.id.iv_image, R.drawable.icon_image_upload)
                    .setGone(R.id.iv_remove, true)
                    .setGone(R.id.iv_image, true)
            }
            // Tapping the placeholder's image view reports action 3.
            holder.getView<ImageView>(R.id.iv_image).setOnClickListener {onRemoveClick(holder, it)}
        } else {
            if (compactMode) {
                holder.setGone(R.id.iv_remove, false)
            } else {
                // The image view is shown again here because a recycled placeholder holder in this
                // mode left it gone.
                holder.setGone(R.id.iv_remove, true)
                    .setGone(R.id.iv_image, false)
            }
            // Tapping iv_remove reports action 1, and tapping the loaded image reports action 2.
            holder.getView<ImageView>(R.id.iv_remove).setOnClickListener {onPreviewClick(holder, it)}
            holder.getView<ImageView>(R.id.iv_image).setOnClickListener {onReplaceClick(holder, it)}
            ImageLoader.loadImage(context, item, holder.getView<ImageView>(R.id.iv_image), 0)
        }
    }

    private fun onRemoveClick(holder: BaseViewHolder, view: View) {
        // adapterPosition is read at tap time, so it follows inserts and removals made since
        // binding. It is RecyclerView.NO_POSITION (-1) while the holder has no position.
        listener?.onAction(holder.adapterPosition, 3)
    }

    private fun onPreviewClick(holder: BaseViewHolder, view: View) {
        listener?.onAction(holder.adapterPosition, 1)
    }

    private fun onReplaceClick(holder: BaseViewHolder, view: View) {
        listener?.onAction(holder.adapterPosition, 2)
    }

    fun setListener(listener: ImageActionListener?) {
        this.listener = listener
    }

    interface ImageActionListener {
        fun onAction(position: Int, action: Int)
    }
}
