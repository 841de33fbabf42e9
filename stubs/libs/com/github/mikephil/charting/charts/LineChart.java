// Stand-in for MPAndroidChart's LineChart: draws each data set as a line (optionally filled and with circles) inside the viewport offsets, with x labels from the x axis formatter; touch, drag, zoom and animation are not drawn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends View {
    private LineData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private float offsetLeft, offsetTop, offsetRight, offsetBottom;
    /**
     * These flags are stored but nothing here reads them, so touch, drag, zoom and grid background
     * change nothing, unlike MPAndroidChart, where they govern gestures and the grid fill.
     */
    private boolean touchEnabled = true, dragEnabled = true, scaleEnabled = true, pinchZoom, drawGridBackground;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) { super(context); }
    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public LineData getData() { return data; }
    public void setData(LineData data) { this.data = data; invalidate(); }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Description getDescription() { return description; }
    public Legend getLegend() { return legend; }
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        offsetLeft = left; offsetTop = top; offsetRight = right; offsetBottom = bottom;
    }
    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }
    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }
    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }
    /** draws the final state at once */
    public void animateXY(int durationX, int durationY) { invalidate(); }
    public void notifyDataSetChanged() { invalidate(); }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getDataSetCount() == 0) return;
        float width = getWidth() - offsetLeft - offsetRight;
        float height = getHeight() - offsetTop - offsetBottom;
        if (width <= 0 || height <= 0) return;
        // The y range comes from the data and the left axis minimum alone, with no top space added
        // above the data, and x always starts at 0 rather than at the smallest x.
        float yMin = axisLeft.hasAxisMinimum() ? axisLeft.getAxisMinimum() : Float.MAX_VALUE;
        float yMax = -Float.MAX_VALUE;
        float xMax = 0;
        for (LineDataSet set : data.getDataSets()) {
            if (!axisLeft.hasAxisMinimum()) yMin = Math.min(yMin, set.getYMin());
            yMax = Math.max(yMax, set.getYMax());
            for (Entry entry : set.getValues()) xMax = Math.max(xMax, entry.getX());
        }
        if (yMax <= yMin) yMax = yMin + 1;
        if (xMax <= 0) xMax = 1;
        for (LineDataSet set : data.getDataSets()) {
            List<Entry> values = set.getValues();
            if (values.isEmpty()) continue;
            // Each set becomes straight segments whatever its mode; circles, value labels, y
            // labels and grid lines are not drawn, unlike MPAndroidChart.
            Path line = new Path();
            for (int index = 0; index < values.size(); index++) {
                float x = offsetLeft + values.get(index).getX() / xMax * width;
                float y = offsetTop + (1 - (values.get(index).getY() - yMin) / (yMax - yMin)) * height;
                if (index == 0) line.moveTo(x, y); else line.lineTo(x, y);
            }
            if (set.isDrawFilledEnabled()) {
                float fillTo = set.getFillFormatter() == null ? yMin : set.getFillFormatter().getFillLinePosition(set, this);
                float fillY = offsetTop + (1 - (fillTo - yMin) / (yMax - yMin)) * height;
                Path fill = new Path(line);
                fill.lineTo(offsetLeft + values.get(values.size() - 1).getX() / xMax * width, fillY);
                fill.lineTo(offsetLeft + values.get(0).getX() / xMax * width, fillY);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * getResources().getDisplayMetrics().density);
            canvas.drawPath(line, paint);
        }
        if (xAxis.isEnabled() && xAxis.getValueFormatter() != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(xAxis.getTextColor());
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(xAxis.getTextSize() * getResources().getDisplayMetrics().scaledDensity);
            for (Entry entry : data.getDataSetByIndex(0).getValues()) {
                String label = xAxis.getValueFormatter().getAxisLabel(entry.getX(), xAxis);
                canvas.drawText(label, offsetLeft + entry.getX() / xMax * width, getHeight() - offsetBottom / 3, paint);
            }
        }
    }
}
