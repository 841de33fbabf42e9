/*
 * Handles time-picker results for the test-drive screen. Each listener shows the chosen time in a
 * TextView and stores it in the activity's scheduleStartTime or scheduleEndTime as a "yyyy-MM-dd
 * HH:mm:ss" string. It then checks the range before calling presenter.loadUnassignedCars with the
 * user, brand, range and schedule id. Both halves of the range live on the activity, so each
 * listener compares against the value the other one left there. TimeUtils.compareDateTimes decides
 * between sending the query and showing a toast, and the Copy classes carry the same steps as the
 * classes above them.
 */
package com.solmeza.serviceengineer.mainwz.ui

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.base.UserSession
import app.nav.AppUtils
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import app.util.TimeUtil as TimeUtils
import com.solmeza.serviceengineer.R
import java.util.Date

/**
 * 选择起始时间监听器
 */
class StartTestDriveStartTimeChooseListener internal constructor(private val activity: StartTestDriveActivity) :
    OnTimeSelectListener {
    override fun onTimeSelect(date: Date, v: View?) {
        val descStart = activity.findViewById<TextView>(R.id.dirve_time_start)
        descStart?.text = activity.formatDateOf(date)
        // The value is stored before the check, so an out-of-order pick still replaces the earlier
        // start time on screen and in the activity.
        activity.scheduleStartTime = activity.formatDateOf(date, "yyyy-MM-dd HH:mm:ss")

        if (!TextUtils.isEmpty(activity.scheduleStartTime)) {
            // 结果为 3 表示结束时间晚于开始时间
            if (TimeUtils.compareDateTimes(
                    activity.scheduleStartTime,
                    activity.scheduleEndTime
                ) == 3
            ) {
                // The query runs only when compareDateTimes returns 3, which the existing comment reads
                // as end after start. Any other result, including an end time that has not been
                // chosen, shows the toast instead.
                activity.presenter
                    ?.loadUnassignedCars(
                        UserSession.getInstance().username,
                        activity.testDriveDetail?.vehicleBrand!!,
                        activity.scheduleStartTime,
                        activity.scheduleEndTime,
                        activity.testDriveDetail?.scheduleId.toString()
                    )
            } else {
                // No query is sent for this range. Because the new start time stays stored,
                // picking a later end time runs the check again through the end listener.
                AppUtils.showToast(
                    activity,
                    "结束时间必须大于开始时间"
                )
            }
        }
    }
}

/**
 * 选择起始时间监听器
 */
class StartTestDriveStartTimeChooseListenerCopy internal constructor(private val activity: StartTestDriveActivity) :
    OnTimeSelectListener {
    /**
     * Same steps as the start-time listener above: store the time, then query or warn depending on
     * the compareDateTimes result.
     */
    override fun onTimeSelect(date: Date, v: View?) {
        // Writes the same TextView and scheduleStartTime field as the listener above.
        val descStart = activity.findViewById<TextView>(R.id.dirve_time_start)
        descStart?.text = activity.formatDateOf(date)
        activity.scheduleStartTime = activity.formatDateOf(date, "yyyy-MM-dd HH:mm:ss")

        if (!TextUtils.isEmpty(activity.scheduleStartTime)) {
            // 结果为 3 表示结束时间晚于开始时间
            if (TimeUtils.compareDateTimes(
                    activity.scheduleStartTime,
                    activity.scheduleEndTime
                ) == 3
            ) {
                activity.presenter
                    ?.loadUnassignedCars(
                        UserSession.getInstance().username,
                        activity.testDriveDetail?.vehicleBrand!!,
                        activity.scheduleStartTime,
                        activity.scheduleEndTime,
                        activity.testDriveDetail?.scheduleId.toString()
                    )
            } else {
                AppUtils.showToast(
                    activity,
                    "结束时间必须大于开始时间"
                )
            }
        }
    }
}

/**
 * 选择结束时间监听器
 */
class StartTestDriveEndTimeChooseListener internal constructor(private val activity: StartTestDriveActivity) :
    OnTimeSelectListener {
    override fun onTimeSelect(date: Date, v: View?) {
        val descEnd = activity.findViewById<TextView>(R.id.dirve_time_end)
        descEnd?.text = activity.formatDateOf(date)
        // Stored before the gate below, so an end time picked first is kept and used once a start
        // time is chosen.
        activity.scheduleEndTime = activity.formatDateOf(date, "yyyy-MM-dd HH:mm:ss")

        // Only the start time is checked for emptiness. With no start time yet, an end pick stores
        // the value silently, with no query and no toast.
        if (!TextUtils.isEmpty(activity.scheduleStartTime)) {
            // 结果为 3 表示结束时间晚于开始时间
            if (TimeUtils.compareDateTimes(
                    activity.scheduleStartTime,
                    activity.scheduleEndTime
                ) == 3
            ) {
                // Reached only for an ordered range. testDriveDetail and its vehicleBrand must be
                // non-null here because of !!. A null presenter skips the call, and a null
                // scheduleId is sent as the text "null".
                activity.presenter
                    ?.loadUnassignedCars(
                        UserSession.getInstance().username,
                        activity.testDriveDetail?.vehicleBrand!!,
                        activity.scheduleStartTime,
                        activity.scheduleEndTime,
                        activity.testDriveDetail?.scheduleId.toString()
                    )
            } else {
                // The out-of-order end time stays on the label and in scheduleEndTime. The next
                // pick of either field compares the pair again.
                AppUtils.showToast(
                    activity,
                    "结束时间必须大于开始时间"
                )
            }
        }
    }
}

/**
 * 选择结束时间监听器
 */
class StartTestDriveEndTimeChooseListenerCopy internal constructor(private val activity: StartTestDriveActivity) :
    OnTimeSelectListener {
    /**
     * Same steps as the end-time listener above, with the same check on scheduleStartTime and the
     * same compareDateTimes rule.
     */
    override fun onTimeSelect(date: Date, v: View?) {
        val descEnd = activity.findViewById<TextView>(R.id.dirve_time_end)
        descEnd?.text = activity.formatDateOf(date)
        // Writes scheduleEndTime, the value the start listeners compare against.
        activity.scheduleEndTime = activity.formatDateOf(date, "yyyy-MM-dd HH:mm:ss")

        if (!TextUtils.isEmpty(activity.scheduleStartTime)) {
            // 结果为 3 表示结束时间晚于开始时间
            if (TimeUtils.compareDateTimes(
                    activity.scheduleStartTime,
                    activity.scheduleEndTime
                ) == 3
            ) {
                activity.presenter
                    ?.loadUnassignedCars(
                        UserSession.getInstance().username,
                        activity.testDriveDetail?.vehicleBrand!!,
                        activity.scheduleStartTime,
                        activity.scheduleEndTime,
                        activity.testDriveDetail?.scheduleId.toString()
                    )
            } else {
                // The toast text matches the other listeners, so the user sees the same message
                // whichever field was picked last.
                AppUtils.showToast(
                    activity,
                    "结束时间必须大于开始时间"
                )
            }
        }
    }
}
