// Stand-in for AndroidPicker's option confirm listener (com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener).
package com.github.gzuliyujiang.wheelpicker.contract;

/** Told the item in place when the user confirms. */
public interface OnOptionPickedListener {
    void onOptionPicked(int position, Object item);
}
