/*
 * Binds a vertical timeline of follow-up records. The first row gets the current-record dot, the
 * last row drops its connecting line, and the optional driving-test rows appear only when their
 * data is present. Each optional row is set to VISIBLE in one branch and GONE in the other,
 * because a recycled view may carry either state.
 */
package com.solmeza.serviceengineer.mainwz.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.mainwz.bean.FollowRecordBean

class FollowRecordAdapter : MyBaseAdapter<FollowRecordBean, BaseViewHolder>(R.layout.item_follow_record) {

    override fun convert(holder: BaseViewHolder, item: FollowRecordBean) {
        // The position comes from getItemPosition(item) and not from the holder, so the dot and
        // the line depend on where this item sits in data.
        if (getItemPosition(item) == 0) {
            holder.getView<ImageView>(R.id.iv_follow_dot)?.setImageResource(R.mipmap.icon_follow_record_dot_current)
        } else {
            holder.getView<ImageView>(R.id.iv_follow_dot)?.setImageResource(R.mipmap.icon_follow_record_dot)
        }
        if ((data.size - 1) == getItemPosition(item)) {
            holder.getView<ImageView>(R.id.iv_line)?.setVisibility(View.GONE)
        } else {
            holder.getView<ImageView>(R.id.iv_line)?.setVisibility(View.VISIBLE)
        }
        holder.getView<TextView>(R.id.follow_record_date)?.setText(item.createTime)

        holder.getView<TextView>(R.id.follow_record_datetime)?.getText()
        holder.getView<TextView>(R.id.follow_record_content)?.setText(item.followUpNotes)
        holder.getView<TextView>(R.id.follow_record_name)?.setText(item.clientName)
        holder.getView<TextView>(R.id.follow_record_type)?.setText(item.followUpWay)
        // Both the start time and the end time must be non-empty. For example, start "09:00" and
        // end "10:00" shows "09:00至10:00", while a missing end hides the whole row.
        if (!TextUtils.isEmpty(item.scheduleStartTime) && !TextUtils.isEmpty(item.scheduleEndTime)) {
            holder.getView<LinearLayout>(R.id.drivingTestTime_ll)?.setVisibility(View.VISIBLE)
            holder.getView<TextView>(R.id.drivingTestTime_tv)
                ?.setText(item.scheduleStartTime.toString() + "至" + item.scheduleEndTime)
        }else{
            holder.getView<LinearLayout>(R.id.drivingTestTime_ll)?.setVisibility(View.GONE)

        }
        // A null or empty plate hides the test-vehicle row.
        if (!TextUtils.isEmpty(item.vehicleLicense)) {
            holder.getView<LinearLayout>(R.id.ll_drivingTestVehicle)?.setVisibility(View.VISIBLE)
            holder.getView<TextView>(R.id.driving_test_vehicle_tv)?.setText(item.vehicleLicense)
        }else{
            holder.getView<LinearLayout>(R.id.ll_drivingTestVehicle)?.setVisibility(View.GONE)

        }
    }


}
