/*
 * Forwards text edits to one TextChangeListener. Each change passes the new text, with showClean
 * true only when the text is empty, and each finished edit calls onAfterChanged. Without a
 * listener, events are ignored. setListener returns this so it can be chained.
 */
package com.ixrilia.slaughter.client.ads.widget.view;

import android.text.Editable;
import android.text.TextWatcher;

public class TextChangeWatcher implements TextWatcher {

    TextChangeListener listener;

    public interface TextChangeListener {
        void onChanged(boolean showClean, String val);

        void onAfterChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (listener == null) return;
        if (s.toString().length() > 0) {
            listener.onChanged(false, s.toString());
        } else {
            listener.onChanged(true, s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (listener == null) return;
        listener.onAfterChanged();
    }

    public TextChangeWatcher setListener(TextChangeListener listener) {
        this.listener = listener;
        return this;
    }
}
