// Stand-in for the CalendarView library's (com.haibin:calendarview) one-week row, under the hook names the app's subclass overrides.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class WeekView extends BaseView {
    public WeekView(Context context) {
        super(context);
    }

    /** the cell size is known */
    protected void n() {
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean isSelect);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);

    @Override
    int rows() {
        return 1;
    }

    @Override
    void prepare() {
        n();
    }

    @Override
    void drawCell(Canvas canvas, Calendar day, int x, int y, boolean hasScheme, boolean isSelected) {
        boolean drawn = isSelected && onDrawSelected(canvas, day, x, true);
        if (hasScheme) onDrawScheme(canvas, day, x);
        onDrawText(canvas, day, x, hasScheme, drawn || isSelected);
    }
}
