/*
 * Factory for the pickerview library's date-time and single-column option pickers, plus a keyboard
 * helper. The builders only create and configure the views. Results come back through the small
 * listener interfaces at the bottom, already converted to a string or to the chosen list item.
 */
package com.ixrilia.slaughter.client.ads.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Date;
import java.util.List;

/**
 * Builds the date-time and one-column pickers of the forms; callers show them later.
 */
public class PickerUtils {

    /** Picks a date and time; the listener gets it as "yyyy-MM-dd HH:mm". */
    public static TimePickerView createTimePicker(Context context, final StringSelectListener listener) {
        return new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                listener.onSelected(DateUtil.formatDate("yyyy-MM-dd HH:mm", date));
            }
        }).setType(new boolean[]{true, true, true, true, true, false}).build();
    }

    /** One column of items, titled source.getLabel(); the choice goes to source.onItemSelected. */
    public static <T> OptionsPickerView<T> createOptionPicker(final List<T> items, Context context, final PickerDataSource<T> source) {
        OptionsPickerView<T> picker = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the index in the single column and is used to return the matching
                // element of items.
                source.onItemSelected(options1, items.get(options1));
            }
        }).setTitleText(source.getLabel()).build();
        // The same items list is read again when a choice is made, so it must not shrink in
        // between.
        picker.setPicker(items);
        return picker;
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        // Does nothing when no view has focus.
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public interface StringSelectListener {
        void onSelected(String result);
    }

    public interface PickerDataSource<T> {
        String getLabel();

        void onItemSelected(int position, T item);
    }
}
