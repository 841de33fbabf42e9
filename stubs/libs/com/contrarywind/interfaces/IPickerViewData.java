// Stand-in for Android-PickerView's item interface (the library is not served here).
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
