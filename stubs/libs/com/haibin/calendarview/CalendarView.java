// Stand-in for the CalendarView library's (com.haibin:calendarview) calendar: week-day header, month grid or one week, day selection and scheme marks; the member names are those the app calls.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Map;

public class CalendarView extends LinearLayout {

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarSelectListener {
        /**
         * This stub has no date range and never calls onCalendarOutOfRange. The library calls it
         * when a day outside the range set on the view is tapped.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    /**
     * In this stub the week always starts on Sunday, whatever the layout says. The library lets
     * the week start on Sunday, Monday or Saturday through its week_start_with attribute and its
     * setters.
     */
    private final int weekStart = 1;
    private final Calendar today = new Calendar();
    private int shownYear;
    private int shownMonth;
    private Calendar selected;
    private Map<String, Calendar> schemes;
    private OnMonthChangeListener monthChangeListener;
    private OnCalendarSelectListener selectListener;
    private WeekBar weekBar;
    private MonthView monthView;
    private WeekView weekView;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        today.O(now.get(java.util.Calendar.YEAR));
        today.A(now.get(java.util.Calendar.MONTH) + 1);
        today.u(now.get(java.util.Calendar.DAY_OF_MONTH));
        selected = today;
        shownYear = today.l();
        shownMonth = today.f();
        weekBar = (WeekBar) create(context, attribute(attrs, "week_bar_view"));
        if (weekBar == null) weekBar = new WeekBar(context);
        monthView = (MonthView) create(context, attribute(attrs, "month_view"));
        weekView = (WeekView) create(context, attribute(attrs, "week_view"));
        addView(weekBar);
        weekBar.d(weekStart);
        if (monthView != null) addView(monthView);
        if (weekView != null) {
            addView(weekView);
            weekView.setVisibility(GONE);
        }
        l();
    }

    private static String attribute(AttributeSet attrs, String name) {
        if (attrs == null) return null;
        for (int index = 0; index < attrs.getAttributeCount(); index++) {
            if (name.equals(attrs.getAttributeName(index))) return attrs.getAttributeValue(index);
        }
        return null;
    }

    private static View create(Context context, String className) {
        if (className == null) return null;
        try {
            return (View) Class.forName(className).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("calendar view class " + className, e);
        }
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    /** marks keyed by Calendar.toString() */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates;
        l();
    }

    public int getCurYear() {
        return today.l();
    }

    public int getCurMonth() {
        return today.f();
    }

    public int getCurDay() {
        return today.d();
    }

    /** the selected day */
    public Calendar getSelectedCalendar() {
        return selected;
    }

    /** the shown month's year and month */
    public int getShownYear() {
        return shownYear;
    }

    public int getShownMonth() {
        return shownMonth;
    }

    /** lays the month (and the selected week) out again, e.g. after the marks changed */
    public void l() {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(shownYear, shownMonth - 1, 1);
        int lead = (first.get(java.util.Calendar.DAY_OF_WEEK) - weekStart + 7) % 7;
        first.add(java.util.Calendar.DAY_OF_MONTH, -lead);
        java.util.Calendar probe = java.util.Calendar.getInstance();
        probe.clear();
        probe.set(shownYear, shownMonth - 1, 1);
        int daysInMonth = probe.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        int cells = ((lead + daysInMonth + 6) / 7) * 7;
        java.util.List<Calendar> days = new java.util.ArrayList<>();
        java.util.List<Calendar> week = new java.util.ArrayList<>();
        for (int index = 0; index < cells; index++) {
            Calendar day = new Calendar();
            day.O(first.get(java.util.Calendar.YEAR));
            day.A(first.get(java.util.Calendar.MONTH) + 1);
            day.u(first.get(java.util.Calendar.DAY_OF_MONTH));
            day.setCurrentMonth(day.f() == shownMonth);
            day.setCurrentDay(day.sameDay(today));
            Calendar marked = schemes == null ? null : schemes.get(day.toString());
            if (marked != null) {
                day.B(marked.getScheme());
                day.C(marked.getSchemeColor());
            }
            days.add(day);
            first.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        int selectedIndex = 0;
        for (int index = 0; index < days.size(); index++) {
            if (days.get(index).sameDay(selected)) selectedIndex = index;
        }
        int weekFirst = selectedIndex / 7 * 7;
        week.addAll(days.subList(weekFirst, weekFirst + 7));
        bind(monthView, days);
        bind(weekView, week);
    }

    private void bind(BaseView view, java.util.List<Calendar> days) {
        if (view == null) return;
        view.host = this;
        view.days = days;
        view.selected = selected;
        view.schemes = schemes;
        view.requestLayout();
        view.invalidate();
    }

    /** shows only the selected day's week (true) or the whole month (false) */
    void showWeek(boolean week) {
        // This stub swaps the two views at once, while the library's CalendarLayout animates
        // between month and week.
        if (monthView == null || weekView == null) return;
        monthView.setVisibility(week ? GONE : VISIBLE);
        weekView.setVisibility(week ? VISIBLE : GONE);
    }

    /** a day was tapped */
    void select(Calendar day, boolean isClick) {
        selected = day;
        boolean otherMonth = day.l() != shownYear || day.f() != shownMonth;
        shownYear = day.l();
        shownMonth = day.f();
        l();
        weekBar.onDateSelected(day, weekStart, isClick);
        if (otherMonth && monthChangeListener != null) monthChangeListener.onMonthChange(shownYear, shownMonth);
        if (selectListener != null) selectListener.onCalendarSelect(day, isClick);
    }
}
