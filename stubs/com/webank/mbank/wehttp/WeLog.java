// Stand-in for WeBank wehttp (com.webank.mbank.wehttp.WeLog), not served by Maven Central: logs the calls of a
// WeOkHttp to logcat, as much as its level says.
package com.webank.mbank.wehttp;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class WeLog implements Interceptor {
    private static final String TAG = "WeHttp";

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private final Level level;

    WeLog(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.d(TAG, "--> " + request.method() + " " + request.url()
                + (level.compareTo(Level.HEADERS) >= 0 ? "\n" + request.headers() : ""));
        Response response = chain.proceed(request);
        Log.d(TAG, "<-- " + response.code() + " " + request.url()
                + (level.compareTo(Level.HEADERS) >= 0 ? "\n" + response.headers() : "")
                + (level == Level.BODY ? "\n" + response.peekBody(1024 * 1024).string() : ""));
        return response;
    }
}
