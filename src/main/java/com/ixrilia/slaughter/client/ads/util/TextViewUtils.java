/*
 * A single static helper; the view must not be null, since getText is called on it directly.
 */
package com.ixrilia.slaughter.client.ads.util;

import android.widget.TextView;

public class TextViewUtils {

    /** The shown text, trimmed. */
    public static String getText(TextView textView) {
        return textView.getText().toString().trim();
    }
}
