/*
 * Provides the week header row, whose children come from item_week_bar. d() fills each child's
 * text for the chosen week start. onDateSelected moves the selected state from the last selected
 * child to the child for the new date.
 */
package com.solmeza.serviceengineer.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekBar;

public class CustomWeekBar extends WeekBar {

    /**
     * Starts at 0, so the first selection clears child 0 before selecting the new child.
     */
    private int lastSelectedIndex;

    public CustomWeekBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(com.solmeza.serviceengineer.R.layout.item_week_bar, this, true);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * 根据一周的起始日取第 index 列要显示的星期文字
     */
    private String getWeekText(int index, int weekStart) {
        // Index shifts by week start: 1 reads the array directly, and 2 reads one entry ahead,
        // wrapping 6 to 0. Any other value reads one entry behind, wrapping 0 to 6. For example,
        // weekStart 2 with index 0 reads entry 1.
        String[] weekStrings = getContext().getResources().getStringArray(com.solmeza.serviceengineer.R.array.start_week_days);
        switch (weekStart) {
            case 1:
                return weekStrings[index];
            case 2:
                return weekStrings[index == 6 ? 0 : index + 1];
            default:
                return weekStrings[index == 0 ? 6 : index - 1];
        }
    }

    @Override
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
        getChildAt(lastSelectedIndex).setSelected(false);
        //把index转换成对应的pos
        int pos = getViewIndexByCalendar(calendar, weekStart);
        getChildAt(pos).setSelected(true);
        lastSelectedIndex = pos;
    }

    @Override
    protected void d(int weekStart) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // Every child must be a TextView, or this cast throws.
            TextView child = (TextView) getChildAt(i);
            child.setText(getWeekText(i, weekStart));
        }
    }
}
