/*
 * Single-row counterpart of CustomMonthView, with the same paints, icon, colours and text choice;
 * n() derives markSize. Since there is no y argument, positions are measured from the row top at
 * 0. The icon sits at y 0, the text top is at -p / 6, and the scheme dot is at markMargin +
 * markRadius.
 */
package com.solmeza.serviceengineer.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;
import com.solmeza.serviceengineer.R;

public class CustomWeekView extends WeekView {
    private Paint titlePaint = new Paint();
    private Paint lunarPaint = new Paint();
    private Paint holidayPaint = new Paint();
    private Paint selectedCirclePaint = new Paint();
    private Paint markPaint = new Paint();

    private Bitmap markBitmap = null;

    private float markRadius;
    private float markPadding;
    private int markMargin;

    private float textBaselineOffset;
    private int markSize;

    public CustomWeekView(Context context) {
        super(context);
        titlePaint.setTextSize(dpToPx(context, 8));
        titlePaint.setColor(Color.WHITE);
        titlePaint.setAntiAlias(true);
        titlePaint.setFakeBoldText(true);

        lunarPaint.setColor(0xff489dff);
        lunarPaint.setAntiAlias(true);
        lunarPaint.setTextAlign(Paint.Align.CENTER);

        markPaint.setAntiAlias(true);
        markPaint.setStyle(Paint.Style.FILL);
        markPaint.setTextAlign(Paint.Align.CENTER);
        markPaint.setFakeBoldText(true);
        markPaint.setColor(Color.parseColor("#19D1C1"));

        holidayPaint.setAntiAlias(true);
        holidayPaint.setStyle(Paint.Style.FILL);
        holidayPaint.setTextAlign(Paint.Align.CENTER);
        holidayPaint.setColor(0xffff0000);
        selectedCirclePaint.setAntiAlias(true);
        selectedCirclePaint.setStyle(Paint.Style.FILL);
        selectedCirclePaint.setColor(0xffeaeaea);

        this.markRadius = dpToPx(getContext(), 3);
        this.markMargin = dpToPx(getContext(), 3);
        this.markPadding = dpToPx(context, 2);
        Paint.FontMetrics metrics = markPaint.getFontMetrics();
        this.textBaselineOffset = markRadius - metrics.descent + (metrics.bottom - metrics.top) / 2 + dpToPx(getContext(), 1);

        if (markBitmap == null) {
            // Decoded once per view and reused by every onDrawSelected call.
            markBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_schedule);
        }
    }

    // 按单元格宽高计算标记尺寸
    @Override
    protected void n() {
        lunarPaint.setTextSize(d.getTextSize());
        // Uses the same integer order as the month view: a minimum of 100 gives 9 * 5 = 45.
        markSize = Math.min(q, p) / 11* 5;
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean isSelect) {
        int cx = q / 2;
        int cy = p / 2;
        // Places the icon markSize * 4 / 5 px right of x, at the top of the row; for example, 36
        // px for a markSize of 45.
        canvas.drawBitmap(markBitmap, x + (markSize * 4 / 5), 0, i);
        return true;
    }


    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + q / 2;
        int cy = p / 2;
        int top = -p / 6;
        if (calendar.o() && !isSelected) {
            // Unlike the month view, the circle is raised by p / 10: with p at 100, its centre is
            // at 50 - 10 = 40.
            canvas.drawCircle(cx, cy-p/10, markSize, selectedCirclePaint);
        }
        if (hasScheme) {
            // With markMargin and markRadius both at 3 dp, the dot's centre sits 4.5 dp left of x
            // + q and 6 dp down.
            canvas.drawCircle(x + q - markMargin - markRadius / 2, markMargin + markRadius, markRadius, markPaint);
        }
        b.setColor(0xff333333);
        d.setColor(0xffcfcfcf);
        j.setColor(0xff333333);
        g.setColor(0xffcfcfcf);
        c.setColor(0xffe1e1e1);
        this.f.setColor(0xffe1e1e1);
        // Selected days always use k, with or without a scheme. Unselected days fall through to
        // the same j, c, l and b choice as in the month view.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.d()), cx, r + top, k);
        } else {
            if (hasScheme) {
                canvas.drawText(String.valueOf(calendar.d()), cx, r + top,
                        calendar.p() ? j : c);
            } else {
                canvas.drawText(String.valueOf(calendar.d()), cx, r + top, calendar.o() ? l :
                        calendar.p() ? b : c);
            }
        }

    }


    /**
     * Nothing is drawn here; the scheme dot comes from onDrawText.
     */
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {

    }


    /**
     * Rounds to the nearest pixel: 8 dp at density 2.0 gives 16.5, which truncates to 16.
     */
    private static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
