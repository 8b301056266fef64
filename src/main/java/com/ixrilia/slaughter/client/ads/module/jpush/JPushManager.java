/*
 * Single shared entry point that turns a PushRequest into either a JPush alias call or a tag call.
 * It passes the caller's sequence number through, so the asynchronous result can be matched to its
 * request.
 */
package com.ixrilia.slaughter.client.ads.module.jpush;

import android.content.Context;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/**
 * Sends alias and tag requests to JPush. Each request carries its own sequence number, which JPush
 * reports back with the result.
 */
public class JPushManager {
    /** Bumped by callers before each request. */
    public static int sequence = 1;

    /**
     * Created eagerly with the class, so getInstance always returns the same object without
     * locking.
     */
    private static final JPushManager instance = new JPushManager();

    public static JPushManager getInstance() {
        return instance;
    }

    /** Sets the device's alias (flag true) or its tags (flag false). */
    public void send(Context context, int sequence, PushRequest request) {
        // Only flag chooses the call, and type is never read here. key is used only for alias
        // requests and tags only for tag requests.
        if (request.flag) {
            JPushInterface.setAlias(context, sequence, request.key);
        } else {
            JPushInterface.setTags(context, sequence, request.tags);
        }
    }

    public static class PushRequest {
        /** Action number of the request (1 tags, 2 alias), kept with it. */
        public int type;
        /** The alias. */
        public String key;
        public Set<String> tags;
        /** true: an alias request; false: a tag request. */
        public boolean flag;
    }
}
