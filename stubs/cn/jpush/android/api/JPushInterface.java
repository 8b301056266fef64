// Stand-in for the JPush SDK 3.x API (cn.jpush.android.api.JPushInterface), not served by Maven Central: a plain
// stand-in of the push service. It connects nowhere and records what it is given: that it was started, the alias and
// the tags of this device.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    /**
     * Action of the broadcast that brings a custom message to the app's receiver.
     */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    /**
     * Extra of a notification's intent: the notification text.
     */
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    /**
     * Extra of a notification's or message's intent: its JSON extras.
     */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static boolean initialized;
    private static String alias;
    private static final Set<String> tags = new LinkedHashSet<>();

    public static void init(Context context) {
        initialized = true;
    }

    /**
     * The sequence is ignored here. In JPush it tags the asynchronous operation whose result comes
     * back to the app's message receiver, which this stub never calls.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    /**
     * Not in JPush: what the stand-in recorded, for tests.
     */
    public static String getAlias() {
        return alias;
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        JPushInterface.tags.clear();
        JPushInterface.tags.addAll(tags);
    }

    public static void cleanTags(Context context, int sequence) {
        tags.clear();
    }

    /**
     * Not in JPush: what the stand-in recorded, for tests.
     */
    public static Set<String> getTags() {
        return Collections.unmodifiableSet(tags);
    }
}
