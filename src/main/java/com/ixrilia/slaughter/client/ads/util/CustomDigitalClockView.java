/*
 * Text view that counts down to endTime by reposting one Runnable every second on its own message
 * queue. setEndTime starts the loop and detaching removes it. Reattaching posts it again only
 * while running is true, so a finished or never-started clock stays idle.
 */
package com.ixrilia.slaughter.client.ads.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Countdown to an end time, shown as "剩余 N天 HH:mm:ss" and updated every second; at the end it
 * shows "已结束" and tells the listener once.
 */
public class CustomDigitalClockView extends TextView {
    private long endTime;
    /**
     * True from setEndTime until the ticker reaches zero; it decides whether reattaching resumes
     * the loop.
     */
    private boolean running;
    private OnClockFinishListener clockListener;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Seconds left, truncated, so with under one second remaining the countdown already
            // counts as finished.
            long left = (endTime - System.currentTimeMillis()) / 1000;
            if (left <= 0) {
                running = false;
                setText("已结束");
                if (clockListener != null) {
                    clockListener.onClockFinish();
                }
                return;
            }
            // For example, 90061 seconds left splits into 1 day, 1 hour, 1 minute and 1 second.
            setText(String.format("剩余 %d天 %02d:%02d:%02d", left / 86400, left % 86400 / 3600, left % 3600 / 60, left % 60));
            postDelayed(this, 1000);
        }
    };

    public CustomDigitalClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts (or restarts) the countdown to endTime in milliseconds. */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
        removeCallbacks(ticker);
        running = true;
        post(ticker);
    }

    public void setClockListener(OnClockFinishListener listener) {
        this.clockListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            removeCallbacks(ticker);
            post(ticker);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }

    public interface OnClockFinishListener {
        void onClockFinish();
    }
}
