/*
 * TextWatcher that trims an EditText's number to a digit limit on each side of the decimal point.
 */
package com.ixrilia.slaughter.client.ads.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a number input to at most intDigits digits before the point and decimalDigits after it;
 * extra digits are dropped and a leading "." becomes "0.".
 */
public class DecimalInputWatcher implements TextWatcher {
    private final EditText editText;
    private final int intDigits;
    private final int decimalDigits;

    public DecimalInputWatcher(EditText editText, int intDigits, int decimalDigits) {
        this.editText = editText;
        this.intDigits = intDigits;
        this.decimalDigits = decimalDigits;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int dot = text.indexOf('.');
        // Each edit to s runs the watchers again, so every branch makes one change and returns,
        // and the next pass applies the next rule.
        if (dot == 0) {
            s.insert(0, "0");
            return;
        }
        // For example, with decimalDigits 2, "12.345" loses everything after "12.34".
        if (dot > 0 && text.length() - dot - 1 > decimalDigits) {
            s.delete(dot + decimalDigits + 1, text.length());
            return;
        }
        // For example, with intDigits 3, "1234.5" becomes "123.5", and the cursor then moves to
        // the end.
        int intLength = dot < 0 ? text.length() : dot;
        if (intLength > intDigits) {
            s.delete(intDigits, intLength);
            editText.setSelection(s.length());
        }
    }
}
