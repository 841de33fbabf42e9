// Stand-in for Android-PickerView's NumericWheelAdapter (the library is not served here): a wheel over the numbers min..max.
package com.bigkoo.pickerview.adapter;

import com.contrarywind.adapter.WheelAdapter;

public class NumericWheelAdapter implements WheelAdapter<Integer> {
    private final int min;
    private final int max;

    public NumericWheelAdapter(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public int a() {
        return max - min + 1;
    }

    @Override
    public Integer getItem(int index) {
        return min + index;
    }
}
