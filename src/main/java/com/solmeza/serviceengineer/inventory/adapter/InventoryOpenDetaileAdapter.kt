/*
 * Shows published inventory parts with read-only quantities and prices, and reports checkbox, edit
 * and image taps through one selectItem callback with an opt_type and a checked flag. The owner
 * sets the publication status and the manager id through setters; convert reads both on every
 * bind, so rows already bound change only when they are rebound. The edit link can appear only for
 * a publicized list viewed by the user whose session username equals managerId.
 */
package com.solmeza.serviceengineer.inventory.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import app.base.CacheManager
import app.base.ImageLoader
import app.base.UserSession
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.home.bean.BaseImageBean
import com.solmeza.serviceengineer.inventory.bean.OpenDataItem
import app.util.Logger

class InventoryOpenDetaileAdapter :
    MyBaseAdapter<OpenDataItem, BaseViewHolder>(R.layout.function_inventory_open_item) {
    /**
     * opt_type is 1 from the checkbox with its checked state, 0 from the edit link and 2 from the
     * image, both of these with false; onCheckClick calls it without a safe call, so it must be
     * set before the first tap.
     */
    lateinit var selectItem: ((item: OpenDataItem, opt_type: Int, ischeck: Boolean) -> Unit)
    private var managerId: String = ""
    private var statusNew = "NEW"
    private var statusPublicized = "PUBLICIZED"
    private var statusCancelPublicity = "CANCEL_PUBLICITY"
    private var statusFinished = "FINISHED"

    //公布状态
    private var status: String = ""
    fun  updateSelectItemListener(data: (item: OpenDataItem, opt_type: Int, ischeck: Boolean) -> Unit) {
        selectItem = data
    }

    fun updateManagerId(managerIdd: String) {
        managerId = managerIdd
    }

    fun updateStatus(ststus: String) {
        status = ststus
    }

    override fun convert(heldper: BaseViewHolder, item: OpenDataItem) {
        heldper.setText(R.id.invetory_num_tv, "" + item.qty)
            ?.setText(R.id.invetory_indate_tv, "" + item.allocatedQty)
            ?.setText(R.id.invetory_available_num_tv, "" +item.availableQty)
            ?.setText(R.id.invetory_part_recycled_num_tv, "" + item.cancelQty)
            ?.setText(R.id.invetory_part_indate_price_tv, "" + item.basePrice)
            ?.setText(R.id.invetory_part_price_tv, "" + item.retailPrice)
            ?.setText(R.id.invetory_part_id_tv, item.partsNo)
            ?.setText(R.id.invetory_part_name_tv, "" + item.partsName)
            ?.setText(R.id.invetory_drawing_id_tv, "" + item.partsDrawingNo)
            ?.setText(R.id.invetory_remark_tv, "" + item.remark)
        // Only the first attachment is shown; with none, loading nothing clears the image a
        // recycled row had.
        if (!item.attachmentList.isEmpty()) {
            Logger.log("attachmentUrl:" + item.attachmentList[0].attachmentUrl)
            ImageLoader.loadImage(
                context, item.attachmentList[0].attachmentUrl,
                heldper.getView(R.id.invetory_big_select_item_iv2), 0
            )
        } else {
            ImageLoader.loadImage(context, null, heldper.getView(R.id.invetory_big_select_item_iv2), 0)
        }
        var select_item_iv: CheckBox = heldper.getView(R.id.invetory_select_item_iv)
        select_item_iv?.setOnClickListener {
            //点击 选择项
            onCheckClick(select_item_iv, this, item, it)
        }

        val tvEditInfo = heldper.getView<TextView>(R.id.tv_edit_info)
        // status is the same for every row; any value not listed, including the initial empty
        // string, leaves the link's visibility as the layout or an earlier bind left it.
        when (status) {
            "NEW", "CANCEL_PUBLICITY", "FINISHED" -> tvEditInfo?.visibility = View.GONE
            "PUBLICIZED" -> {
                Logger.log("getUseID:" + UserSession.getInstance().getUsername() + ",,,managerId:" + managerId)
                // The link is shown, with its click listener, only on an exact match between the
                // session username and managerId.
                if (UserSession.getInstance().getUsername() == managerId) {
                    tvEditInfo?.visibility = View.VISIBLE
                    tvEditInfo?.setOnClickListener {
                        //点击编辑信息
                        onEditClick(this, item, it)
                    }
                } else {
                    tvEditInfo.setTextColor(context.resources.getColor(R.color.ui_primary))
                    tvEditInfo?.visibility = View.GONE
                }
            }
        }
        // Tapping the attachment image reports opt_type 2 for this item.
        var delete_item_iv: ImageView = heldper.getView(R.id.invetory_big_select_item_iv2)
        delete_item_iv?.setOnClickListener {
            onDeleteClick(this, item, it)
        }
    }

    // Item 进入屏幕时，把大图视图放入缓存
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)

        // Registers the attachment image view in the page_main cache under bigImageId, but only
        // when the item view's tag holds a BaseImageBean.
        if (data.isNotEmpty()) {
            val img = holder.getView<ImageView>(R.id.invetory_big_select_item_iv2)
            val bean = holder.itemView.tag
            if (bean is BaseImageBean) {
                CacheManager.getCache("page_main").put(bean.bigImageId, img)
            }
        }
    }

    // Item 移出屏幕时，从缓存中移除大图视图
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (data.isNotEmpty()) {
            val bean = holder.itemView.tag
            if (bean is BaseImageBean) {
                CacheManager.getCache("page_main").remove(bean.bigImageId)
            }
        }
    }

    private fun onCheckClick(checkBox: CheckBox, adapter: InventoryOpenDetaileAdapter, item: OpenDataItem, v: View) {
        // A CheckBox toggles itself before its click listener runs, so isChecked here is the state
        // after the tap.
        Logger.log("invetory_select_item_iv:" + checkBox!!.isChecked())
        adapter.selectItem.invoke(item, 1, checkBox!!.isChecked())
    }

    private fun onEditClick(adapter: InventoryOpenDetaileAdapter, item: OpenDataItem, v: View) {
        adapter.selectItem?.invoke(item, 0, false)
    }


    private fun onDeleteClick(adapter: InventoryOpenDetaileAdapter, item: OpenDataItem, v: View) {
        adapter.selectItem?.invoke(item, 2, false)
    }
}
