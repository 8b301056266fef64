/*
 * Static holder of the signed-in session, plus helpers that build date strings.
 */
package com.ixrilia.slaughter.client.ads.entity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The signed-in session. TOKEN is sent as header "token"; RetrofitManager sets it from the
 * "token" response header, and signing out sets it back to "".
 */
public class God {

    public static String TOKEN = "";
    /** The login answer, and its first info row (the signed-in user). */
    public static Login sLogin;
    public static Login.InfoBean sInfoBean;

    /** Today as yyyy-MM-dd. */
    public static String getCurDate() {
        return getNDaysBefore(0);
    }

    /** The day n days before today as yyyy-MM-dd. */
    public static String getNDaysBefore(int n) {
        Calendar calendar = Calendar.getInstance();
        // Subtracting through Calendar rolls back over month and year ends, so an n larger than
        // the day of the month still gives a valid day. A negative n gives a later day.
        calendar.add(Calendar.DAY_OF_MONTH, -n);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime());
    }
}
