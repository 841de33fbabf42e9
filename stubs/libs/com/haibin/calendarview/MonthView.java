// Stand-in for the CalendarView library's (com.haibin:calendarview) month grid, under the hook names the app's subclass overrides.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class MonthView extends BaseView {
    public MonthView(Context context) {
        super(context);
    }

    /** the cell size is known */
    protected void o() {
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean isSelect);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    int rows() {
        return Math.max(1, (days.size() + 6) / 7);
    }

    @Override
    void prepare() {
        o();
    }

    @Override
    void drawCell(Canvas canvas, Calendar day, int x, int y, boolean hasScheme, boolean isSelected) {
        // Unlike the library, this passes true, not hasScheme, and draws the scheme even when this
        // returns false.
        boolean drawn = isSelected && onDrawSelected(canvas, day, x, y, true);
        if (hasScheme) onDrawScheme(canvas, day, x, y);
        onDrawText(canvas, day, x, y, hasScheme, drawn || isSelected);
    }
}
