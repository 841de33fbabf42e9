/*
 * Builds bottom-anchored date pickers with the bigkoo TimePickerBuilder, in four range variants:
 * 1950 to 2200, now to fifteen days ahead, a range from strings or from an offset, and 1950 to
 * now. Each public builder computes a start and an end Calendar and passes them, with the caller's
 * listener, into the same builder chain. It then hands the built view to configureDialogStyle
 * before returning it. The private per-variant callbacks only log, so a chosen date reaches
 * callers through the listener given to the builder constructor. create, createTimePicker and
 * buildTimePicker only forward to these builders.
 */
package app.util

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.solmeza.serviceengineer.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * TimePicker 工厂类
 * 提供各种常用的 TimePicker 创建方法
 */
object TimePickerFactory {

    /**
     * 创建完整日期范围的 TimePicker（从1950年到2200年）
     *
     * @param context 上下文
     * @param listener 时间选择监听器
     * @return 配置好的 TimePickerView
     */
    fun showFullRangePicker(
        context: Context,
        listener: OnTimeSelectListener,
    ): TimePickerView {
        val startDate = Calendar.getInstance()
        // The indexed set maps to Calendar.set(year, month, day) with a zero-based month, so the
        // range starts on the first of January 1950, at the current time of day.
        startDate[1950, 0] = 1
        val endDate = Calendar.getInstance()
        // The upper bound is set the same way, to the first of January 2200.
        endDate[2200, 0] = 1

        // The caller's listener goes to the constructor, and the lambdas passed to i and a route
        // to the private logging callbacks below. b ends the chain.
        val pvTime: TimePickerView = TimePickerBuilder(context, listener)
            .i { date: Date? -> this.onFullRangeTimeSelect(date) }
            .j(context.getString(R.string.pickerview_submit))
            .k(booleanArrayOf(true, true, true, false, false, false))
            .d(true)
            .a { this.onFullRangeCancel(it) }
            .f(5)
            .g(2.0f)
            .h(startDate, endDate)
            .e(Calendar.getInstance())
            .c(true)
            .b()

        // Styling has to follow b because it works on the built view. The same instance is then
        // returned.
        configureDialogStyle(pvTime)
        return pvTime
    }

    /**
     * Only writes a log line under the pvTime tag.
     */
    private fun onFullRangeTimeSelect(date: Date?) {
        Log.i("pvTime", "onTimeSelectChanged")
    }

    private fun onFullRangeCancel(v: View?) {
        Log.i("pvTime", "onCancelClickListener")
    }

    /**
     * 创建日期选择器（从今天开始的未来日期）
     *
     * @param context 上下文
     * @param listener 时间选择监听器
     * @return 配置好的 TimePickerView
     */
    fun showUpcomingDatePicker(
        context: Context,
        listener: OnTimeSelectListener,
    ): TimePickerView {
        // Both calendars are read when the call is made. Opening the picker at 14:30 gives a
        // window from 14:30 today to 14:30 fifteen days later.
        val startDate = Calendar.getInstance() // 起始时间
        val endDate = Calendar.getInstance() // 终止时间
        endDate.add(Calendar.DAY_OF_MONTH, 15) // 终止时间, 在当期基础上加15天

        // Unlike the full-range and past variants, five of the six flags are true here, and
        // startDate is passed to e as well as to h.
        val pvTime: TimePickerView = TimePickerBuilder(context, listener)
            .i { date: Date? -> this.onUpcomingTimeSelect(date) }
            .j(context.getString(R.string.pickerview_submit))
            .k(booleanArrayOf(true, true, true, true, true, false))
            .d(true)
            .a { this.onUpcomingCancel(it) }
            .f(Calendar.DAY_OF_MONTH)
            .g(2.0f)
            .h(startDate, endDate)
            .e(startDate)
            .c(true)
            .b()

        configureDialogStyle(pvTime)
        return pvTime
    }


    private fun onUpcomingTimeSelect(date: Date?) {
        Log.i("pvTime", "onTimeSelectChanged")
    }

    private fun onUpcomingCancel(v: View?) {
        Log.i("pvTime", "onCancelClickListener")
    }

