/*
 * Eagerly created singleton that restores the logged-in user from shared preferences into the God
 * static fields, then announces the result on the EventBus.
 */
package com.ixrilia.slaughter.client.ads.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.entity.IsLoginEntity;
import com.ixrilia.slaughter.client.ads.entity.Login;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

/**
 * Restores the saved session (prefs "sp": LOGIN holds the raw login JSON that LoginActivity saved).
 */
public class ApiClient {
    private static final ApiClient instance = new ApiClient();

    public static ApiClient getInstance() {
        return instance;
    }

    /**
     * Fills God.sLogin / God.sInfoBean from the saved login and posts IsLoginEntity (true when a
     * login was restored). The post is queued on the main looper, so a caller that registers on
     * the EventBus right after this call still receives it.
     */
    public void loadLoginInfo(Activity activity) {
        // A missing LOGIN entry skips parsing and leads to an event carrying false.
        String json = activity.getSharedPreferences("sp", Context.MODE_PRIVATE).getString("LOGIN", "");
        boolean restored = false;
        if (!TextUtils.isEmpty(json)) {
            Login login = new Gson().fromJson(json, Login.class);
            // Only the first info entry becomes the current user; an empty or missing info list
            // counts as no login.
            if (login != null && login.getInfo() != null && !login.getInfo().isEmpty()) {
                God.sLogin = login;
                God.sInfoBean = login.getInfo().get(0);
                // When nothing is restored, the God fields are left as they were, not cleared.
                restored = true;
            }
        }
        // Built before posting so that the runnable carries the value decided here.
        final IsLoginEntity event = new IsLoginEntity(restored);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(event);
            }
        });
    }
}
