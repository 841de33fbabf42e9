/*
 * Binds channel customer rows, each with a selection checkbox, a status badge and text fields, and
 * sends taps on three of its views to one callback supplied by the caller. Each tap passes the
 * row's bean, the checkbox's checked state and a code: 0 for the checkbox, 2 for the phone text
 * and 1 for the follow-record area. The bean's isSelect flag keeps the selection across rebinds,
 * because checkbox taps write it and convert reads it back into the checkbox.
 * setSelectItemListener must run before any tap, because selectItem is lateinit and reading it
 * while unset throws.
 */
package com.solmeza.serviceengineer.mainwz.adapter

import android.graphics.Color
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.chad.library.adapter.base.module.LoadMoreModule
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.mainwz.bean.ChannelListBean

class ChannelListAdapter :
    MyBaseAdapter<ChannelListBean, BaseViewHolder>(R.layout.item_channel_sources), LoadMoreModule {
    /**
     * Receives the bean, the checkbox state and the tap code, and is assigned only through
     * setSelectItemListener.
     */
    lateinit var selectItem: (ChannelListBean, Boolean, Int?) -> Unit
    override fun convert(holder: BaseViewHolder, item: ChannelListBean) {
        val channelSelectItemIv = holder.getView<CheckBox>(R.id.channelSelectItemIv)
        val followRecordLl: LinearLayout = holder.getView(R.id.ll_follow_record)
        val statusChannelTv = holder.getView<TextView>(R.id.statusChannelTv)
        val tel = holder.getView<TextView>(R.id.tel)
        val costType = holder.getView<TextView>(R.id.costs_type_tv)
        val businessIncome = holder.getView<TextView>(R.id.businessIncome)
        val temIncome = holder.getView<TextView>(R.id.temIncome)
        // Listeners are set again on every bind, so a recycled view always reports the item it
        // shows now.
        channelSelectItemIv.setOnClickListener {
            onCheckClick(
                item,
                channelSelectItemIv,
                it
            )
        }
        tel.setOnClickListener {
            onStatusClick(
                item,
                channelSelectItemIv,
                it
            )
        }
        followRecordLl.setOnClickListener {
            onDetailClick(
                item,
                channelSelectItemIv,
                it
            )
        }
        costType.text = "经营类型：${item.typeName}"
        businessIncome.text = "来源大类：${item.sourceCategoriesName}"
        temIncome.text = "来源小类：${item.sourceSubcategoryName}"
        holder.getView<TextView>(R.id.customerName).text = item.customerName
        holder.getView<TextView>(R.id.tel).text = item.tel
        holder.getView<TextView>(R.id.intentionBrand_tv).text = "意向品牌：${item.intentionName}"
        // The address parts are joined with no separator, in the order province, city, district,
        // street.
        holder.getView<TextView>(R.id.address_tv).text =
            item.province + item.city + item.district + item.address
        holder.getView<TextView>(R.id.principal_name_tv).text = "负责人：${item.dispatchUserName}"
        holder.getView<TextView>(R.id.createTimeTv).text = "创建时间：${item.createTime}"
        val isStatus = item.status
        if (isStatus != null) {
            // Codes "1" and "2" show the checkbox and codes "3" and "4" hide it, and each code
            // sets its own label and background. A null status or any other code leaves these
            // three views as they are.
            when (isStatus) {
                "1" -> {
                    statusChannelTv.text = "未跟进"
                    statusChannelTv.setBackgroundColor(Color.parseColor("#F2FF9900"))
                    channelSelectItemIv.visibility = View.VISIBLE
                }

                "2" -> {
                    statusChannelTv.text = "跟进中"
                    statusChannelTv.setBackgroundColor(Color.parseColor("#FF4674FD"))
                    channelSelectItemIv.visibility = View.VISIBLE
                }

                "3" -> {
                    statusChannelTv.text = "合作"
                    statusChannelTv.setBackgroundColor(Color.parseColor("#FF08AB67"))
                    channelSelectItemIv.visibility = View.GONE
                }

                "4" -> {
                    statusChannelTv.text = "无意向"
                    statusChannelTv.setBackgroundColor(Color.parseColor("#FFC5C8CE"))
                    channelSelectItemIv.visibility = View.GONE
                }
            }
        }
        // Sets the checkbox from the stored flag, so a recycled checkbox shows this row's
        // selection and not that of the last row it held.
        if (item.isSelect) {
            channelSelectItemIv.isChecked = true
        } else {
            channelSelectItemIv.isChecked = false
        }

    }

    /**
     * Sets the flag of the row at pos and rebinds that row, so convert pushes the new flag into
     * the checkbox. pos must be a valid index into data.
     */
    fun setItemSelected(pos: Int, selected: Boolean) {
        data[pos].isSelect = selected
        notifyItemChanged(pos)
    }

    private fun onCheckClick(
        item: ChannelListBean,
        channelSelectItemIv: CheckBox,
        view: View
    ) {
        // The checkbox has already toggled by the time its click listener runs, so isChecked is
        // the new state. The callback sees that state before item.isSelect is updated to match it.
        selectItem.invoke(item, channelSelectItemIv.isChecked, 0)
        if (channelSelectItemIv.isChecked) {
            item.isSelect = true
        } else {
            item.isSelect = false
        }
    }


    private fun onStatusClick(
        item: ChannelListBean,
        channelSelectItemIv: CheckBox,
        view: View
    ) {
        selectItem.invoke(item, channelSelectItemIv.isChecked, 2)
    }

    private fun onDetailClick(item: ChannelListBean, channelSelectItemIv: CheckBox, view: View) {
        selectItem.invoke(item, channelSelectItemIv.isChecked, 1)
    }

    fun setSelectItemListener(data: (ChannelListBean, Boolean, Int?) -> Unit) {
        selectItem = data
    }
}
