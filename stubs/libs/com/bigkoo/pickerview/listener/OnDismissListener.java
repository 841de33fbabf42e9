// Stand-in for Android-PickerView's OnDismissListener (the library is not served here): the picker closed.
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
