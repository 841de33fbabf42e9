/*
 * Binds a grid of feedback photos: a cell whose photoKey is "default_add" shows a fixed add icon,
 * and every other cell loads its photoUrl with center crop and rounded corners. Taps go out
 * through two callbacks set by the listener setters, one for the add cell and one for each delete
 * icon. While a cell tagged with a BaseImageBean is attached, its image view is registered in the
 * "page_main" view array of CacheManager, and it is removed on detach.
 */
package com.solmeza.serviceengineer.home.adapter

import image.ImageRequests as ServiceLookup
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import app.base.CacheManager
import app.util.CornerTransform as RoundCornerTransform
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.home.bean.BaseImageBean
import com.solmeza.serviceengineer.home.bean.FeedBackPhoneBean
import com.bumptech.glide.load.MultiTransformation as MultiTransform
import com.bumptech.glide.load.resource.bitmap.CenterCrop as CropTransform
import app.base.ImageOptions
import app.util.Logger

class TeachPhotoGridAdapter(
    layoutResId: Int,
    data: MutableList<FeedBackPhoneBean>,
    mode: Int? = 0
) : BaseQuickAdapter<FeedBackPhoneBean, BaseViewHolder>(layoutResId, data) {

    private val logTag = "PhotoGridAdapter"

    /**
     * 模式：0 可添加图片并显示删除按钮，1 隐藏删除按钮
     */
    private var mode = 0

    private var maxCount = 5

    init {
        // A null mode argument falls back to 0, the editable mode.
        this.mode = mode ?: 0
    }

    override fun convert(holder: BaseViewHolder, item: FeedBackPhoneBean) {
        Logger.debug(logTag, "00000")
        if ("default_add" == item.photoKey) {
            ServiceLookup.with(context)
                .load(R.drawable.mayday_mobile_kzz_white)
                .into(holder.getView(R.id.photo_tv) as ImageView)
        } else {
            // The tag is set only for real photos. The attach and detach hooks read it back to get
            // the bean's bigImageId.
            holder.itemView.setTag(item)
            val group = holder.getView<RelativeLayout>(R.id.alter_photo_group)
            group?.visibility = View.VISIBLE
            Logger.debug(logTag, "00000:" + item.photoUrl)

            // 网络图片按圆角加载
            ServiceLookup.with(context)
                .load(item.photoUrl)
                .apply(
                    ImageOptions.ofTransformation(
                        MultiTransform(CropTransform(), RoundCornerTransform(context, 10f)))
                )
                .into(holder.getView(R.id.photo_tv) as ImageView)
        }

        // The position is found by looking the item up in the data. The last-cell checks below
        // compare it with getDefItemCount() - 1, the index of the final data item.
        val itemPosition = getItemPosition(item)
        // Only the "default_add" placeholder in the last cell takes the add click; a real photo
        // there (the grid full) is not clickable.
        if (itemPosition == getDefItemCount() - 1 && "default_add" == item.photoKey) {
            Logger.debug(
                logTag,
                "1111 itemPosition:" + itemPosition + ",,getDefItemCount():" + getDefItemCount()
            )
            if (mode == 0) {
                Logger.debug(logTag, "2222")
                holder.getView<ImageView>(R.id.photo_tv)?.setOnClickListener { view: View? ->
                    Logger.debug(logTag, "3333")
                    // The check skips the call when no add listener has been set, because reading
                    // an unset lateinit property would throw.
                    if (this::addPhoto.isInitialized) {
                        this.addPhoto.invoke(item)
                    }
                }
            }
        } else {
            Logger.debug(logTag, "444")
            holder.getView<ImageView>(R.id.photo_tv)?.setClickable(false)
        }

        // Every cell except the last shows the delete icon, and the last cell shows it only for a
        // real photo. For example, with [photoA, photoB, default_add], cells 0 and 1 show delete,
        // while cell 2 hides it and takes the add click.
        if (itemPosition == getDefItemCount() - 1) {
            if (item.photoKey == "default_add") {
                holder.getView<ImageView>(R.id.delete_tv)?.visibility = View.GONE
            } else {
                holder.getView<ImageView>(R.id.delete_tv)?.visibility = View.VISIBLE
            }
        } else {
            holder.getView<ImageView>(R.id.delete_tv)?.visibility = View.VISIBLE
        }

        // The delete listener is attached on every cell, including the add cell whose icon is
        // hidden, and it reports the bound item.
        holder.getView<ImageView>(R.id.delete_tv)?.setOnClickListener { view: View? ->
            if (this::deletePhoto.isInitialized) {
                this.deletePhoto.invoke(item)
            }
        }
        if (getDefItemCount() > 0) {
            holder.getView<ImageView>(R.id.new_flag_iv)?.visibility = View.GONE
        } else {
            holder.getView<ImageView>(R.id.new_flag_iv)?.visibility = View.VISIBLE
        }

        // This runs after the visibility rules above, so in mode 1 the delete icon is hidden on
        // every cell whatever those rules chose.
        if (mode == 1) {
            holder.getView<ImageView>(R.id.delete_tv)?.visibility = View.GONE
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The cell's ImageView is stored under the bean's bigImageId, and detach removes the same
        // key, so an entry lasts only while its cell is attached.
        if (!data.isEmpty()) {
            val src = holder.getView<ImageView>(R.id.photo_tv)
            val item = holder.itemView.tag
            if (item is BaseImageBean) {
                val cacheManager = CacheManager.getViewArray("page_main")
                cacheManager.put(item.bigImageId, src)
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (!data.isEmpty()) {
            val item = holder.itemView.tag
            if (item is BaseImageBean) {
                val cacheManager = CacheManager.getViewArray("page_main")
                cacheManager.remove(item.bigImageId)
            }
        }
    }

    /**
     * 添加图片
     */
    lateinit var addPhoto: (FeedBackPhoneBean) -> Unit

    /**
     * 删除图片
     */
    lateinit var deletePhoto: (FeedBackPhoneBean) -> Unit

    /**
     * Each call replaces the previous add callback. Until one is set, taps on the add cell do
     * nothing.
     */
    fun setOnAddPhotoListener(item: (FeedBackPhoneBean) -> Unit) {
        this.addPhoto = item
    }

    fun setOnDeletePhotoListener(dele: (FeedBackPhoneBean) -> Unit) {
        this.deletePhoto = dele
    }
}
