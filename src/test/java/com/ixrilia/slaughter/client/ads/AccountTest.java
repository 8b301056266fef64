/*
 * Builds on AppTest's start, idle and await to drive the real screens the way a user does: fill
 * fields, click, wait until the next screen or a toast appears, then start the screen the click
 * asked for. Views are found by the text they show, dialogs through Robolectric's record of shown
 * dialogs, and notices are seeded straight into the StubServer's notices table.
 */
package com.ixrilia.slaughter.client.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.module.grpt.home.HomeFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Helpers of the sign-in, main screen, registration and personal-centre tests. */
public abstract class AccountTest extends AppTest {

    protected static SharedPreferences prefs(String name) {
        // Mode 0 is MODE_PRIVATE, the same store the app reads.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    protected static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** The login screen, with the first-run consent already given. */
    protected static LoginActivity openLogin() throws Exception {
        // commit writes synchronously, so the flag is stored before LoginActivity reads it during
        // start-up.
        prefs("userInfoSnzd").edit().putBoolean("isFirstRun", false).commit();
        return start(intent(LoginActivity.class));
    }

    /** Fills the login form, clicks the button and follows the screen it opens (null when a toast comes instead). */
    protected static Activity logIn(Activity login, String logid, String pwd) throws Exception {
        ((EditText) login.findViewById(R.id.et_name)).setText(logid);
        ((EditText) login.findViewById(R.id.et_passw)).setText(pwd);
        // Clearing old toasts keeps an earlier one from satisfying the wait below.
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
        // getNextStartedActivity consumes the intent, unlike peek, so a later next() waits for a
        // new screen.
        Intent next = shadowOf(login).getNextStartedActivity();
        // Null when the login answered with a toast and started nothing.
        return next == null ? null : start(next);
    }

    /** The screen an activity started last, through its whole start-up. */
    protected static <T extends Activity> T next(Activity from) throws Exception {
        // Waits for a start without consuming it, then takes it and starts it.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** The toast that a click brings (at once or when the server answers). */
    protected static String toastAfter(View button) throws Exception {
        ShadowToast.reset();
        button.performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks the view under root that shows this text. */
    protected static void click(View root, String text) {
        // Depth-first from root itself, in child order; the first view whose whole text equals the
        // argument wins.
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        view.performClick();
        // Runs the work the click posted to the main looper.
        idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        View found = null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /** Clicks tab 3 of the main screen and gives its page, the personal centre. */
    protected static HomeFragment personalCentre(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.customTab)).getChildAt(3).performClick();
        // Tab 3 is the fourth child of customTab; idling lets the fragment switch run before the
        // search.
        idle();
        // Null when the click added no HomeFragment to the activity.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                return (HomeFragment) fragment;
            }
        }
        return null;
    }

    /** The last shown dialog of this type (and message, for an android.app.AlertDialog); other screens' may be up too. */
    @SuppressWarnings("unchecked")
    protected static <T extends Dialog> T dialog(Class<T> type, String message) {
        T found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A message filter casts to android.app.AlertDialog, so type must then be that class
            // or a subclass; later matches replace earlier ones.
            if (type.isInstance(dialog) && dialog.isShowing()
                    && (message == null || message.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage())))) {
                found = (T) dialog;
            }
        }
        return found;
    }

    protected static void addNotice(String id, String type, String noticeType) {
        Map<String, Object> notice = new HashMap<>();
        notice.put("id_key", id);
        notice.put("z_type", type);
        notice.put("z_notice_type", noticeType);
        notice.put("z_title", "公告" + id);
        notice.put("z_begin_tm", "2026-12-12 09:00:00");
        // Goes straight into the server's table, with no app request.
        server.table("notices").add(notice);
    }
}
