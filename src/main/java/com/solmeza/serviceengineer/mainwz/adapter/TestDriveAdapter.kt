/*
 * Binds each test-drive booking to a list row: client name, phone, time and vehicle text, a status
 * label whose text and background come from scheduleStatus, and two icons driven by flags. Three
 * click targets feed one callback with the row's current position, a kind code and the item. These
 * are the row, the footer button and, only for finished deep test drives, the status label. The
 * callback starts as a no-op, so clicks before setClickCallback is called do nothing.
 */
package com.solmeza.serviceengineer.mainwz.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.mainwz.bean.TestDriveListBean

class TestDriveAdapter : MyBaseAdapter<TestDriveListBean, BaseViewHolder>(R.layout.item_test_drive) {

    /**
     * Arguments are position, kind (0 row, 1 footer, 2 status label) and the item. The position is
     * looked up with getItemPosition when the click happens, not when the row is bound.
     */
    private var clickCallback: (Int, Int, TestDriveListBean) -> Unit = { _, _, testDriveListBean -> }

    override fun convert(holder: BaseViewHolder, item: TestDriveListBean) {
        holder.getView<TextView>(R.id.tv_name)?.text = item.clientName
        // Rows are recycled, so the call icon is hidden and the status listener cleared before the
        // when. Only the state-3 branch turns them back on; otherwise a reused row would keep a
        // previous booking's icon or clickable label.
        holder.getView<ImageView>(R.id.iv_call)?.visibility = View.GONE
        holder.getView<TextView>(R.id.tv_status)?.setOnClickListener(null)
        // setOnClickListener(null) still leaves the label clickable, which would swallow taps meant
        // for the row.
        holder.getView<TextView>(R.id.tv_status)?.isClickable = false
        when(item.scheduleStatus){
            0 -> {
                //待付款
                holder.getView<TextView>(R.id.tv_status)?.text = "待付款"
                holder.getView<TextView>(R.id.tv_status)?.setBackgroundColor(Color.parseColor("#FF125BCF"))
            }
            1 -> {
                //待试驾
                holder.getView<TextView>(R.id.tv_status)?.text = "待试驾"
                holder.getView<TextView>(R.id.tv_status)?.setBackgroundColor(Color.parseColor("#FFFF9900"))
            }
            2 -> {
                //试驾中
                holder.getView<TextView>(R.id.tv_status)?.text = "试驾中"
                holder.getView<TextView>(R.id.tv_status)?.setBackgroundColor(Color.parseColor("#FF00A963"))
            }
            3 -> {
                holder.getView<ImageView>(R.id.iv_call)?.visibility = View.VISIBLE
                // Any turnCrmStatus other than 1, including 0, gets the icon_bu image.
                if (item.turnCrmStatus == 1) {
                    holder.getView<ImageView>(R.id.iv_call)?.setImageResource(R.drawable.icon_da)
                } else {
                    holder.getView<ImageView>(R.id.iv_call)?.setImageResource(R.drawable.icon_bu)
                }
                // Only deep test drives get the status-label click. For example, scheduleStatus 3
                // with deepTestDrive 0 shows the call icon and the completed label, but the label
                // stays unclickable from the reset above.
                if (item.deepTestDrive == 1) {
                    // evaluateStatus 0 picks the pending label; any other value picks the
                    // evaluated one.
                    if (item.evaluateStatus == 0) {
                        //待评价
                        holder.getView<TextView>(R.id.tv_status)?.text = "待评价"
                        holder.getView<TextView>(R.id.tv_status)?.setBackgroundColor(Color.parseColor("#FFFF4859"))
                    } else {
                        //已评价
                        holder.getView<TextView>(R.id.tv_status)?.text = "已评价"
                        holder.getView<TextView>(R.id.tv_status)?.setBackgroundColor(Color.parseColor("#FF6CCBFF"))
                    }
                    // Attaching a listener makes the label clickable again.
                    holder.getView<TextView>(R.id.tv_status)?.setOnClickListener {onStatusButtonClick(item, it)}
                } else {
                    //已完成
                    holder.getView<TextView>(R.id.tv_status)?.text = "已完成"
                    holder.getView<TextView>(R.id.tv_status)?.setBackgroundColor(Color.parseColor("#FFF8B592"))
                }
            }
            4 -> {
                //已关闭
                holder.getView<TextView>(R.id.tv_status)?.text = "已关闭"
                holder.getView<TextView>(R.id.tv_status)?.setBackgroundColor(Color.parseColor("#FFC5C8CE"))
            }
        }
        holder.getView<TextView>(R.id.tv_phone)?.text = "联系方式：${item.clientPhone}"
        holder.getView<TextView>(R.id.tv_time)?.text = "预约时间：${item.scheduleDate}"
        holder.getView<TextView>(R.id.tv_vehicle_type)?.text = "车型：${item.vehicleBrand}  ${item.vehicleCategory}"
        // Both branches set visibility, so a recycled row never keeps this icon from its previous
        // item.
        if (item.depthExperience == 1) {
            holder.getView<ImageView>(R.id.iv_handsome)?.visibility = View.VISIBLE
        } else {
            holder.getView<ImageView>(R.id.iv_handsome)?.visibility = View.GONE
        }
        // Listeners are re-attached on every bind and capture this item, so a tap reports the
        // booking the row currently shows.
        holder.getView<TextView>(R.id.btn_footer)?.setOnClickListener {onFooterButtonClick(item, it)}
        holder.getView<LinearLayout>(R.id.ll)?.setOnClickListener {onItemRowClick(item, it)}
    }

    private fun onStatusButtonClick(item: TestDriveListBean, view: View) {
        clickCallback(getItemPosition(item), 2, item)
    }

    private fun onFooterButtonClick(item: TestDriveListBean, view: View) {
        clickCallback(getItemPosition(item), 1, item)
    }

    private fun onItemRowClick(item: TestDriveListBean, view: View) {
        clickCallback(getItemPosition(item), 0, item)
    }

    fun setClickCallback(click: (Int, Int, TestDriveListBean) -> Unit) {
        clickCallback = click
    }
}
