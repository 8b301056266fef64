/*
 * A full-width popup with a confirm button over three NumberPicker wheels. The whole JSON asset is
 * parsed once into provinces, each holding "p" and a "c" city list whose entries hold "n" and an
 * "a" list of area objects named by "s". Each wheel's list is read from the wheel to its left, so
 * changes cascade: a new province refills cities, which refills areas, each reset to its first
 * entry. Confirm reports the three shown names and closes.
 */
package com.ixrilia.slaughter.client.ads.util.wheelview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 省市区三级滚轮选择，数据取自 assets/newcity.json（GBK）。
 */
public class AddressPickerDialog extends PopupWindow {

    private NumberPicker provincePicker, cityPicker, areaPicker;
    /**
     * Stays empty when the asset cannot be read, leaving each wheel with a single blank entry.
     */
    private JSONArray provinces = new JSONArray();
    private OnAddressSelectedListener listener;

    public AddressPickerDialog(Activity activity) {
        super(activity);
        try {
            InputStream in = activity.getAssets().open("newcity.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int len; (len = in.read(buf)) != -1; ) {
                out.write(buf, 0, len);
            }
            in.close();
            // All bytes are collected first and decoded as GBK in one go, so a multibyte character
            // split across two 1024-byte reads still decodes correctly.
            provinces = new JSONObject(out.toString("gbk")).getJSONArray("citylist");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        Button confirm = new Button(activity);
        confirm.setText("确定");
        root.addView(confirm);
        LinearLayout wheels = new LinearLayout(activity);
        provincePicker = addWheel(activity, wheels);
        cityPicker = addWheel(activity, wheels);
        areaPicker = addWheel(activity, wheels);
        root.addView(wheels);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // The city and area wheels are filled only after the province wheel, since cities() reads
        // its value.
        fill(provincePicker, provinces, "p");
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities(0);
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillAreas(0);
            }
        });
        fillCities(0);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddressSelected(selected(provincePicker), selected(cityPicker), selected(areaPicker));
                }
                // Closes even when no listener is set.
                dismiss();
            }
        });
    }

    private static NumberPicker addWheel(Activity activity, LinearLayout parent) {
        NumberPicker picker = new NumberPicker(activity);
        // Keeps the picker's inner text field from taking focus, so values are chosen by scrolling
        // and no keyboard opens.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Zero width with weight 1 gives three equal columns.
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** 预置选中的省市区（名称以给定文字开头即可）。 */
    public void setAddress(String province, String city, String area) {
        // NumberPicker.setValue does not fire the change listener, so cities and areas are
        // refilled by hand, province first because cities() and areas() read the wheels to their
        // left; an unmatched name selects index 0.
        provincePicker.setValue(indexOf(provinces, "p", province));
        fillCities(indexOf(cities(), "n", city));
        areaPicker.setValue(indexOf(areas(), "s", area));
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    private JSONArray cities() {
        JSONObject p = provinces.optJSONObject(provincePicker.getValue());
        // Empty when the province index has no entry or no "c" list.
        return p == null ? new JSONArray() : p.optJSONArray("c") == null ? new JSONArray() : p.optJSONArray("c");
    }

    private JSONArray areas() {
        JSONObject c = cities().optJSONObject(cityPicker.getValue());
        return c == null || c.optJSONArray("a") == null ? new JSONArray() : c.optJSONArray("a");
    }

    private void fillCities(int index) {
        fill(cityPicker, cities(), "n");
        cityPicker.setValue(index);
        fillAreas(0);
    }

    private void fillAreas(int index) {
        fill(areaPicker, areas(), "s");
        areaPicker.setValue(index);
    }

    private static void fill(NumberPicker picker, JSONArray list, String key) {
        // At least one slot, so an empty level still gives the wheel the range 0 to 0 with a blank
        // entry; three cities give names of length 3 and a maximum value of 2.
        String[] names = new String[Math.max(1, list.length())];
        names[0] = "";
        for (int i = 0; i < list.length(); i++) {
            names[i] = list.optJSONObject(i).optString(key);
        }
        // 先清空显示值再改范围，否则新范围大于旧数组时会越界
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
    }

    private static int indexOf(JSONArray list, String key, String name) {
        for (int i = 0; i < list.length(); i++) {
            // Prefix match, so "Guangdong" finds "Guangdong Province"; the first match wins.
            if (list.optJSONObject(i).optString(key).startsWith(name)) {
                return i;
            }
        }
        return 0;
    }

    private static String selected(NumberPicker picker) {
        // The shown name at the current index; blank for an empty level.
        return picker.getDisplayedValues()[picker.getValue()];
    }

    public interface OnAddressSelectedListener {
        void onAddressSelected(String province, String city, String area);
    }
}
