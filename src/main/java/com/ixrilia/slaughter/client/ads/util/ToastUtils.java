/*
 * Static shortcuts that show a toast with the platform's short or long duration, and write a
 * debug-level line to the Android log under a tag.
 */
package com.ixrilia.slaughter.client.ads.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
