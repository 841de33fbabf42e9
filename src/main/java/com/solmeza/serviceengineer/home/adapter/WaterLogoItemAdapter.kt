/*
 * Shows watermark logo choices with single selection: tapping a row selects it, clears the
 * previous row and reports the newly chosen bean through selectItem. The state is kept both in
 * each bean's selectItem flag and in selectedPosition, and every tap redraws all rows so each logo
 * icon follows its flag.
 */
package com.solmeza.serviceengineer.home.adapter

import android.widget.ImageView
import android.widget.LinearLayout
import app.base.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.home.bean.WaterMarkPicBean

class WaterLogoItemAdapter(list: MutableList<WaterMarkPicBean>?, i: Int) :
    BaseQuickAdapter<WaterMarkPicBean, BaseViewHolder>(i, list) {
    /**
     * Stays -1 until the first tap; until then the logo keeps the layout's default image.
     */
    private var selectedPosition = -1 //上一个选中的位置
    private var selectedAdvertId = ""
    lateinit var selectItem: (WaterMarkPicBean) -> Unit
    override fun convert(holder: com.chad.library.adapter.base.viewholder.BaseViewHolder, item: WaterMarkPicBean) {
        val bgImg = holder.getView<ImageView>(R.id.bg_img)

        //标志
        val logo = holder.getView<ImageView>(R.id.logo)
        val linerOnclick=holder.getView<LinearLayout>(R.id.view_click)

        // 设置点击时的显示状态
        linerOnclick.setOnClickListener {
            // Requests a redraw of every row before the flags change below.
            notifyDataSetChanged()
            // Tapping the already selected row flips its flag here and again below, so it stays
            // selected and no callback fires.
            if (selectedPosition != -1) {
                data[selectedPosition].selectItem = !data[selectedPosition].selectItem
            }
            // The callback fires only when the selection moves to a different row, including the
            // very first tap.
            if (selectedPosition != getItemPosition(item)) {
                selectItem(item)
            }
            item.selectItem = !item.selectItem
            selectedPosition = getItemPosition(item)
        }
        if (selectedPosition != -1) {
            if (item.selectItem) {
                logo.setImageResource(R.mipmap.icon_logo_select)
            } else {
                logo.setImageResource(R.mipmap.icon_logo_unselect)
            }
        }
        //选中的效果

        val matches = item.advertId.equals(selectedAdvertId)

        if (matches){
            if (selectedPosition != -1) {
                data[selectedPosition].selectItem = !data[selectedPosition].selectItem
            }
            val itemPosition = getItemPosition(item)
            item.selectItem = !item.selectItem
            selectedPosition = itemPosition
            selectedAdvertId=""
       }



        // 加载广告图
        ImageLoader.loadImage(context, item.advertPictureUrl ?: "", bgImg, 0)
    }

    /**
     * Must be called before the first tap, since selectItem is lateinit.
     */
    fun setSelectItemListener(data: (WaterMarkPicBean) -> Unit) {
        this.selectItem = data
    }
}
