/*
 * Passes double parsing and addition through to StringUtil under a second class name.
 */
package com.ixrilia.slaughter.client.ads.util;

public class NumberUtils {

    public static Double toDouble(String s) {
        return StringUtil.toDouble(s);
    }

    public static double add(double a, double b) {
        return StringUtil.add(a, b);
    }
}
