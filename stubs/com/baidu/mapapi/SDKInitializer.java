// Stand-in for the Baidu Map SDK (com.baidu.mapapi), not served by Maven Central: a plain stand-in that lets the
// code run. The real SDK checks the app key and loads its native map engine here; this one only notes the context.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }
}
