/*
 * Binds upload slots in item_out_img rows. Each row shows a name, a required marker and an image
 * loaded from imgUrl. The delete icon and the image are registered as child-click targets, so the
 * host's item-child-click listener handles both. An imgUrl equal to "W004" gets the noon
 * placeholder and no play-icon update. In WorkOrderDetailActivity2, that url also keeps the delete
 * icon hidden.
 */
package com.solmeza.serviceengineer.techsupport.adapter

import app.base.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.repairinstruction.bean.UpLoadOutImgBean
import com.solmeza.serviceengineer.workorder.ui.WorkOrderDetailActivity2

class UpLoadOutImgAdapter : BaseQuickAdapter<UpLoadOutImgBean, BaseViewHolder>(R.layout.item_out_img) {

    init {
        // The child-click listener receives the clicked view, so it can tell delete from image by
        // view id.
        addChildClickViewIds(R.id.iv_upload_item_delete, R.id.imgeSimpleDraweeView)
    }

    override fun convert(holder: BaseViewHolder, item: UpLoadOutImgBean) {
        holder.setText(R.id.tv_upload_item_name, item.name)
            .setVisible(R.id.tv_isMustImg, item.isMust)
        if (item.imgUrl == "W004") {
            ImageLoader.loadImage(context, item.imgUrl, holder.getView(R.id.imgeSimpleDraweeView),R.mipmap.noon)
        } else {
            // setGone(true) removes the play overlay, so only video items show it.
            if (item.video) {
                holder.setGone(R.id.play, false)
            } else {
                holder.setGone(R.id.play, true)
            }
            ImageLoader.loadImage(context, item.imgUrl, holder.getView(R.id.imgeSimpleDraweeView),R.mipmap.none)
        }

        // An empty slot has nothing to delete. setVisible(false) makes the icon invisible but
        // keeps its space.
        if (item.imgUrl.isNullOrEmpty()) {
            holder.setVisible(R.id.iv_upload_item_delete, false)
        } else {
            /**
             * 如果是我的工单界面进来
             */
            if (context is WorkOrderDetailActivity2) {
                // Only orderType "doing" lets uploaded images be deleted; any other value hides
                // the button. When the host is another screen, none of these branches run and
                // delete visibility is left as it was.
                when ((context as WorkOrderDetailActivity2).orderType) {
                    "doing" -> {
                        if (item.imgUrl != "W004") {
                            holder.setVisible(R.id.iv_upload_item_delete, true)
                        } else {
                            holder.setVisible(R.id.iv_upload_item_delete, false)
                        }
                    }
                    else -> {
                        holder.setVisible(R.id.iv_upload_item_delete, false)
                    }
                }
            }
        }
    }
}
