// Stand-in for the CalendarView library's (com.haibin:calendarview) day-grid base: the paints and cell sizes subclasses draw with.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseView extends View {
    /** current-month day text */
    protected Paint b = textPaint(0xff111111);
    /** other-month day text */
    protected Paint c = textPaint(0xffcfcfcf);
    /** current-month lunar text */
    protected Paint d = textPaint(0xff999999);
    /** selected lunar text */
    protected Paint f = textPaint(0xff999999);
    /** other-month lunar text */
    protected Paint g = textPaint(0xffcfcfcf);
    /** scheme / selected background */
    protected Paint i = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** scheme day text */
    protected Paint j = textPaint(0xff333333);
    /** selected day text */
    protected Paint k = textPaint(Color.WHITE);
    /** today's text */
    protected Paint l = textPaint(0xff2196f3);
    /** cell height */
    protected int p;
    /** cell width */
    protected int q;
    /** text baseline inside a cell */
    protected float r;

    List<Calendar> days = new ArrayList<>();
    Calendar selected;
    Map<String, Calendar> schemes;
    CalendarView host;

    public BaseView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Every paint's size and colour is fixed here, while the library takes them from the
        // calendar's XML attributes.
        for (Paint paint : new Paint[]{b, c, d, f, g, j, k, l}) paint.setTextSize(14 * density);
        i.setStyle(Paint.Style.FILL);
        p = (int) (44 * density);
    }

    private static Paint textPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    abstract int rows();

    /** called once the cell size is known */
    abstract void prepare();

    abstract void drawCell(Canvas canvas, Calendar day, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(p * rows(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        q = w / 7;
        Paint.FontMetrics metrics = b.getFontMetrics();
        r = p / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2;
        prepare();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int index = 0; index < days.size(); index++) {
            Calendar day = days.get(index);
            int x = (index % 7) * q;
            int y = (index / 7) * p;
            boolean hasScheme = schemes != null && schemes.containsKey(day.toString());
            drawCell(canvas, day, x, y, hasScheme, day.sameDay(selected));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap-up selects whichever day lies under it; the library's date range limits and
        // intercept listener are not applied here.
        if (event.getAction() == MotionEvent.ACTION_UP && q > 0 && p > 0) {
            int index = ((int) event.getY() / p) * 7 + (int) event.getX() / q;
            if (index >= 0 && index < days.size() && host != null) host.select(days.get(index), true);
        }
        return true;
    }
}
