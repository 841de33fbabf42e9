/*
 * Shows feedback photos in a grid whose last cell can be an add slot. In edit mode (0) the add
 * slot opens the picker; display mode (1) hides the delete icons and gives no add click. Each
 * photo row stores its bean in itemView.tag, and convert, onViewAttachedToWindow and
 * onViewDetachedFromWindow keep the "page_main" cache mapping each visible photo's bigImageId to
 * its ImageView. Add and delete clicks go to the callbacks set through setOnAddPhotoListener and
 * setOnDeletePhotoListener.
 */
package com.solmeza.serviceengineer.home.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import app.base.CacheManager
import app.util.CornerTransform as RoundedCornerTransform
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.home.bean.BaseImageBean
import com.solmeza.serviceengineer.home.bean.FeedBackPhoneBean
import app.util.Logger

class PhotoGridAdapter(layoutResId: Int, data: MutableList<FeedBackPhoneBean>, displayMode: Int? = 0) :
    BaseQuickAdapter<FeedBackPhoneBean, BaseViewHolder>(layoutResId, data) {
    private val TAG = "PhotoGridAdapter"

    //0 为编辑模式，1为展示模式 默认编辑模式
    private var displayMode = 0

    /**
     * A null displayMode argument falls back to edit mode.
     */
    init {
        if (displayMode == null) {
            this.displayMode = 0
        } else this.displayMode = displayMode
    }

    /**
     * Registering these is optional: the click handlers check isInitialized, so a click before
     * registration does nothing.
     */
    lateinit var addPhoto: (FeedBackPhoneBean) -> Unit
    lateinit var deletePhoto: (FeedBackPhoneBean) -> Unit

    private fun onAddPhotoClick(item: FeedBackPhoneBean, view: View) {
        Logger.logTag(TAG, "3333")
        if (::addPhoto.isInitialized) {

            addPhoto(item)
        }
    }

    private fun onDeletePhotoClick(item: FeedBackPhoneBean, view: View) {
        if (::deletePhoto.isInitialized) {
            deletePhoto(item)
        }
    }

    override fun convert(holder: BaseViewHolder, item: FeedBackPhoneBean) {
        Logger.logTag(TAG, "00000")
        // The photoKey "default_add" marks the add placeholder, which shows the add_image drawable
        // instead of a photo.
        if ("default_add" == item.photoKey) {

            Glide.with(context).load(R.mipmap.add_image).into(holder.getView<ImageView>(R.id.iv_add_photo))
        } else {
            // The tag lets attach and detach find this item's image again. A row rebound while on
            // screen gets no detach or attach, so its cache entry moves here.
            if (holder.itemView.isAttachedToWindow) (holder.itemView.tag as? BaseImageBean)?.let { CacheManager.getCache("page_main").remove(it.bigImageId) }
            holder.itemView.tag = item
            if (holder.itemView.isAttachedToWindow) CacheManager.getCache("page_main").put(item.bigImageId, holder.getView<ImageView>(R.id.iv_add_photo))
            holder.getView<RelativeLayout>(R.id.rl_image)?.run {
                visibility = View.VISIBLE
            }
            // Center-crops first and then rounds the corners, so the corners are cut from the
            // cropped image.
            Glide.with(context).load(item.photoUrl)
                .apply(
                    RequestOptions.bitmapTransform(
                        MultiTransformation(CenterCrop(), RoundedCornerTransform(context, 10F))
                    )
                )
                .into(holder.getView<ImageView>(R.id.iv_add_photo))
        }

        // This is compared with the last index, getDefItemCount() - 1, so in a list of four only
        // index 3 can be the add slot.
        val itemPosition = getItemPosition(item)
        // The "default_add" placeholder in the last cell is the add slot: it hides delete and, in
        // edit mode only, opens the picker on click; a real photo there (ten photos) is a photo.
        if (itemPosition == getDefItemCount() - 1 && "default_add" == item.photoKey) {
            holder.getView<ImageView>(R.id.iv_delete_photo)?.run {
                visibility = View.GONE
            }
            Logger.logTag(TAG, "1111 itemPosition:" + itemPosition)
            if (displayMode == 0) {
                Logger.logTag(TAG, "2222")
                holder.getView<ImageView>(R.id.iv_add_photo)?.run {
                    setOnClickListener { onAddPhotoClick(item, it) }
                }

            }
        } else {
            Logger.logTag(TAG, "444")
            holder.getView<ImageView>(R.id.iv_delete_photo)?.run {
                visibility = View.VISIBLE
            }
            // Turning clickability off stops taps on a photo from reaching an add listener left on
            // a view that is reused from the add slot.
            holder.getView<ImageView>(R.id.iv_add_photo)?.run {
                isClickable = false
            }
        }

        // Every cell gets the delete handler, the add slot included, though the add slot's icon is
        // hidden.
        holder.getView<ImageView>(R.id.iv_delete_photo)?.run {
            setOnClickListener {
                onDeletePhotoClick(item, it)
            }
        }


        if (getDefItemCount() > 0) {

            holder.getView<ImageView>(R.id.iv_add_iv)?.visibility = View.GONE
        } else {
            holder.getView<ImageView>(R.id.iv_add_iv)?.visibility = View.VISIBLE
        }
        // This runs after the visibility steps above, so display mode hides delete on every cell.
        if (displayMode == 1) {
            holder.getView<ImageView>(R.id.iv_delete_photo)?.visibility = View.GONE
        }


    }

    /**
     * Only tags that are BaseImageBean are cached, keyed by bigImageId, and nothing happens while
     * data is empty.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (data.isNotEmpty()) {
            val settingsIv = holder.getView<ImageView>(R.id.iv_add_photo)
            val tag = holder.itemView.tag
            if (tag is BaseImageBean) {
                tag.run {
                    CacheManager.getCache("page_main")
                        .put(bigImageId, settingsIv)
                }
            }
        }
    }

    /**
     * Removes the entry added on attach, so the cache holds only rows on screen; rebinds while a
     * row is attached are handled in convert.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (data.isNotEmpty()) {
            val tag = holder.itemView.tag
            if (tag is BaseImageBean) {
                tag.run {
                    CacheManager.getCache("page_main").remove(bigImageId)

                }
            }
        }
    }

    fun setOnAddPhotoListener(item: (FeedBackPhoneBean) -> Unit) {
        addPhoto = item
    }

    fun setOnDeletePhotoListener(dele: (FeedBackPhoneBean) -> Unit) {
        deletePhoto = dele
    }
}
