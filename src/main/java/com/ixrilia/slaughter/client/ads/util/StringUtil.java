package com.ixrilia.slaughter.client.ads.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.ixrilia.slaughter.client.ads.entity.NoticeInfoNotReadBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * String, number and format helpers. Sums and differences go through BigDecimal, so 0.1 + 0.2
 * gives 0.3.
 */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static String getText(EditText editText) {
        return editText.getText().toString().trim();
    }

    public static void showToast(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }

    /** The number in s, or 0 when s is empty or not a number. */
    public static Double toDouble(String s) {
        // A NumberFormatException for "abc" and the NullPointerException of a null s both land
        // here, so 0.0 cannot be told from a real zero.
        try {
            return Double.valueOf(s.trim());
        } catch (Exception e) {
            return 0.0;
        }
    }

    public static Double toNumber(String s) {
        return toDouble(s);
    }

    public static int toInt(String s) {
        // Truncates toward zero: "3.9" gives 3 and "-2.5" gives -2; values beyond the int range
        // saturate at the int limits.
        return toDouble(s).intValue();
    }

    public static int parseInt(String s) {
        return toInt(s);
    }

    public static double add(double a, double b) {
        // valueOf goes through Double.toString, so 0.1 enters as exactly 0.1; only the final
        // doubleValue rounds.
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }

    public static Double subtract(Double a, Double b) {
        // A null a or b throws on unboxing; 1.0 - 0.9 gives 0.1 here.
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }

    /** a - b; callers compare the result with 0 or with a limit. */
    public static double calculate(Double a, Double b) {
        return subtract(a, b);
    }

    public static int compare(Double a, Double b) {
        return BigDecimal.valueOf(a).compareTo(BigDecimal.valueOf(b));
    }

    /** Two decimals, e.g. "50.0" gives "50.00". */
    public static String formatDecimal(String s) {
        return new DecimalFormat("0.00").format(toDouble(s));
    }

    /** Server text for display: null becomes "", escaped and HTML line breaks become real ones. */
    public static String formatText(String s) {
        // Only lowercase <br> and <br/> match, so <BR> stays.
        return s == null ? "" : s.replace("\\n", "\n").replace("<br>", "\n").replace("<br/>", "\n");
    }

    public static String formatInfo(String s) {
        return formatText(s);
    }

    public static String formatContent(String s) {
        return formatText(s);
    }

    /** "a,b,c" from [a, b, c]. */
    public static String join(List<String> list) {
        return TextUtils.join(",", list);
    }

    public static String joinIds(List<String> ids) {
        return join(ids);
    }

    public static List<String> splitToList(String s) {
        // split drops trailing empty pieces, so "a,b," gives [a, b]; the ArrayList copy makes the
        // result growable.
        return new ArrayList<>(Arrays.asList(s.split(",")));
    }

    /** The notice list saved as JSON by MainActivity; empty for "" or bad JSON. */
    public static List<NoticeInfoNotReadBean.InfosBean> toNoticeList(String json) {
        List<NoticeInfoNotReadBean.InfosBean> list = null;
        try {
            list = new Gson().fromJson(json, new TypeToken<List<NoticeInfoNotReadBean.InfosBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Gson gives null for empty input and throws on bad JSON; both end as a new empty list, so
        // callers never get null.
        return list == null ? new ArrayList<NoticeInfoNotReadBean.InfosBean>() : list;
    }

    public static List<NoticeInfoNotReadBean.InfosBean> parseNoticeList(String json) {
        return toNoticeList(json);
    }

    /** 6 to 18 characters with both letters and digits. */
    public static boolean isValidPassword(String s) {
        // Each lookahead scans the whole string for one ASCII letter and one digit, so abc123
        // passes while abcdef and abc12 fail.
        return s != null && s.matches("(?=.*[A-Za-z])(?=.*\\d).{6,18}");
    }

    /**
     * True when the password saved at login (prefs userInfoSnzd) breaks the password rule, so the
     * user must change it.
     */
    public static boolean needModifyPassword(Context context) {
        String saved = context.getSharedPreferences("userInfoSnzd", Context.MODE_PRIVATE).getString("PASSWORD", "");
        // Nothing saved gives false, so no change is demanded.
        return !TextUtils.isEmpty(saved) && !isValidPassword(saved);
    }

    public static boolean isPhone(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    /** 18-digit ID (last may be X) or the old 15-digit one. */
    public static boolean isIdCard(String s) {
        // Only the shape is checked; the last character is not verified against the others.
        return s != null && s.matches("\\d{17}[\\dXx]|\\d{15}");
    }

    /** Unified social credit code (18) or an old tax number (15 or 20 characters). */
    public static boolean isTaxNo(String s) {
        // The 18-character form takes uppercase letters only, without I, O, S, V or Z.
        return s != null && s.matches("[0-9A-HJ-NPQRTUWXY]{2}\\d{6}[0-9A-HJ-NPQRTUWXY]{10}|[0-9A-Za-z]{15}|[0-9A-Za-z]{20}");
    }
}
