/*
 * Shows editable inventory rows and reports taps and edits back through two callbacks set by the
 * owner. Typing in the quantity, retail price and remark fields posts a delayed message to one
 * adapter-wide handler, which turns the message code into an opt_type and calls wrapText with the
 * part id and the text. Taps on the big image or the small select icon call selectItem instead.
 * Both callbacks are lateinit, so their setters must run before the first tap or the first
 * delivered edit message.
 */
package com.solmeza.serviceengineer.inventory.adapter

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import app.base.CacheManager
import app.base.ImageLoader
import app.base.StringUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.home.bean.BaseImageBean
import com.solmeza.serviceengineer.inventory.bean.InventoryBean
import app.util.Logger

class InventoryDetaileAdapter : MyBaseAdapter<InventoryBean, BaseViewHolder>(R.layout.function_inventory_item1){
    /**
     * opt_type is 1 from the small select icon, 2 from the big image when picture_id is present,
     * and 0 from the big image otherwise.
     */
    lateinit var selectItem: ((item: InventoryBean, opt_type: Int) -> Unit)
    /**
     * opt_type is 1 for quantity, 2 for retail price and 3 for remark; data is the field's whole
     * text at the moment of the change, possibly empty.
     */
    lateinit var wrapText: ((partId: String, data: String, opt_type: Int) -> Unit)
    fun  updateSelectItemListener(data: (item: InventoryBean, opt_type: Int) -> Unit) {
        selectItem = data
    }
    fun  updateWrapTextListener(data: (partId: String, data: String, opt_type: Int) -> Unit) {
        wrapText=data
    }
    /**
     * The no-argument Handler binds to the looper of the thread that builds the adapter, so it
     * must be built on a thread with a looper, normally the main one, and wrapText then runs
     * there.
     */
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            //按消息类型回传对应输入框的内容
            when (msg.what){
                1000 ->{
                    val bundle = msg.data
                    val data = bundle["data"] as String
                    val partId = bundle["partId"] as String
                    wrapText?.invoke(partId,data,1)
                }
                2000 ->{
                    val bundle = msg.data
                    val data = bundle["data"] as String
                    val partId = bundle["partId"] as String
                    wrapText?.invoke(partId,data,2)
                }
                3000 ->{
                    val bundle = msg.data
                    val data = bundle["data"] as String
                    val partId = bundle["partId"] as String
                    Logger.log("${data} ,, ${partId}")
                    wrapText?.invoke(partId,data,3)
                }
            }

        }
    }

    /**
     * The editable quantity and retail price fields watched below show what the row holds: what
     * was typed, else what submit sends in its place (the available stock, the base price).
     */
    override fun convert(heldper: BaseViewHolder, item: InventoryBean) {
        // Each field keeps its one watcher in its tag; it comes off before this bind writes the
        // row's values, so neither they nor later typing reach the part the row showed before.
        listOf(R.id.invetory_part_recycled_num_tv, R.id.invetory_part_indate_price_tv, R.id.invetory_remmark_price_tv).forEach {
            heldper.getView<EditText>(it).run { (tag as? TextWatcher)?.let { watcher -> removeTextChangedListener(watcher) } }
        }
        heldper.setText(R.id.invetory_num_tv, "" + item.availableQty)
            ?.setText(R.id.invetory_indate_tv, "" + item.basePrice)
            ?.setText(R.id.invetory_part_id_tv, item.partsId)
            ?.setText(R.id.invetory_part_name_tv, item.partsName)
            ?.setText(R.id.invetory_drawing_id_tv, item.partsDrawingNo)
            ?.setText(R.id.invetory_part_recycled_num_tv, "" + (if (item.qty < 0) item.availableQty else item.qty))
            ?.setText(R.id.invetory_part_indate_price_tv, "" + (if (item.retailPrice < 0) item.basePrice else item.retailPrice))
            ?.setText(R.id.invetory_remmark_price_tv, item.remark)
        //图片处理
        Logger.log("item.id:" + item.id)
        // Without a picture_id the small select icon is hidden and the big view shows the
        // add-image placeholder; with one, the big view loads galary_url, a different field from
        // the one tested.
        val select_item_iv2 =heldper.getView<ImageView>(R.id.invetory_small_select_item_iv)
        if (StringUtils.isEmptyOrNull(item.picture_id)) {
            Logger.log("999999")
            select_item_iv2?.visibility = View.INVISIBLE
            heldper.setImageResource(R.id.invetory_big_select_item_iv1,R.mipmap.add_image_icon)
        } else {
            Logger.log("88888")
            select_item_iv2?.visibility = View.VISIBLE
            ImageLoader.loadImage(context, item.galary_url, heldper.getView<ImageView>(R.id.invetory_big_select_item_iv1))
        }

        // setOnClickListener replaces the previous listener, so a recycled row's taps always
        // report the item given to this bind.
        heldper.getView<ImageView>(R.id.invetory_big_select_item_iv1).setOnClickListener {
            //点击 选择图片
            onImageClick(item, this, it)
        }
        select_item_iv2.setOnClickListener {
            //点击 选择项
            onSelectClick(this, item, it)
        }
        // addTextChangedListener adds rather than replaces: the watcher is kept in the tag so the
        // next bind takes it off.
        var etInvetoryRemmarkPrice: EditText = heldper.getView(R.id.invetory_part_recycled_num_tv)
        etInvetoryRemmarkPrice?.let {
            etInvetoryRemmarkPrice!!.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
                override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                    Logger.log("onTextChanged,,")
                    // Every change posts its own message and messages already queued stay queued,
                    // so a burst of typing gives one wrapText call per change, each 800 ms after
                    // it and carrying the text as it was then.
                    val msg = handler!!.obtainMessage()
                    msg.what = 1000
                    val bundle = Bundle()
                    // Messages posted before a rebind still arrive after it, carrying the part id
                    // of the item the row showed at that time.
                    bundle.putSerializable("partId",  item.partsId)
                    bundle.putSerializable("data",  etInvetoryRemmarkPrice?.getText()?.toString() ?: "")
                    msg.data = bundle
                    handler?.sendMessageDelayed(msg, 800)
                }

                override fun afterTextChanged(editable: Editable?) {}
            }.also { etInvetoryRemmarkPrice.tag = it })
        }
        // Same pattern as the quantity field, with code 2000 so the handler reports opt_type 2.
        var etInvetoryRemmarkPrice2: EditText = heldper.getView(R.id.invetory_part_indate_price_tv)
        etInvetoryRemmarkPrice2?.let {
            etInvetoryRemmarkPrice2!!.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
                override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                    Logger.log("onTextChanged,,")
                    val msg = handler!!.obtainMessage()
                    msg.what = 2000
                    val bundle = Bundle()
                    bundle.putSerializable("partId",  item.partsId)
                    bundle.putSerializable("data",  etInvetoryRemmarkPrice2?.getText()?.toString() ?: "")
                    msg.data = bundle
                    handler?.sendMessageDelayed(msg, 800)
                }

                override fun afterTextChanged(editable: Editable?) {}
            }.also { etInvetoryRemmarkPrice2.tag = it })
        }
        // Same pattern again for the remark, with code 3000 for opt_type 3.
        var etInvetoryRemmarkPrice3: EditText = heldper.getView(R.id.invetory_remmark_price_tv)
        etInvetoryRemmarkPrice3?.let {
            etInvetoryRemmarkPrice3!!.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
                override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                    Logger.log("onTextChanged,,")
                    val msg = handler!!.obtainMessage()
                    msg.what = 3000
                    val bundle = Bundle()
                    bundle.putSerializable("partId",  item.partsId)
                    bundle.putSerializable("data",  etInvetoryRemmarkPrice3?.getText()?.toString() ?: "")
                    msg.data = bundle
                    handler?.sendMessageDelayed(msg, 800)
                }

                override fun afterTextChanged(editable: Editable?) {}
            }.also { etInvetoryRemmarkPrice3.tag = it })
        }

    }


    private fun onSelectClick(adapter: InventoryDetaileAdapter, item: InventoryBean, v: View) {
        adapter.selectItem?.invoke(item, 1)
    }

    private fun onImageClick(item: InventoryBean, adapter: InventoryDetaileAdapter, v: View) {
        // A picture_id that isNotEmpty accepts reports 2; anything else reports 0.
        if (StringUtils.isNotEmpty(item.picture_id)) {
            adapter.selectItem?.invoke(item, 2)
        } else {
            //没图片
            adapter.selectItem?.invoke(item, 0)
        }
    }

    // Item 进入屏幕时，把大图视图放入缓存
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)

        // Only when the item view's tag holds a BaseImageBean is the big image view registered in
        // the page_main cache, keyed by its bigImageId.
        if (data.isNotEmpty()) {
            val img = holder.getView<ImageView>(R.id.invetory_big_select_item_iv1)
            val bean = holder.itemView.tag
            if (bean is BaseImageBean) {
                CacheManager.getCache("page_main").put(bean.bigImageId, img)
            }
        }
    }

    // Item 移出屏幕时，从缓存中移除大图视图
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Removes the entry under the same bigImageId key, so the cache keeps no view that has
        // left the screen.
        if (data.isNotEmpty()) {
            val bean = holder.itemView.tag
            if (bean is BaseImageBean) {
                CacheManager.getCache("page_main").remove(bean.bigImageId)
            }
        }
    }
}
