// Stand-in for Android-PickerView's OptionsPickerBuilder (the library is not served here): sets up an OptionsPickerView; the one-letter members are the names the app calls them by.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final PickerOptions options;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        options = new PickerOptions(context);
        options.optionsSelectListener = listener;
    }

    public OptionsPickerBuilder setLayoutRes(int res, CustomListener listener) {
        options.layoutRes = res;
        options.customListener = listener;
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int size) {
        options.textSizeContent = size;
        return this;
    }

    /** setContentTextSize(size). */
    public OptionsPickerBuilder setTextSize(int size) {
        return setContentTextSize(size);
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        options.textColorConfirm = color;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        options.textColorCancel = color;
        return this;
    }

    public OptionsPickerBuilder setTitleColor(int color) {
        options.textColorTitle = color;
        return this;
    }

    public OptionsPickerBuilder setBgColor(int color) {
        options.bgColorWheel = color;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int color) {
        options.textColorCenter = color;
        return this;
    }

    /** setTextColorCenter(color). */
    public OptionsPickerBuilder setSelectedTextColor(int color) {
        return setTextColorCenter(color);
    }

    public OptionsPickerBuilder setDividerColor(int color) {
        options.dividerColor = color;
        return this;
    }

    /** All wheels wrap around. */
    public OptionsPickerBuilder setCyclic(boolean cyclic) {
        options.cyclic = cyclic;
        return this;
    }

    /** A tap beside the picker closes it. */
    public OptionsPickerBuilder setOutsideCancelable(boolean cancelable) {
        options.cancelable = cancelable;
        return this;
    }

    /** setOptionsSelectChangeListener(listener). */
    public OptionsPickerBuilder setOptionsSelectListener(OnOptionsSelectChangeListener listener) {
        options.optionsSelectChangeListener = listener;
        return this;
    }

    /** The picker shows over this view instead of the activity's content. */
    public OptionsPickerBuilder setDecorView(ViewGroup decorView) {
        options.decorView = decorView;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(options);
    }

    /** build(). */
    public <T> OptionsPickerView<T> a() {
        return build();
    }

    /** isAlphaGradient(on): items fade towards the wheel's edges. */
    public OptionsPickerBuilder b(boolean on) {
        options.alphaGradient = on;
        return this;
    }

    /** isCenterLabel(on): labels only on the middle item. */
    public OptionsPickerBuilder c(boolean on) {
        options.centerLabel = on;
        return this;
    }

    /** isDialog(on): the picker shows in a dialog. */
    public OptionsPickerBuilder d(boolean on) {
        options.isDialog = on;
        return this;
    }

    /** isRestoreItem(on): turning a wheel puts the wheels after it back to their first item. */
    public OptionsPickerBuilder e(boolean on) {
        options.restoreItem = on;
        return this;
    }

    /** setBgColor(color). */
    public OptionsPickerBuilder f(int color) {
        return setBgColor(color);
    }

    /** setCancelColor(color). */
    public OptionsPickerBuilder g(int color) {
        return setCancelColor(color);
    }

    /** setContentTextSize(size). */
    public OptionsPickerBuilder h(int size) {
        return setContentTextSize(size);
    }

    /** setDecorView(decorView). */
    public OptionsPickerBuilder i(ViewGroup decorView) {
        return setDecorView(decorView);
    }

    /** setDividerColor(color). */
    public OptionsPickerBuilder j(int color) {
        return setDividerColor(color);
    }

    /** setLayoutRes(res, listener). */
    public OptionsPickerBuilder k(int res, CustomListener listener) {
        return setLayoutRes(res, listener);
    }

    /** setLineSpacingMultiplier(multiplier). */
    public OptionsPickerBuilder l(float multiplier) {
        options.lineSpacingMultiplier = multiplier;
        return this;
    }

    /** setOptionsSelectChangeListener(listener). */
    public OptionsPickerBuilder m(OnOptionsSelectChangeListener listener) {
        return setOptionsSelectListener(listener);
    }

    /** setSelectOptions(option1): the first wheel's item at the start. */
    public OptionsPickerBuilder n(int option1) {
        options.option1 = option1;
        return this;
    }

    /** setSubmitColor(color). */
    public OptionsPickerBuilder o(int color) {
        return setSubmitColor(color);
    }

    /** setTextColorCenter(color). */
    public OptionsPickerBuilder p(int color) {
        return setTextColorCenter(color);
    }

    /** setTitleBgColor(color). */
    public OptionsPickerBuilder q(int color) {
        options.bgColorTitle = color;
        return this;
    }

    /** setTitleColor(color). */
    public OptionsPickerBuilder r(int color) {
        return setTitleColor(color);
    }
}
