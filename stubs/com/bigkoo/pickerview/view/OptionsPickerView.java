// Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview), not served by Maven Central:
// a one-wheel list picker; confirm reports the chosen row index (options2 and options3 are 0).
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final NumberPicker wheel;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        wheel = new NumberPicker(context);
        contentContainer.addView(wheel);
    }

    /** Rows show each item's toString(). */
    public void setPicker(List<T> optionsItems) {
        String[] names = new String[optionsItems.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(optionsItems.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, names.length - 1));
        if (names.length > 0) {
            wheel.setDisplayedValues(names);
        }
        wheel.setValue(0);
    }

    @Override
    protected void returnData() {
        // Passes null as the view, unlike the library, which passes the view that was clicked; the
        // second and third indexes are always 0 in this stub.
        mPickerOptions.optionsSelectListener.onOptionsSelect(wheel.getValue(), 0, 0, null);
    }
}
