/*
 * Turns the inherited value view into a typed field at construction; reading and filling stay with
 * OneItemTextView.
 */
package com.ixrilia.slaughter.client.ads.widget.view.oneitemeditview;

import android.content.Context;
import android.text.method.TextKeyListener;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.widget.view.OneItemTextView;

/**
 * OneItemTextView whose value takes keyboard input; getValue/setValue read and fill it.
 */
public class OneItemEditView extends OneItemTextView {

    public OneItemEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        valueView.setKeyListener(TextKeyListener.getInstance());
        // Re-sets the current text as an EDITABLE buffer after the key listener is attached, so
        // keys can change it in place.
        valueView.setText(valueView.getText(), TextView.BufferType.EDITABLE);
    }
}
