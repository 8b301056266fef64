/*
 * One eagerly created instance holds a list of activity references; screens register through
 * addActivity, and finishAll, or either of its aliases, finishes every listed one still running
 * and empties the list.
 */
package com.ixrilia.slaughter.client.ads.widget;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The app's open activities, so that sign-out and exit can close them all.
 */
public class ActivityManager2 {
    private static final ActivityManager2 instance = new ActivityManager2();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager2 getInstance() {
        return instance;
    }

    /** Adds a new activity; ones already finished are dropped from the stack here. */
    public void addActivity(Activity activity) {
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            // Pruning on each add keeps finished screens from piling up; the same activity added
            // twice is kept twice.
            if (it.next().isFinishing()) {
                it.remove();
            }
        }
        activities.add(activity);
    }

    /** Finishes every activity on the stack and empties it. */
    public void finishAll() {
        for (Activity activity : activities) {
            // Activities already finishing are skipped, so finish is not called on them again.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    public void finishAll(Context context) {
        finishAll();
    }

    public void clearStack() {
        finishAll();
    }
}
