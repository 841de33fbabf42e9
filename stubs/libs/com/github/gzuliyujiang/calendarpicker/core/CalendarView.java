// Stand-in for AndroidPicker's calendar view (com.github.gzuliyujiang.calendarpicker.core.CalendarView): a scrolling column of day cells.
package com.github.gzuliyujiang.calendarpicker.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Days from the first of the month two months before the range's start to the end of the range's
 * month, one cell each ("yyyy-MM-dd"). A tap picks the start, the next tap on the same or a later
 * day the end; a tap before the start, or after a whole range, begins again.
 */
public class CalendarView extends ScrollView {
    private final LinearLayout column;
    private final CalendarAdapter adapter = new CalendarAdapter(this);
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private Date start;
    private Date end;
    private ColorScheme colors = new ColorScheme();

    public CalendarView(Context context) {
        super(context);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column);
    }

    public CalendarAdapter getAdapter() {
        return adapter;
    }

    public Date getStart() {
        return start;
    }

    public Date getEnd() {
        return end;
    }

    public void setColors(ColorScheme colors) {
        this.colors = colors;
    }

    public void setRange(long startMillis, long endMillis) {
        start = dayOf(startMillis);
        end = dayOf(endMillis);
        redraw();
    }

    public void redraw() {
        column.removeAllViews();
        setBackgroundColor(colors.getBackgroundColor());
        Calendar first = Calendar.getInstance();
        first.setTime(start != null ? start : new Date());
        first.add(Calendar.MONTH, -2);
        first.set(Calendar.DAY_OF_MONTH, 1);
        Calendar last = Calendar.getInstance();
        last.setTime(end != null ? end : new Date());
        last.set(Calendar.DAY_OF_MONTH, last.getActualMaximum(Calendar.DAY_OF_MONTH));
        // Each day is a plain text row in one column, without the month grids and weekday headers
        // the library's calendar draws.
        while (!first.after(last)) {
            final Date day = first.getTime();
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setText(dayFormat.format(day) + noteOf(day));
            if (inRange(day)) {
                cell.setTextColor(colors.getSelectColor());
            }
            cell.setOnClickListener(view -> pick(day));
            column.addView(cell);
            first.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    private void pick(Date day) {
        if (adapter.getSingle() || start == null || end != null || day.before(start)) {
            start = day;
            end = adapter.getSingle() ? day : null;
        } else {
            end = day;
        }
        redraw();
    }

    private String noteOf(Date day) {
        if (day.equals(start)) {
            return " " + adapter.getStartNote();
        }
        if (day.equals(end)) {
            return " " + adapter.getEndNote();
        }
        return "";
    }

    private boolean inRange(Date day) {
        if (start == null) {
            return false;
        }
        return !day.before(start) && !day.after(end != null ? end : start);
    }

    private static Date dayOf(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
