// Stand-in for AndroidPicker's calendar adapter (com.github.gzuliyujiang.calendarpicker.core.CalendarAdapter), under the one-letter names the app calls.
package com.github.gzuliyujiang.calendarpicker.core

/** The calendar's options; n() redraws the days. */
class CalendarAdapter(private val view: CalendarView) {
    var single = false
        private set
    var startNote = ""
        private set
    var endNote = ""
        private set

    /** Single mode: one tap picks a one-day range. */
    fun h(single: Boolean): CalendarAdapter = apply { this.single = single }

    /** An option the app switches off; nothing here depends on it. */
    fun q(enabled: Boolean): CalendarAdapter = this

    /** The notes written under the first and last day of the range. */
    fun f(startNote: String, endNote: String): CalendarAdapter = apply {
        this.startNote = startNote
        this.endNote = endNote
    }

    fun n() = view.redraw()
}
