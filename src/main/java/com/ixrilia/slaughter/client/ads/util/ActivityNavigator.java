/*
 * Starts an activity by class and masks ID card and phone numbers for display.
 */
package com.ixrilia.slaughter.client.ads.util;

import android.app.Activity;
import android.content.Intent;

public class ActivityNavigator {

    public static void start(Activity activity, Class<?> target) {
        // A plain explicit intent with no extras or flags.
        activity.startActivity(new Intent(activity, target));
    }

    /** Masks personal numbers for display. */
    public static class Formatter {

        /** "110101199001011234" gives "1101**********1234". */
        public static String formatIdCard(String idCard) {
            return mask(idCard, 4, 4);
        }

        /** "13800001234" gives "138****1234". */
        public static String formatPhone(String phone) {
            return mask(phone, 3, 4);
        }

        /**
         * Keeps head leading and tail trailing characters and replaces the rest with stars. Null,
         * or a string no longer than head + tail, is returned unchanged; for example, a
         * seven-character phone number stays as it is.
         */
        private static String mask(String s, int head, int tail) {
            if (s == null || s.length() <= head + tail) {
                return s;
            }
            StringBuilder sb = new StringBuilder(s.substring(0, head));
            for (int i = head; i < s.length() - tail; i++) {
                sb.append('*');
            }
            return sb.append(s.substring(s.length() - tail)).toString();
        }
    }
}
