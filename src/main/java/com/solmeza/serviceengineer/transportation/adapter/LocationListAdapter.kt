/*
 * Draws a route timeline from LocationDataBean entries: each row shows an address and its time,
 * styled by whether it is the first, last or an intermediate point, with a dotted connector
 * linking it to the next row. LoadMoreModule adds the library's load-more support, so the host can
 * append further pages to the list given at construction.
 */
package com.solmeza.serviceengineer.transportation.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.transportation.bean.LocationDataBean
import com.solmeza.serviceengineer.widget.DottedLineView

class LocationListAdapter(data:MutableList<LocationDataBean>) : BaseQuickAdapter<LocationDataBean, BaseViewHolder>(R.layout.item_location_list, data),
    LoadMoreModule {
    /**
     * Defaults to a no-op, so invoking it before a listener is set does nothing.
     */
    private var itemClickListener: (LocationDataBean) -> Unit = { _ -> }
    private var selectedPosition = -1 // 初始时选中的位置，这里默认为-1表示没有选中
    private var tag: String = "LocationListAdapter"

    private var placeholder = ""


    override fun convert(holder: BaseViewHolder, item: LocationDataBean) {
        val StartPosition = holder.getView<TextView>(R.id.tv_start)
        val TimeStartPosition = holder.getView<TextView>(R.id.tv_timeStart)
        val start_icon = holder.getView<ImageView>(R.id.start_icon)
        val dotted_view = holder.getView<DottedLineView>(R.id.dotted_view)

        // 设置开始地址的时间
        TimeStartPosition.text = item.createTime.toString()

        // 设置起点地址
        val itemPosition = getItemPosition(item)
        // Reset on every bind because the last-row branch hides it and the holder may be reused
        // for another position.
        dotted_view.visibility = View.VISIBLE
        // Branches are tried in order: with a single item, index 0 also equals size - 1, so it
        // gets start styling and keeps its connector. With three items, indexes 0, 1 and 2 get
        // start, middle and end styling.
        when (itemPosition) {
            0 -> { // 如果是第一个地址
                StartPosition.text = "起点：${item.detail}"
                StartPosition.setTextColor(context.resources.getColor(R.color.grey_999999))
                TimeStartPosition.setTextColor(context.resources.getColor(R.color.grey_999999))
                start_icon.setBackgroundResource(R.drawable.img_point_blue)
            }
            // Only the last row hides the dotted connector; every other row shows it.
            data.size - 1 -> { // 如果是最后一个地址
                StartPosition.text = "${item.detail}"
                StartPosition.setTextColor(context.resources.getColor(R.color.black_333333))
                TimeStartPosition.setTextColor(context.resources.getColor(R.color.black_444444))
                start_icon.setBackgroundResource(R.drawable.img_point_red)
                dotted_view.visibility = View.GONE
            }
            else -> { // 中间地址
                StartPosition.text = "${item.detail}"
                StartPosition.setTextColor(context.resources.getColor(R.color.black_333333))
                TimeStartPosition.setTextColor(context.resources.getColor(R.color.black_444444))
                start_icon.setBackgroundResource(R.drawable.img_point_grey)
            }
        }
    }

}