    /**
     * 创建自定义日期范围的 TimePicker
     *
     * @param context 上下文
     * @param listener 时间选择监听器
     * @param calendarField 日历字段，如 DAY_OF_MONTH
     * @param amount 增加的数值
     * @param startDateStr 起始日期字符串（格式：yyyy-MM-dd HH:mm:ss）
     * @param endDateStr 终止日期字符串（格式：yyyy-MM-dd HH:mm:ss）
     * @return 配置好的 TimePickerView
     */
    fun showDatePickerRange(
        context: Context,
        listener: OnTimeSelectListener,
        calendarField: Int,
        amount: Int,
        startDateStr: String,
        endDateStr: String,
    ): TimePickerView {
        val startDate = Calendar.getInstance() // 起始时间
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // An empty startDateStr keeps the start at the current moment.
        if (!TextUtils.isEmpty(startDateStr)) {
            // parse throws ParseException when the text does not match yyyy-MM-dd HH:mm:ss.
            // Nothing here catches it, so the exception reaches the caller.
            startDate.setTime(format.parse(startDateStr)) // 起始时间
        }

        val endDate = Calendar.getInstance() // 终止时间
        if (TextUtils.isEmpty(endDateStr)) {
            // Example: DAY_OF_MONTH with amount 15 ends the range fifteen days after now, the same
            // as showUpcomingDatePicker. A negative amount puts the end before the start.
            endDate.add(calendarField, amount) // 终止时间, 在当前基础上增加 amount
        } else {
            // Same parse rule as the start: text that does not match throws out of this method.
            endDate.setTime(format.parse(endDateStr)) // 终止时间
        }

        // Same chain as the upcoming variant, so only the bounds computed above differ.
        val pvTime: TimePickerView = TimePickerBuilder(context, listener)
            .i { date: Date? -> this.onRangeTimeSelect(date) }
            .j(context.getString(R.string.pickerview_submit))
            .k(booleanArrayOf(true, true, true, true, true, false))
            .d(true)
            .a { this.onRangeCancel(it) }
            .f(Calendar.DAY_OF_MONTH)
            .g(2.0f)
            .h(startDate, endDate)
            .e(startDate)
            .c(true)
            .b()

        configureDialogStyle(pvTime)
        return pvTime
    }

    private fun onRangeTimeSelect(date: Date?) {
        Log.i("pvTime", "onTimeSelectChanged")
    }

    private fun onRangeCancel(v: View?) {
        Log.i("pvTime", "onCancelClickListener")
    }

    /**
     * 创建过去日期选择器（到今天为止）
     *
     * @param context 上下文
     * @param listener 时间选择监听器
     * @return 配置好的 TimePickerView
     */
    fun showPastDatePicker(
        context: Context,
        listener: OnTimeSelectListener,
    ): TimePickerView {
        val startDate = Calendar.getInstance()
        // The lower bound is the first of January 1950, as in the full-range variant.
        startDate[1950, 0] = 1
        // The end is the moment of the call. It is also passed to e, whereas the full-range
        // variant passes a separate fresh Calendar there.
        val endDate = Calendar.getInstance()

        val pvTime: TimePickerView = TimePickerBuilder(context, listener)
            .i { date: Date? -> this.onPastTimeSelect(date) }
            .j(context.getString(R.string.pickerview_submit))
            .k(booleanArrayOf(true, true, true, false, false, false))
            .d(true)
            .a { this.onPastCancel(it) }
            .f(5)
            .g(2.0f)
            .h(startDate, endDate)
            .e(endDate)
            .c(true)
            .b()

        configureDialogStyle(pvTime)
        return pvTime
    }

    private fun onPastTimeSelect(date: Date?) {
        Log.i("pvTime", "onTimeSelectChanged")
    }

    private fun onPastCancel(v: View?) {
        Log.i("pvTime", "onCancelClickListener")
    }

    /**
     * 日期选择器（1950年到2200年），同 showFullRangePicker
     */
    fun createTimePicker(
        context: Context,
        listener: OnTimeSelectListener,
    ): TimePickerView = showFullRangePicker(context, listener)

    /**
     * 自定义日期范围的选择器，同 showDatePickerRange
     */
    fun createTimePicker(
        context: Context,
        listener: OnTimeSelectListener,
        calendarField: Int,
        amount: Int,
        startDateStr: String,
        endDateStr: String,
    ): TimePickerView = showDatePickerRange(context, listener, calendarField, amount, startDateStr, endDateStr)

    /**
     * 自定义日期范围的选择器，同 showDatePickerRange
     */
    fun create(
        context: Context,
        listener: OnTimeSelectListener,
        calendarField: Int,
        amount: Int,
        startDateStr: String,
        endDateStr: String,
    ): TimePickerView = showDatePickerRange(context, listener, calendarField, amount, startDateStr, endDateStr)

    /**
     * 过去日期选择器（到今天为止），同 showPastDatePicker
     */
    fun buildTimePicker(
        context: Context,
        listener: OnTimeSelectListener,
    ): TimePickerView = showPastDatePicker(context, listener)

    /**
     * 配置对话框样式
     *
     * @param pvTime TimePickerView
     */
    private fun configureDialogStyle(pvTime: TimePickerView) {
        // The result of j() is used as a dialog whose window gets styled. The result of k() is
        // used as the container that receives the layout params.
        val mDialog = pvTime.j()!!
        if (mDialog != null) {
            // Full width, content height, pinned to the bottom of the parent FrameLayout.
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )

            // Zero side margins let the container reach both screen edges.
            params.leftMargin = 0
            params.rightMargin = 0
            val dialogContainerLayout = pvTime.k()
            // Skipped when k() returns null. The window styling below still runs.
            dialogContainerLayout?.layoutParams = params

            val dialogWindow = mDialog.window
            // When the dialog has no window, none of the animation, gravity or dim settings below
            // are applied.
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) // 修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM) // 改成Bottom,底部显示
                // On the zero-to-one dim scale, 0.3 darkens the content behind the picker lightly.
                dialogWindow.setDimAmount(0.3f)
            }
        }
    }
}
