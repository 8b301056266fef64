/*
 * Adapts the three-method TextWatcher to a single callback that receives the full text after every
 * edit.
 */
package com.ixrilia.slaughter.client.ads.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Builds a TextWatcher that reports only the text after each change.
 */
public class TextWatcherBuilder {

    public TextWatcher build(final TextChangeListener listener) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Passes the whole current text rather than the changed range, so it also fires
                // for text set in code.
                listener.onChanged(s.toString());
            }
        };
    }

    public interface TextChangeListener {
        void onChanged(String s);
    }
}
