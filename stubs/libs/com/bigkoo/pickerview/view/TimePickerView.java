// Stand-in for Android-PickerView's TimePickerView (the library is not served here): wheels for year, month, day, hour, minute and second (those the type asks for) within a date range; confirming hands the time to the select listener.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final WheelView[] wheels;
    /** Year, month (1-12), day, hour, minute, second as the wheels stand. */
    private final int[] value;
    private final int[] start;
    private final int[] end;

    public TimePickerView(PickerOptions options) {
        super(options);
        Calendar startDate = options.startDate;
        if (startDate == null) {
            startDate = Calendar.getInstance();
            startDate.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        }
        Calendar endDate = options.endDate;
        if (endDate == null) {
            endDate = Calendar.getInstance();
            endDate.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        }
        start = fields(startDate);
        end = fields(endDate);
        value = fields(options.date != null ? options.date : Calendar.getInstance());
        wheels = addWheels(6);
        for (int i = 0; i < 6; i++) {
            final int field = i;
            wheels[i].setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setLabel(LABELS[i], options.centerLabel);
            wheels[i].setOnItemSelectedListener(index -> {
                value[field] = low(field) + index;
                refresh(field + 1);
                if (options.timeSelectChangeListener != null) {
                    options.timeSelectChangeListener.onTimeSelectChanged(getTime());
                }
            });
        }
        refresh(0);
    }

    private static int[] fields(Calendar calendar) {
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND)};
    }

    /** Whether the fields before field all stand at the bound's. */
    private boolean atBound(int field, int[] bound) {
        for (int i = 0; i < field; i++) {
            if (value[i] != bound[i]) {
                return false;
            }
        }
        return true;
    }

    private int low(int field) {
        if (field == 0 || atBound(field, start)) {
            return start[field];
        }
        return field == 1 || field == 2 ? 1 : 0;
    }

    private int high(int field) {
        if (field == 0 || atBound(field, end)) {
            return end[field];
        }
        switch (field) {
            case 1:
                return 12;
            case 2:
                Calendar month = Calendar.getInstance();
                month.clear();
                month.set(value[0], value[1] - 1, 1);
                return month.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3:
                return 23;
            default:
                return 59;
        }
    }

    /** Gives the wheels from field on their range, keeping each value inside it. */
    private void refresh(int from) {
        for (int field = from; field < 6; field++) {
            int low = low(field);
            int high = high(field);
            value[field] = Math.max(low, Math.min(high, value[field]));
            wheels[field].setAdapter(new NumericWheelAdapter(low, high));
            wheels[field].setCurrentItem(value[field] - low);
        }
    }

    private Date getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(value[0], value[1] - 1, value[2], value[3], value[4], value[5]);
        return calendar.getTime();
    }

    @Override
    protected void returnData() {
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(getTime(), clickView);
        }
    }
}
