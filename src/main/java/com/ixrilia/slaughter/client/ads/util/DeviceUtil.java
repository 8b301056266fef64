/*
 * Passes the device IP and MAC address lookups through to NetworkUtils unchanged.
 */
package com.ixrilia.slaughter.client.ads.util;

public class DeviceUtil {

    public static String getIpAddress() {
        return NetworkUtils.getIpAddress();
    }

    public static String getMacAddress() {
        return NetworkUtils.getMacAddress();
    }
}
