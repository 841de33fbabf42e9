/*
 * Plain mutable holder. A chart reads each slice through the getters and a caller fills it through
 * the setters, with no checks on the values.
 */
package com.solmeza.serviceengineer.workorder.bean;

/**
 * One slice of a CircleStatisticalView: its share (0-1), colour and the texts above and below its
 * mark.
 */
public class StatisticalItem {
    /**
     * Not checked against the 0-1 range. A new item starts with percent 0, colour 0 and null texts
     * until the setters run.
     */
    private float percent;
    private int color;
    private String topMarkText;
    private String bottomMarkText;

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getTopMarkText() {
        return topMarkText;
    }

    public void setTopMarkText(String topMarkText) {
        this.topMarkText = topMarkText;
    }

    public String getBottomMarkText() {
        return bottomMarkText;
    }

    public void setBottomMarkText(String bottomMarkText) {
        this.bottomMarkText = bottomMarkText;
    }
}
