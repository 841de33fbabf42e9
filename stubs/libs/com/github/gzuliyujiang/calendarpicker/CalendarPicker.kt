// Stand-in for AndroidPicker's date-range dialog (com.github.gzuliyujiang.calendarpicker.CalendarPicker), under the one-letter names the app calls.
package com.github.gzuliyujiang.calendarpicker

import android.app.Activity
import android.app.Dialog
import android.widget.LinearLayout
import android.widget.TextView
import com.github.gzuliyujiang.calendarpicker.core.CalendarView
import com.github.gzuliyujiang.calendarpicker.core.ColorScheme
import java.util.Date

/** The listener told the picked range when the user confirms. */
fun interface OnRangeDatePickListener {
    fun onRangeDatePicked(start: Date, end: Date)
}

/** A dialog with cancel and confirm above a calendar; confirm hands on the picked range. */
class CalendarPicker(activity: Activity?) : Dialog(activity!!) {
    private val cancelView = TextView(activity)
    private val okView = TextView(activity)
    private val calendarView = CalendarView(activity!!)
    private var listener: OnRangeDatePickListener? = null

    init {
        val bar = LinearLayout(activity).apply {
            addView(cancelView, LinearLayout.LayoutParams(0, -2, 1f))
            addView(okView, LinearLayout.LayoutParams(0, -2, 1f))
        }
        setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(bar)
            addView(calendarView, LinearLayout.LayoutParams(-1, -2))
        })
        cancelView.setOnClickListener { dismiss() }
        okView.setOnClickListener {
            val start = calendarView.start
            val end = calendarView.end
            if (start != null && end != null) {
                listener?.onRangeDatePicked(start, end)
                dismiss()
            }
        }
    }

    /** The range shown selected when the picker opens. */
    fun R(startMillis: Long, endMillis: Long) = calendarView.setRange(startMillis, endMillis)

    /** The cancel button. */
    fun E(): TextView = cancelView

    /** The confirm button. */
    fun F(): TextView = okView

    /** The colours. */
    fun P(colors: ColorScheme?) {
        calendarView.setColors(colors ?: ColorScheme())
        calendarView.getAdapter().n()
    }

    /** The calendar. */
    fun M(): CalendarView = calendarView

    /** The listener of the confirmed range. */
    fun Q(listener: OnRangeDatePickListener) {
        this.listener = listener
    }
}
