// Stand-in for the CalendarView library's (com.haibin:calendarview) week-day header row, under the hook names the app's subclass overrides.
package com.haibin.calendarview;

import android.content.Context;
import android.widget.LinearLayout;

public class WeekBar extends LinearLayout {
    public WeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /** a day was selected */
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
    }

    /** the week now starts on weekStart (1 Sunday, 2 Monday, 7 Saturday) */
    protected void d(int weekStart) {
    }

    /** the column the day falls in, for a week starting on weekStart */
    protected int getViewIndexByCalendar(Calendar calendar, int weekStart) {
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.set(calendar.l(), calendar.f() - 1, calendar.d());
        int dayOfWeek = date.get(java.util.Calendar.DAY_OF_WEEK);
        if (weekStart == 1) return dayOfWeek - 1;
        if (weekStart == 2) return dayOfWeek == java.util.Calendar.SUNDAY ? 6 : dayOfWeek - 2;
        return dayOfWeek == java.util.Calendar.SATURDAY ? 0 : dayOfWeek;
    }
}
