// Stand-in for Android-PickerView's OptionsPickerView (the library is not served here): up to three linked wheels (e.g. province, city, district); confirming hands their positions to the select listener.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView[] wheels;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheels = addWheels(3);
        wheels[0].setOnItemSelectedListener(index -> {
            fillWheel2();
            changed();
        });
        wheels[1].setOnItemSelectedListener(index -> {
            fillWheel3();
            changed();
        });
        wheels[2].setOnItemSelectedListener(index -> changed());
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    /** The second list holds, for each first item, its own items; the third likewise for each second item. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        wheels[0].setAdapter(new ArrayWheelAdapter<>(options1Items));
        wheels[0].setCurrentItem(Math.max(0, Math.min(options.option1, options1Items.size() - 1)));
        wheels[1].setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wheels[2].setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        fillWheel2();
    }

    private void fillWheel2() {
        int option1 = wheels[0].getCurrentItem();
        if (options2Items != null && option1 < options2Items.size()) {
            fill(wheels[1], options2Items.get(option1));
        }
        fillWheel3();
    }

    private void fillWheel3() {
        int option1 = wheels[0].getCurrentItem();
        int option2 = wheels[1].getCurrentItem();
        if (options3Items != null && option1 < options3Items.size() && option2 < options3Items.get(option1).size()) {
            fill(wheels[2], options3Items.get(option1).get(option2));
        }
    }

    private void fill(WheelView wheel, List<T> items) {
        int keep = options.restoreItem ? 0 : wheel.getCurrentItem();
        wheel.setAdapter(new ArrayWheelAdapter<>(items));
        wheel.setCurrentItem(Math.max(0, Math.min(keep, items.size() - 1)));
    }

    private void changed() {
        if (options.optionsSelectChangeListener != null) {
            options.optionsSelectChangeListener.onOptionsSelectChanged(
                    wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem());
        }
    }

    /** Hands the wheels' positions to the select listener (the app's own layouts call this from their confirm button). */
    @Override
    public void returnData() {
        if (options.optionsSelectListener != null && options1Items != null) {
            options.optionsSelectListener.onOptionsSelect(
                    wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem(), clickView);
        }
    }

    /** returnData(), under the name the app calls. */
    public void B() {
        returnData();
    }

    /** setPicker(options1Items), under the name the app calls. */
    public void C(List<T> options1Items) {
        setPicker(options1Items);
    }

    /** setPicker(options1Items, options2Items, options3Items), under the name the app calls. */
    public void D(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        setPicker(options1Items, options2Items, options3Items);
    }
}
