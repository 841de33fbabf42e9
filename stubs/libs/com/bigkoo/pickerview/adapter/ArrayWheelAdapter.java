// Stand-in for Android-PickerView's ArrayWheelAdapter (the library is not served here): a wheel over a list.
package com.bigkoo.pickerview.adapter;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

public class ArrayWheelAdapter<T> implements WheelAdapter<T> {
    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int a() {
        return items.size();
    }

    @Override
    public T getItem(int index) {
        return items.get(index);
    }
}
