/*
 * Renders month-grid cells for the calendarview MonthView. The constructor prepares the paints,
 * the mark sizes and an icon bitmap, and o() derives markSize. onDrawSelected stamps the icon, and
 * onDrawText draws the day number with an optional grey circle and scheme dot. onDrawText resets
 * the colours of b, d, j, g, c and f on every call before choosing one of them.
 */
package com.solmeza.serviceengineer.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.solmeza.serviceengineer.R;

import app.util.Logger;

public class CustomMonthView extends MonthView {

    private String logTag = "CustomMonthView";

    private Paint schemePaint = new Paint();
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

    public CustomMonthView(Context context) {
        super(context);

        schemePaint.setTextSize(dpToPx(context, 8));
        schemePaint.setColor(Color.WHITE);
        schemePaint.setAntiAlias(true);
        schemePaint.setFakeBoldText(true);

        lunarPaint.setColor(0xff489dff);
        lunarPaint.setAntiAlias(true);
        lunarPaint.setTextAlign(Paint.Align.CENTER);

        markPaint.setAntiAlias(true);
        markPaint.setStyle(Paint.Style.FILL);
        markPaint.setTextAlign(Paint.Align.CENTER);
        markPaint.setFakeBoldText(true);
        markPaint.setColor(Color.parseColor("#19D1C1"));

        selectedCirclePaint.setAntiAlias(true);
        selectedCirclePaint.setStyle(Paint.Style.FILL);
        selectedCirclePaint.setColor(0xffeaeaea);

        holidayPaint.setAntiAlias(true);
        holidayPaint.setStyle(Paint.Style.FILL);
        holidayPaint.setTextAlign(Paint.Align.CENTER);
        holidayPaint.setColor(0xffff0000);

        this.markRadius = dpToPx(getContext(), 3);
        this.markMargin = dpToPx(getContext(), 3);
        this.markPadding = dpToPx(context, 2);
        Paint.FontMetrics metrics = markPaint.getFontMetrics();
        this.textBaselineOffset = markRadius - metrics.descent + (metrics.bottom - metrics.top) / 2 + dpToPx(getContext(), 1);

        // The icon is decoded once per view and reused by every onDrawSelected call.
        if (markBitmap == null) {
            markBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_schedule);
        }
    }

    // 按单元格宽高计算标记尺寸
    @Override
    protected void o() {
        lunarPaint.setTextSize(d.getTextSize());
        // The division by 11 is an integer division done before the multiply. A minimum of 100
        // gives 100 / 11 = 9, then 45; a minimum of 50 gives 4, then 20.
        markSize = Math.min(q, p) / 11 * 5;
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean isSelect) {
        Logger.log(logTag, "onDrawSelected");
        // Places the icon markSize * 4 / 5 px right of x, at the cell's y; for example, 36 px for
        // a markSize of 45.
        canvas.drawBitmap(markBitmap, x + (markSize * 4 / 5), y, i);
        return true;

    }


    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + q / 2;
        int cy = y + p / 2;
        int top = y - p / 6;
        if (calendar.o() && !isSelected) {
            Logger.log(logTag, "33333");
            // Draws a grey circle of radius markSize, centred a third of markSize above cy, only
            // when calendar.o() holds and the day is not selected.
            canvas.drawCircle(cx, cy - markSize / 3, markSize, selectedCirclePaint);
        }
        if (hasScheme) {
            // With markMargin and markRadius both at 3 dp, the dot's centre sits 4.5 dp left of x
            // + q and 6 dp below y.
            canvas.drawCircle(x + q - markMargin - markRadius / 2, y + markMargin + markRadius, markRadius, markPaint);
        }
        b.setColor(0xff333333);
        d.setColor(0xffcfcfcf);
        j.setColor(0xff333333);
        g.setColor(0xffcfcfcf);
        c.setColor(0xffe1e1e1);
        this.f.setColor(0xffe1e1e1);
        // Selected days use k. Other days use j or c, chosen by calendar.p(), when a scheme
        // exists. Without a scheme they use l when calendar.o() holds, otherwise b or c by
        // calendar.p().
        if (isSelected) {
            Logger.log(logTag, "0000000");
            canvas.drawText(String.valueOf(calendar.d()), cx, r + top, k);
        } else {
            if (hasScheme) {
                Logger.log(logTag, "11111111");
                canvas.drawText(String.valueOf(calendar.d()), cx, r + top,
                        calendar.p() ? j : c);
            } else {
                Logger.log(logTag, "2222222");
                canvas.drawText(String.valueOf(calendar.d()), cx, r + top, calendar.o() ? l :
                        calendar.p() ? b : c);
            }
        }

    }


    /**
     * Nothing is drawn here; the scheme dot comes from onDrawText.
     */
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {

    }


    /**
     * Rounds to the nearest pixel by adding 0.5 before the cast. For example, 3 dp at density 2.75
     * is 8.25 + 0.5 = 8.75, which gives 8 px.
     */
    private static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);


    }

}
