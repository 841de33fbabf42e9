/*
 * Draws the fixed vertical scale that sits beside the bar chart: four dashed horizontal grid lines
 * and three labels (0, the middle value and the maximum), using the same margins as
 * TraficChartView. On each draw, computeMaxValue resets the margins and finds the largest daily
 * total of the trip set through setList, or of the statistics list when no trip is set. niceMax
 * then rounds that peak up, and onDraw spaces the lines evenly over the plot height. The size
 * comes from onLayout or onWindowVisibilityChanged, and stays 0 until one of them has run.
 */
package com.solmeza.serviceengineer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.solmeza.serviceengineer.mainwz.bean.DrivingStaticDataBean;
import com.solmeza.serviceengineer.mainwz.bean.DrivingStatistBean;
import com.solmeza.serviceengineer.mainwz.bean.TripInfoBean;

import java.util.ArrayList;
import java.util.List;

public class TraficChartRulerView extends View {
    private Paint linePaint;
    private Paint textPaint;
    private int viewWidth;
    private int viewHeight;
    private int topMargin;
    private int bottomMargin;
    private int rightMargin;
    private int leftMargin;
    private int axisStartX;

    private List<DrivingStatistBean> statistics = new ArrayList();
    private int columnWidth;

    /**
     * Rounds a peak up to the next step of its leading digit, with a floor of 40: 237.4 formats as
     * "237", which has three digits and a leading 2, so (2+1)*10^2 = 300; 25 gives 30, which is
     * not above 40, so 40 is returned; zero returns 40 directly.
     */
    private int niceMax(float maxValue) {
        if (maxValue == 0) return 40;
        String temp = String.format("%.0f", maxValue);

        int len = temp.length();
        if (len > 0) {
            int num = Integer.parseInt(temp.substring(0, 1));
            int nice = (int) ((num + 1) * Math.pow(10, (len - 1)));
            if (nice > 40) {
                return nice;
            }
        }

        return 40;
    }


    private void initPaints() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.BLACK);
        // Dash pattern of 5 pixels on and 5 off, starting 2 pixels into the pattern, so every grid
        // line is drawn dashed.
        PathEffect effects = new DashPathEffect(new float[]{5, 5, 5, 5}, 2);
        linePaint.setPathEffect(effects);


        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(12);
        textPaint.setTextSize(45);


    }

    /**
     * Peak of the current data in raw units; it is reset to 0 on each computeMaxValue and is
     * shadowed inside onDraw by a local int of the same name.
     */
    private Float maxValue;

    /**
     * Runs at the start of every onDraw, so the margins and the peak always reflect the current
     * data; the trip's daily totals take precedence whenever a trip is set, and for statistics
     * only the first entry's string value is parsed.
     */
    void computeMaxValue() {
        topMargin = 40;
        bottomMargin = 50;
        rightMargin = 100;
        leftMargin = 60;
        maxValue = 0f;

        if (tripInfo != null) {
            for (int i = 0; i < tripInfo.getDayList().size(); i++) {
                TripInfoBean.Day day = tripInfo.getDayList().get(i);
                if (day.getTmilesDay() > maxValue) {
                    maxValue = day.getTmilesDay();
                }
            }

        } else {
            for (int i = 0; i < statistics.size(); i++) {
                DrivingStatistBean statist = statistics.get(i);
                if (Float.parseFloat(statist.getStatistics().get(0).getValue()) > maxValue) {
                    maxValue = Float.parseFloat(statist.getStatistics().get(0).getValue());
                }
            }
        }
        columnWidth = 140;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        computeMaxValue();
        int maxValue;
        int middleValue;
        // A zero peak skips niceMax and uses the same 40 it would return, which gives labels of 40
        // and 20.
        if (this.maxValue != 0) {

            maxValue = niceMax(this.maxValue);
            middleValue = maxValue / 2;
        } else {
            maxValue = 40;
            middleValue = 40 / 2;
        }
        // Plot height: a viewHeight of 470 gives 470 - 50 - 40 + 20 = 400, so repateHeight is 100
        // and the grid lines fall at y = 20, 120, 220 and 320.
        int maxValueAreaHeight = viewHeight - bottomMargin - topMargin + 20;

        axisStartX = leftMargin;

        // 竖轴  刻度个数

        int sceleCount = 4;

        int repateHeight = (int) (maxValueAreaHeight / sceleCount);

        // Each line runs from x = 60 to viewWidth - 160, subtracting both margins from the width;
        // the first line sits at topMargin - 20, which is where a full-scale bar in
        // TraficChartView tops out.
        canvas.drawLine(axisStartX, topMargin - 20, viewWidth - leftMargin - rightMargin, topMargin - 20, linePaint);

        canvas.drawLine(axisStartX, repateHeight + topMargin - 20, viewWidth - leftMargin - rightMargin, repateHeight + topMargin - 20, linePaint);


        canvas.drawLine(axisStartX, 2 * repateHeight + topMargin - 20, viewWidth - leftMargin - rightMargin, 2 * repateHeight + topMargin - 20, linePaint);
        canvas.drawLine(axisStartX, 3 * repateHeight + topMargin - 20, viewWidth - leftMargin - rightMargin, 3 * repateHeight + topMargin - 20, linePaint);

        // Labels sit at the left edge: 0 on the baseline viewHeight - 50 (the bottom of the bars),
        // the middle value 10 pixels below the third line, and the maximum just above the first
        // line.
        canvas.drawText(0 + "", 0, viewHeight - bottomMargin, textPaint);
        canvas.drawText(middleValue + "", 0, 2 * repateHeight + topMargin - 10, textPaint);
        canvas.drawText(maxValue + "", 0, topMargin - 5, textPaint);

    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cached size read by onDraw.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int mWidthModel = MeasureSpec.getMode(widthMeasureSpec);
        int mHeightModel = MeasureSpec.getMode(heightMeasureSpec);
        // When the parent does not dictate an exact size, half the offered size is used.
        if (mWidthModel != MeasureSpec.EXACTLY) {
            width = width * 1 / 2;
        }
        if (mHeightModel != MeasureSpec.EXACTLY) {
            height = height * 1 / 2;
        }

        setMeasuredDimension(width, height);

    }


    public TraficChartRulerView(Context context) {
        this(context, null);
    }

    public TraficChartRulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TraficChartRulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }


    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            viewWidth = getWidth();
            viewHeight = getHeight();
        }
    }


    private TripInfoBean tripInfo;

    /**
     * Only repaints, because the ruler's measured size does not depend on the data, so no new
     * layout is requested.
     */
    public void setList(TripInfoBean tripInfoBean) {
        tripInfo = tripInfoBean;
        invalidate();

    }
}
