// Stand-in for the CalendarView library's (com.haibin:calendarview) day, under the member names the app calls.
package com.haibin.calendarview;

public class Calendar {
    private int year;
    private int month;
    private int day;
    private int schemeColor;
    private String scheme;
    private boolean currentDay;
    private boolean currentMonth;

    /** year */
    public void O(int year) { this.year = year; }
    /** month, 1-12 */
    public void A(int month) { this.month = month; }
    /** day of month */
    public void u(int day) { this.day = day; }
    /** the scheme mark's colour */
    public void C(int color) { this.schemeColor = color; }
    /** the scheme text */
    public void B(String scheme) { this.scheme = scheme; }

    public int l() { return year; }
    public int f() { return month; }
    public int d() { return day; }
    public int getSchemeColor() { return schemeColor; }
    public String getScheme() { return scheme; }
    /** whether the day carries a scheme */
    public boolean m() { return scheme != null && !scheme.isEmpty(); }
    /** whether this is today */
    public boolean o() { return currentDay; }
    /** whether the day belongs to the month shown */
    public boolean p() { return currentMonth; }

    void setCurrentDay(boolean currentDay) { this.currentDay = currentDay; }
    void setCurrentMonth(boolean currentMonth) { this.currentMonth = currentMonth; }

    boolean sameDay(Calendar other) {
        return other != null && other.year == year && other.month == month && other.day == day;
    }

    /** yyyyMMdd, the key the scheme map is keyed by */
    @Override
    public String toString() {
        return year + (month < 10 ? "0" + month : String.valueOf(month)) + (day < 10 ? "0" + day : String.valueOf(day));
    }
}
