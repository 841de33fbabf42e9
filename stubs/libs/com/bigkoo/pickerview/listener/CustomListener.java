// Stand-in for Android-PickerView's CustomListener (the library is not served here): the picker's own layout, to bind its buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
