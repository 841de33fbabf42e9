// Stand-in for MPAndroidChart's axis base: labels, grid lines, axis line colour and minimum, under the names the app calls (G = setAxisMinimum).
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class AxisBase extends ComponentBase {
    private int labelCount = 6;
    private boolean forceLabels;
    private boolean drawGridLines = true;
    private int axisLineColor = 0xff888888;
    private Float axisMinimum;
    private ValueFormatter valueFormatter;

    public void setLabelCount(int count, boolean force) { labelCount = count; forceLabels = force; }
    public int getLabelCount() { return labelCount; }
    public boolean isForceLabelsEnabled() { return forceLabels; }
    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
    public boolean isDrawGridLinesEnabled() { return drawGridLines; }
    public int getAxisLineColor() { return axisLineColor; }
    public void setAxisLineColor(int color) { axisLineColor = color; }
    /** setAxisMinimum */
    public void G(float min) { axisMinimum = min; }
    /** the set minimum, else the data's */
    public float getAxisMinimum() { return axisMinimum == null ? 0f : axisMinimum; }
    public boolean hasAxisMinimum() { return axisMinimum != null; }
    public ValueFormatter getValueFormatter() { return valueFormatter; }
    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }
}
