// Stand-in for WeBank wehttp (com.webank.mbank.wehttp.SimpleReq), not served by Maven Central: a GET request handed
// on to the served okhttp3.
package com.webank.mbank.wehttp;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.webank.mbank.okhttp3.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;

public class SimpleReq implements WeReq {
    private final WeOkHttp http;
    private final Request.Builder builder;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    SimpleReq(WeOkHttp http, String url) {
        this.http = http;
        this.builder = new Request.Builder().url(url).get();
    }

    public SimpleReq header(String name, String value) {
        builder.header(name, value);
        return this;
    }

    @Override
    public <T> void execute(final Class<T> type, final WeCallback<T> callback) {
        callback.onStart(this);
        http.client().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(callback, 0, -1, e.getMessage(), e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    failed(callback, response.code(), response.code(), response.message(), null);
                    return;
                }
                final T result;
                try {
                    if (type == Response.class) {
                        result = type.cast(new Response(response));
                    } else if (type == String.class) {
                        result = type.cast(response.body().string());
                    } else {
                        result = new Gson().fromJson(response.body().string(), type);
                    }
                } catch (IOException e) {
                    failed(callback, response.code(), -1, e.getMessage(), e);
                    return;
                } finally {
                    response.close();
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(SimpleReq.this, result);
                        callback.onFinish();
                    }
                });
            }
        });
    }

    private <T> void failed(final WeCallback<T> callback, final int status, final int code, final String msg, final IOException e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(SimpleReq.this, status, code, msg, e);
                callback.onFinish();
            }
        });
    }
}
