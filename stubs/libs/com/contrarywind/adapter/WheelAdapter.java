// Stand-in for Android-PickerView's WheelAdapter (the library is not served here): the items of one WheelView; a() is its item count, under the name the app implements.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int a();

    T getItem(int index);
}
