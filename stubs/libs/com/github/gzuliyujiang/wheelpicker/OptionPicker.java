// Stand-in for AndroidPicker's option dialog (com.github.gzuliyujiang.wheelpicker.OptionPicker), under the one-letter names the app calls.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;
import java.util.List;

/** A dialog with cancel and confirm over an option wheel; confirm hands on the selected item. */
public class OptionPicker extends Dialog {
    private final OptionWheelLayout wheelLayout;
    private OnOptionPickedListener pickedListener;

    public OptionPicker(Activity activity) {
        super(activity);
        wheelLayout = new OptionWheelLayout(activity);
        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        cancel.setOnClickListener(view -> dismiss());
        TextView ok = new TextView(activity);
        ok.setText("确定");
        ok.setOnClickListener(view -> {
            if (pickedListener != null && wheelLayout.getSelectedItem() != null) {
                pickedListener.onOptionPicked(wheelLayout.getSelectedPosition(), wheelLayout.getSelectedItem());
            }
            dismiss();
        });
        LinearLayout bar = new LinearLayout(activity);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, -2, 1f));
        bar.addView(ok, new LinearLayout.LayoutParams(0, -2, 1f));
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(bar);
        content.addView(wheelLayout);
        setContentView(content);
    }

    public OptionWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    /** The items. */
    public void L(List<?> data) {
        wheelLayout.setData(data);
    }

    /** The listener of the confirmed item. */
    public void M(OnOptionPickedListener listener) {
        pickedListener = listener;
    }
}
