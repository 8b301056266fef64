/*
 * Static helpers that format the current date or time with SimpleDateFormat patterns and count the
 * whole days between two "yyyy-MM-dd" strings. They also build a year-month-day picker from the
 * pickerview library that hands the chosen date back to a Contract.Callback2 as "yyyy-MM-dd".
 * adjustPickerLayout is meant for a picker from buildDatePicker: it moves that picker's dialog to
 * the bottom edge of the screen. Each formatter is created per call and uses the default locale
 * and time zone.
 */
package com.ixrilia.slaughter.client.ads.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.module.mvp.Contract;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    public static String lastDate = "";

    //获取当前天
    public static String getToday() {
        return formatDate("yyyy-MM-dd", new Date());
    }

    //获取本月第一天
    public static String getFirstDayOfMonth() {
        Calendar rightNow = Calendar.getInstance();
        // Only the day field moves to 1; the time of day stays as now, but only the date part is
        // formatted, so mid-month this gives for example "2020-05-01".
        rightNow.set(Calendar.DAY_OF_MONTH, 1);
        return formatDate("yyyy-MM-dd", rightNow.getTime());
    }

    // 获得当前时间
    public static String getCurrentDateTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        return format.format(curDate);
    }

    //将日期时间转化为字符串
    public static String formatDate(String pattern, Date date) {
        // A new SimpleDateFormat each call, because SimpleDateFormat instances are not thread-safe
        // and so cannot be shared between callers.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    //获取系统当前的日期，日期格式为yyyy-MM-dd
    public static String getTodayString() {
        return formatDate("yyyy-MM-dd", new Date());
    }

    //获取系统系统当前的月份,格式为yyyy-MM
    public static String getCurrentMonth() {
        return formatDate("yyyy-MM", new Date());
    }

    /**
     * 计算两个日期之间相差的天数：smdate 减 bdate，smdate 较晚时为正
     *
     * @param smdate 被减的日期
     * @param bdate  减去的日期
     * @return 相差天数，如 ("2020-01-03", "2020-01-01") 得 2
     */
    public static long daysBetween(String smdate, String bdate) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // A null or empty first date gives 0 before any parsing is tried.
        if (smdate != null && !smdate.equals("")) {

        } else {
            return 0;
        }

        // The same rule for the second date: null or "" returns 0.
        if (bdate != null && !bdate.equals("")) {

        } else {
            return 0;
        }

        Date sm = null;
        Date bd = null;
        try {
            sm = sdf.parse(smdate);
            bd = sdf.parse(bdate);
        } catch (Exception ex) {
        }
        // Milliseconds are divided by 86,400,000, and integer division drops any remainder; for
        // example, ("2020-01-01", "2020-01-03") gives -172,800,000 / 86,400,000 = -2.
        return (sm.getTime() - bd.getTime()) / (1000 * 3600 * 24);
    }

    /**
     * Shows a picker at once with the builder's default fields and layout, and passes each
     * selection to the callback as "yyyy-MM-dd".
     */
    public static void showDatePicker(Context context, Contract.Callback2 callback) {
        new TimePickerBuilder(context, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                callback.onResult(DateUtil.formatDate("yyyy-MM-dd", date));
            }
        }).build().show();
    }

    public static TimePickerView buildDatePicker(Context context, Contract.Callback2 callback) {
        // The setType flags keep year, month and day and hide hour, minute and second. The picker
        // is built as a dialog and returned unshown, so the caller can adjust it and then show it.
        return new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                callback.onResult(DateUtil.formatDate("yyyy-MM-dd", date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .build();
    }


    public static void adjustPickerLayout(TimePickerView pvTime) {
        Dialog mDialog = pvTime.getDialog();
        // With no dialog, nothing is changed.
        if (mDialog != null) {

            // Full width, content height, anchored at the bottom, with side margins zeroed on the
            // next lines so the picker container spans edge to edge.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

}
