// Stand-in for Android-PickerView's TimePickerBuilder (the library is not served here): sets up a TimePickerView; its members are the one-letter names the app calls them by.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final PickerOptions options;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        options = new PickerOptions(context);
        options.timeSelectListener = listener;
    }

    /** addOnCancelClickListener(listener). */
    public TimePickerBuilder a(View.OnClickListener listener) {
        options.cancelListener = listener;
        return this;
    }

    /** build(). */
    public TimePickerView b() {
        return new TimePickerView(options);
    }

    /** isAlphaGradient(on). */
    public TimePickerBuilder c(boolean on) {
        options.alphaGradient = on;
        return this;
    }

    /** isDialog(on). */
    public TimePickerBuilder d(boolean on) {
        options.isDialog = on;
        return this;
    }

    /** setDate(date): the time the wheels start at. */
    public TimePickerBuilder e(Calendar date) {
        options.date = date;
        return this;
    }

    /** setItemVisibleCount(count). */
    public TimePickerBuilder f(int count) {
        options.itemsVisibleCount = count;
        return this;
    }

    /** setLineSpacingMultiplier(multiplier). */
    public TimePickerBuilder g(float multiplier) {
        options.lineSpacingMultiplier = multiplier;
        return this;
    }

    /** setRangDate(startDate, endDate). */
    public TimePickerBuilder h(Calendar startDate, Calendar endDate) {
        options.startDate = startDate;
        options.endDate = endDate;
        return this;
    }

    /** setTimeSelectChangeListener(listener). */
    public TimePickerBuilder i(OnTimeSelectChangeListener listener) {
        options.timeSelectChangeListener = listener;
        return this;
    }

    /** setTitleText(text). */
    public TimePickerBuilder j(String text) {
        options.textContentTitle = text;
        return this;
    }

    /** setType(type): which of year, month, day, hour, minute, second get a wheel. */
    public TimePickerBuilder k(boolean[] type) {
        options.type = type;
        return this;
    }
}
