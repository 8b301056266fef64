/*
 * Shared base for the feed tests: helpers that reach the feed screens from MainActivity, follow
 * started activities, press the action bar's right-hand buttons, find list rows by their shown
 * text, and set the date picker. Every activity started through next is recorded in the static
 * started list. unregister then removes each activity's EventBus subscription after the test, so
 * screens from one test receive no events in the next. row and the tests call laidOut first, so an
 * adapter-backed list has child rows to search.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.NumberPicker;

import com.ixrilia.slaughter.client.ads.AppTest;
import com.ixrilia.slaughter.client.ads.MainActivity;
import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.module.sl.auction.HomeFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Ways into the feed screens (MainActivity page 1, the 饲料 grid) and through their bars, lists and date pickers. */
abstract class FeedScreens extends AppTest {

    /** Activities the helpers started; their EventBus registrations are dropped after each test. */
    static final List<Activity> started = new ArrayList<>();

    /**
     * Runs after every test and unregisters only the activities EventBus reports as registered.
     */
    @After
    public void unregister() {
        for (Activity activity : started) {
            if (EventBus.getDefault().isRegistered(activity)) {
                EventBus.getDefault().unregister(activity);
            }
        }
        // Clearing the list keeps the static record from carrying activities into the next test.
        started.clear();
    }

    /** Signs in, selects the 饲料 tab and taps the grid item at that position; returns the screen it opens. */
    static <T extends Activity> T openFeed(int position) throws Exception {
        signIn();
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((ViewGroup) main.findViewById(R.id.customTab)).getChildAt(1).performClick();
        idle();
        // Clicks the grid item in every HomeFragment found; if there is none, the await below does
        // not see an activity start.
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof HomeFragment) {
                ((AdapterView<?>) page.getView().findViewById(R.id.gv_menu)).performItemClick(null, position, position);
            }
        }
        // peekNextStartedActivity leaves the intent in place, so next can still consume it.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        return next(main);
    }

    /** The activity the screen started last, started. */
    static <T extends Activity> T next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each call follows a different
        // start.
        T activity = start(shadowOf(from).getNextStartedActivity());
        started.add(activity);
        return activity;
    }

    /** The bar's right text (onBarSecondClick). */
    static void barText(Activity activity) {
        ((ViewGroup) activity.findViewById(R.id.action_bar_ll_right)).getChildAt(0).performClick();
        // idle runs the work the click has posted, so the next screen or toast exists before the
        // test checks it.
        idle();
    }

    /** The bar's right icon (onBarThirdClick). */
    static void barIcon(Activity activity) {
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.action_bar_ll_right)).getChildAt(1)).getChildAt(0).performClick();
        idle();
    }

    /** Lays a list out so that its rows exist, and returns the row showing that text. */
    static View row(ViewGroup list, String shown) {
        // Only children present after layout are searched, so a row below the 5000-pixel layout
        // height is not found.
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(shown)) {
                return list.getChildAt(i);
            }
        }
        // The error includes the whole list's text, to show what was there.
        throw new AssertionError("no row showing " + shown + " in\n" + text(list));
    }

    /** The list, laid out again so that its rows show its adapter's items. */
    static ViewGroup laidOut(ViewGroup list) {
        // Fixes the list at exactly 1080 by 5000 pixels, tall enough for many rows to be created
        // at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    /** Sets the shown date picker (DateUtil.showDatePicker) to that day and confirms it. */
    static void pickDate(Activity activity, int year, int month, int day) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // The picker is taken to be the last child added to the content view. Inside it, the box's
        // child 1 holds the year, month and day wheels, and the box's child 0 holds the confirm
        // button at index 2.
        ViewGroup picker = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        ViewGroup box = (ViewGroup) picker.getChildAt(0);
        ViewGroup wheels = (ViewGroup) box.getChildAt(1);
        ((NumberPicker) wheels.getChildAt(0)).setValue(year);
        ((NumberPicker) wheels.getChildAt(1)).setValue(month);
        ((NumberPicker) wheels.getChildAt(2)).setValue(day);
        ((ViewGroup) box.getChildAt(0)).getChildAt(2).performClick();
        idle();
    }
}
