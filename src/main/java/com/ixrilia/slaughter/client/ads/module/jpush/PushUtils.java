/*
 * Offers one static helper that treats null and whitespace-only strings alike, trimming before it
 * tests the length.
 */
package com.ixrilia.slaughter.client.ads.module.jpush;

public class PushUtils {

    /** True for null, "" or blank text. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
