// Stand-in for AndroidPicker's option wheel (com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout): a column of the items, one of them selected.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionSelectedListener;
import java.util.ArrayList;
import java.util.List;

/** The items as rows (their toString); a tap selects one and tells the selection listener. */
public class OptionWheelLayout extends LinearLayout {
    private final List<Object> items = new ArrayList<>();
    private int selectedPosition;
    private int selectedTextColor = Color.BLACK;
    private int visibleItemCount = 5;
    private OnOptionSelectedListener listener;

    public OptionWheelLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        redraw();
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = count;
        redraw();
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    public void setData(List<?> data) {
        items.clear();
        items.addAll(data);
        selectedPosition = 0;
        redraw();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public Object getSelectedItem() {
        return items.isEmpty() ? null : items.get(selectedPosition);
    }

    /** The rows around the selected one, at most visibleItemCount of them. */
    private void redraw() {
        removeAllViews();
        int first = Math.max(0, Math.min(selectedPosition - visibleItemCount / 2, items.size() - visibleItemCount));
        for (int index = first; index < Math.min(items.size(), first + visibleItemCount); index++) {
            final int position = index;
            TextView row = new TextView(getContext());
            row.setText(String.valueOf(items.get(index)));
            if (index == selectedPosition) {
                row.setTextColor(selectedTextColor);
            }
            // Here a tap on a row selects it, while the library's wheel selects the item that a
            // scroll settles on.
            row.setOnClickListener(view -> select(position));
            addView(row);
        }
    }

    private void select(int position) {
        selectedPosition = position;
        redraw();
        if (listener != null) {
            listener.onOptionSelected(position, items.get(position));
        }
    }
}
