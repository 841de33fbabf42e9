// Stand-in for AndroidPicker's wheel selection listener (com.github.gzuliyujiang.wheelpicker.contract.OnOptionSelectedListener).
package com.github.gzuliyujiang.wheelpicker.contract;

/** Told each time the wheel settles on an item. */
public interface OnOptionSelectedListener {
    void onOptionSelected(int position, Object item);
}
