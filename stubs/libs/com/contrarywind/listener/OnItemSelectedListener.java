// Stand-in for Android-PickerView's OnItemSelectedListener (the library is not served here): a(index) when the user stops a WheelView on an item.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void a(int index);
}
