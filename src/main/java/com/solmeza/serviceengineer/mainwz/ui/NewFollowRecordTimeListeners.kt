/*
 * Handles time-picker results for the follow-record screen. Each listener shows the chosen time in
 * a TextView and stores it on the activity's startTime or endTime as a "yyyy-MM-dd HH:mm:ss"
 * string. It then calls presenter.loadNoAssignCars with the user, brand, range and schedule id.
 * Both halves of the range live on the activity, so each listener sends whatever the other one
 * last stored. The Copy classes repeat the steps of the class above them.
 */
package com.solmeza.serviceengineer.mainwz.ui

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.base.UserSession
import com.solmeza.serviceengineer.R
import java.util.Date
import com.bigkoo.pickerview.listener.OnTimeSelectListener

/**
 * 选择起始时间监听器
 */
class NewFollowRecordStartTimeChooseListener internal constructor(private val activity: NewFollowRecordActivity) : OnTimeSelectListener {
    override fun onTimeSelect(date: Date, v: View?) {
        val descStart = activity.findViewById<TextView>(R.id.dirve_time_start)
        descStart?.text = activity.formatDateOf(date)
        // The label uses formatDateOf's default pattern, while the stored value uses this fixed
        // pattern. HH gives 24-hour hours, so a 3 PM pick is stored with 15.
        activity.startTime = activity.formatDateOf(date, "yyyy-MM-dd HH:mm:ss")

        if (!TextUtils.isEmpty(activity.startTime)) {
            // Runs as soon as a start time is stored, even if no end time was picked; endTime is
            // then whatever the activity already holds. testDriveDetail and its vehicleBrand must
            // be set, because !! throws otherwise. A null presenter skips the call, and a null
            // scheduleId is sent as the text "null".
            activity.presenter
                ?.loadNoAssignCars(
                    UserSession.getInstance().username,
                    activity.testDriveDetail?.vehicleBrand!!,
                    activity.startTime,
                    activity.endTime,
                    activity.testDriveDetail?.scheduleId.toString()
                )
        }
    }
}

/**
 * 选择起始时间监听器
 */
class NewFollowRecordStartTimeChooseListenerCopy internal constructor(private val activity: NewFollowRecordActivity) : OnTimeSelectListener {
    /**
     * Repeats the start listener above step for step, writing the same TextView and startTime
     * field.
     */
    override fun onTimeSelect(date: Date, v: View?) {
        val descStart = activity.findViewById<TextView>(R.id.dirve_time_start)
        descStart?.text = activity.formatDateOf(date)
        activity.startTime = activity.formatDateOf(date, "yyyy-MM-dd HH:mm:ss")

        if (!TextUtils.isEmpty(activity.startTime)) {
            activity.presenter
                ?.loadNoAssignCars(
                    UserSession.getInstance().username,
                    activity.testDriveDetail?.vehicleBrand!!,
                    activity.startTime,
                    activity.endTime,
                    activity.testDriveDetail?.scheduleId.toString()
                )
        }
    }
}

/**
 * 选择结束时间监听器
 */
class NewFollowRecordEndTimeChooseListener internal constructor(private val activity: NewFollowRecordActivity) : OnTimeSelectListener {
    override fun onTimeSelect(date: Date, v: View?) {
        val descEnd = activity.findViewById<TextView>(R.id.dirve_time_end)
        descEnd?.text = activity.formatDateOf(date)
        activity.endTime = activity.formatDateOf(date, "yyyy-MM-dd HH:mm:ss")

        // The gate checks startTime, not endTime. An end time picked before any start time is only
        // stored and shown, and the query waits for the next start pick.
        if (!TextUtils.isEmpty(activity.startTime)) {
            activity.presenter
                ?.loadNoAssignCars(
                    UserSession.getInstance().username,
                    activity.testDriveDetail?.vehicleBrand!!,
                    activity.startTime,
                    activity.endTime,
                    activity.testDriveDetail?.scheduleId.toString()
                )
        }
    }
}

/**
 * 选择结束时间监听器
 */
class NewFollowRecordEndTimeChooseListenerCopy internal constructor(private val activity: NewFollowRecordActivity) : OnTimeSelectListener {
    override fun onTimeSelect(date: Date, v: View?) {
        val descEnd = activity.findViewById<TextView>(R.id.dirve_time_end)
        descEnd?.text = activity.formatDateOf(date)
        activity.endTime = activity.formatDateOf(date, "yyyy-MM-dd HH:mm:ss")

        if (!TextUtils.isEmpty(activity.startTime)) {
            activity.presenter
                ?.loadNoAssignCars(
                    UserSession.getInstance().username,
                    activity.testDriveDetail?.vehicleBrand!!,
                    activity.startTime,
                    activity.endTime,
                    activity.testDriveDetail?.scheduleId.toString()
                )
        }
    }
}
