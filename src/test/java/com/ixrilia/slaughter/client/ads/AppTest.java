/*
 * Every test runs under Robolectric with one StubServer per JVM; before each test the server is
 * reset, the static FileProvider cache cleared and the session globals in God wiped, so tests do
 * not leak state into each other. Screens are started with start and advanced with idle, and await
 * polls with idling while network threads deliver answers; text and dialogText flatten what is
 * visible into lines that tests compare against.
 */
package com.ixrilia.slaughter.client.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.entity.Login;
import com.ixrilia.slaughter.client.ads.net.RetrofitManager;
import com.ixrilia.slaughter.client.ads.util.UrlConfig;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import server.StubServer;

/** Base of the app's tests: the server stand-in on this machine, the app pointed at it, and ways to drive screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static {
        // Retrofit hands plain Call answers to the main thread only on a "Dalvik" VM, as on a phone.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * Static, so one server serves every test class in the JVM.
     */
    protected static StubServer server;

    @Before
    public void pointAppAtServer() throws Exception {
        // Started once; each outside service gets its own path prefix on the server, so requests
        // to them are told apart by path. Each address must be set before the app first reads it.
        if (server == null) {
            server = StubServer.start();
            String url = server.url();
            UrlConfig.apiBaseUrl = url;
            UrlConfig.webBaseUrl = url + "web/";
            UrlConfig.ezcleasingBaseUrl = url + "ezcleasing/";
            UrlConfig.hesigningBaseUrl = url + "hesigning/";
            UrlConfig.signBaseUrl = url + "sign/";
            UrlConfig.privacyPolicyUrl = url + "policy/yszc/";
            UrlConfig.versionXmlUrl = url + "update/app/version.xml";
        }
        // Runs before every test, including the first.
        server.reset();
        // FileProvider keeps the storage roots it read in a static cache; each test has new storage folders.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // Clears any session a previous test signed in, so each test starts signed out.
        God.TOKEN = "";
        God.sLogin = null;
        God.sInfoBean = null;
    }

    /** Signs in through the app's own login call, keeping the session as LoginActivity does (God, prefs "sp"). */
    protected static void signIn(String logid, String pwd, String identityType) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("logid", logid);
        params.put("pwd", pwd);
        params.put("identity_type", identityType);
        // A synchronous call on the test thread; body() is null for an error status, so only a
        // successful answer gets past this line.
        String json = RetrofitManager.getService(RuntimeEnvironment.getApplication()).loginRaw(params).execute().body().string();
        God.sLogin = new Gson().fromJson(json, Login.class);
        // The first info entry is taken as the user.
        God.sInfoBean = God.sLogin.getInfo().get(0);
        RuntimeEnvironment.getApplication().getSharedPreferences("sp", 0).edit()
                .putString("USER_ID", God.sInfoBean.getUsrid()).putString("LOGIN", json).commit();
    }

    /** Signs in as the user that data.json seeds (type "2", a customer with a feed account). */
    protected static void signIn() throws Exception {
        signIn("13900000001", "abc12345", "1");
    }

    /** Opens the launcher activity as the manifest declares it, and follows the screens it starts at once. */
    protected static Activity launch() throws Exception {
        // Whatever activity the manifest marks as launcher.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = start(intent);
        // Screens that finish themselves during start-up, such as one that moves on at once, are
        // followed until one stays open.
        while (activity.isFinishing()) {
            activity = start(shadowOf(activity).getNextStartedActivity());
        }
        return activity;
    }

    /** Starts the activity an intent names, through its whole start-up. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) throws Exception {
        // The intent must name a component; only explicit intents can be started here.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, post-create and resume and makes the window visible; idle
        // then runs what start-up posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        // Runs every task now due on the main looper, including ones those tasks post.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: answers from the server arrive on other threads. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        // Up to 10 seconds, checking every 10 ms; each round idles the looper so callbacks posted
        // from network threads run.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            idle();
        }
    }

    /** What a screen shows: the text of each shown view, one per line. */
    protected static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    protected static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Empty when no dialog was shown or the latest one is closed.
        return dialog == null || !dialog.isShowing() ? "" : text(dialog.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden or gone view is skipped with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence s = ((TextView) view).getText();
            // An empty field shows its hint instead, so blank inputs still appear by their hint
            // text.
            if (s.length() == 0) {
                s = ((TextView) view).getHint();
            }
            // Views with neither text nor hint add no line.
            if (s != null && s.length() > 0) {
                out.append(s).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
