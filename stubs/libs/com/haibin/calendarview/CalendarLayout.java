// Stand-in for the CalendarView library's (com.haibin:calendarview) CalendarLayout: holds a CalendarView that shows the month (expanded) or the selected week (shrunk).
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {
    private boolean expanded = true;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** whether the month is shown */
    public boolean p() {
        return expanded;
    }

    /** shrinks to the selected week */
    public boolean v() {
        expanded = false;
        CalendarView calendar = calendarView();
        if (calendar != null) calendar.showWeek(true);
        return true;
    }

    /** expands to the month */
    public boolean j() {
        expanded = true;
        CalendarView calendar = calendarView();
        if (calendar != null) calendar.showWeek(false);
        return true;
    }

    private CalendarView calendarView() {
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child instanceof CalendarView) return (CalendarView) child;
        }
        return null;
    }
}
