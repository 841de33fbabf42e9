/*
 * Binds UpLoadImageBean items to item_repaire_photo rows. An item whose objectUrl is "noitem"
 * hides its photo area; any other item loads objectUrl or, when that is empty, attachmentUrl. Taps
 * on the add and delete icons pass the bound item to the addPhoto and deletePhoto callbacks. The
 * add icon is then shown only on the row at the last position.
 */
package com.solmeza.serviceengineer.workorder.adapter

import image.ImageRequests
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.workorder.bean.UpLoadImageBean
import app.util.Logger

class RepairePhotoFinshAdapter protected constructor() : BaseQuickAdapter<UpLoadImageBean, BaseViewHolder>(R.layout.item_repaire_photo) {

    override fun convert(holder: BaseViewHolder, item: UpLoadImageBean) {
        //"noitem" 占位项不显示图片区域
        if ("noitem" == item.objectUrl) {
            holder.getView<RelativeLayout>(R.id.layout_repaire_photo)?.visibility = View.GONE
        } else {
            holder.getView<RelativeLayout>(R.id.layout_repaire_photo)?.visibility = View.VISIBLE
            if (TextUtils.isEmpty(item.objectUrl)) {
                ImageRequests.with(context).load(item.attachmentUrl).into(holder.getView<ImageView>(R.id.iv_repaire_photo))
            } else {
                ImageRequests.with(context).load(item.objectUrl).into(holder.getView<ImageView>(R.id.iv_repaire_photo))
            }
        }

        // addPhoto and deletePhoto are lateinit, so both must be assigned before any icon is
        // tapped, or the tap throws UninitializedPropertyAccessException.
        holder.getView<ImageView>(R.id.iv_repaire_photo_add)?.setOnClickListener {
            addPhoto.invoke(item)
        }
        holder.getView<ImageView>(R.id.iv_repaire_photo_del)?.setOnClickListener {
            deletePhoto.invoke(item)
        }
        if (getDefItemCount() > 0) {
            Logger.logWithTag(logTag, "repaire_photo_del == 0")
            holder.getView<ImageView>(R.id.iv_repaire_photo_add)?.visibility = View.GONE
        } else {
            Logger.logWithTag(logTag, "repaire_photo_del ==2222")
            holder.getView<ImageView>(R.id.iv_repaire_photo_add)?.visibility = View.VISIBLE
        }
        // This overrides the hide above. With 4 items, only the row whose item sits at position 3
        // (4 - 1) shows the add icon.
        if (getItemPosition(item) == getDefItemCount() - 1) {
            holder.getView<ImageView>(R.id.iv_repaire_photo_add)?.visibility = View.VISIBLE
        }

    }


    private var logTag: String? = null
    lateinit var addPhoto: ((UpLoadImageBean) -> Unit)
    lateinit var deletePhoto: ((UpLoadImageBean) -> Unit)

}
