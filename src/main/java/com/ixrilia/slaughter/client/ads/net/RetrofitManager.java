/*
 * Builds the Retrofit ApiService used for network calls, on an OkHttp client whose interceptor
 * watches every response. When a response carries a "token" header, the interceptor copies it into
 * God.TOKEN. On HTTP 401 it clears LoginActivity.isAutoFlag and shows the server's message on the
 * main thread. If the body does not contain 密码错误 (wrong password), it also posts a "login"
 * BaseEvent through EventBus. readBody lets the interceptor read an error body and leave it
 * intact, and subscribe runs an Observable on the io scheduler and delivers results on the Android
 * main thread.
 */
package com.ixrilia.slaughter.client.ads.net;

import android.content.Context;
import android.util.Log;

import com.ixrilia.slaughter.client.ads.LoginActivity;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.event.BaseEvent;
import com.ixrilia.slaughter.client.ads.util.ToastUtils;
import com.ixrilia.slaughter.client.ads.util.UrlConfig;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 功能：网络请求管理
 */

public class RetrofitManager {

    /**
     * Copied once from UrlConfig at class load. Retrofit rejects a base URL with a path that does
     * not end in '/'.
     */
    public static final String baseUrl = UrlConfig.apiBaseUrl;//服务器地址根路径
    /**
     * Replaced on each getService call, so it always holds the most recently built service.
     */
    private static ApiService service;
    /**
     * Public and mutable, and read whenever a client is built, so a change affects only clients
     * created later. The same number of seconds is used for connect, write and read.
     */
    public static long timeoutSeconds = 100;//超时时长


    /**
     * Builds a new Retrofit instance on every call, using the client from createClient(context).
     * The RxJava call adapter lets ApiService methods return Observables, and the Gson converter
     * turns response bodies into beans.
     */
    public static ApiService getService(Context context) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(createClient(context))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        service = retrofit.create(ApiService.class);
        return service;
    }

    /**
     * 用于输出所有日志
     */
    private static String logTag = "RetrofitManagerLog";

    /**
     * Logs each request with its response body and elapsed time. t2 is taken before the body is
     * read, so the time measured covers only the wait for the response headers.
     */
    private static Interceptor loggingInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            long t1 = System.currentTimeMillis();

            Response response = chain.proceed(chain.request());

            long t2 = System.currentTimeMillis();

            MediaType mediaType = response.body().contentType();
            // string() consumes the body, which is why the response is rebuilt below; without
            // that, later readers would find the stream already used up.
            String content = response.body().string();

            Log.e(logTag, "----------Request Start----------------");
            Log.e(logTag, "| " + request.toString() + request.headers().toString());
            Log.e(logTag, "| Response:" + content);
            Log.e(logTag, "----------Request End:" + (t2 - t1) + "毫秒----------");

            // Rebuilds the response with a new body of the same media type, holding the text
            // already read.
            return response
                    .newBuilder()
                    .body(ResponseBody.create(mediaType, content))
                    .build();
        }
    };

    public static OkHttpClient createClient(final Context context) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // proceed is called first, so the checks below act on the server's actual
                        // response.
                        Response response = chain.proceed(chain.request());
                        Request request = chain.request();
                        Log.e(logTag, "request内容| " + request.toString() + request.headers().toString());
                        // Replaces the token whenever the header is present, whatever the status
                        // code.
                        if (response.header("token") != null) {
                            God.TOKEN = response.header("token");
                            ToastUtils.logDebug(logTag, " God.TOKEN updated");
                        }
                        //错误信息提示
                        if (response.code() == 200) {
                        } else if (response.code() == 401) {
                            // readBody reads a buffered clone, so the body stays available to
                            // Retrofit downstream.
                            String responseFailure = readBody(response.body());
                            String message="";
                            try {
                                JSONObject jsonObject=new JSONObject(responseFailure);
                                // getString throws when the body is not JSON or has no "message"
                                // key; the catch then leaves message as "".
                                message=jsonObject.getString("message");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Log.e(logTag, "intercept: " + responseFailure);
                            ToastUtils.logDebug(logTag, "responseFailure=" + responseFailure);
                            if(responseFailure!=null && responseFailure.contains("密码错误")){
                                String finalMessage = message;
                                // An empty Observable completes at once. observeOn moves that
                                // completion onto the main thread, so the toast below runs there
                                // rather than on OkHttp's network thread.
                                Observable<Object> observable = Observable.empty();
                                observable.observeOn(AndroidSchedulers.mainThread()).doOnCompleted(new Action0() {
                                    @Override
                                    public void call() {
                                        LoginActivity.isAutoFlag=false;
                                        ToastUtils.showToast(context, finalMessage);
                                    }
                                }).subscribe();
                            }
                            else {
                                String finalMessage1 = message;
                                Observable<Object> observable = Observable.empty();
                                observable.observeOn(AndroidSchedulers.mainThread()).doOnCompleted(new Action0() {
                                    @Override
                                    public void call() {
                                        LoginActivity.isAutoFlag=false;
                                        ToastUtils.showToast(context, finalMessage1);
                                        // Only this branch posts the "login" event; the 密码错误
                                        // branch shows the toast and nothing more.
                                        org.greenrobot.eventbus.EventBus.getDefault().post(new BaseEvent("login"));
                                    }
                                }).subscribe();
                            }


                        }
                        // Every response is returned unchanged, including 401s, so callers still
                        // receive the error status.
                        return response;
                    }
                })
                .retryOnConnectionFailure(true)
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS) //设置连接超时时间
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS) //设置读取超时时间
                .build();
        return client;
    }

    /**
     * Returns the whole body as text without consuming it, or "" when the body has no content
     * type. The charset falls back to UTF-8 when the content type names none.
     */
    public static String readBody(ResponseBody responseBody) {
        String resultStr = "";
        BufferedSource source = responseBody.source();
        try {
            // Asks the source to buffer the entire body. An IOException is only printed, and
            // whatever was buffered so far is still read.
            source.request(Long.MAX_VALUE);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Buffer buffer = source.buffer();
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            Charset charset = contentType.charset(Charset.forName("UTF-8"));
            // Reading from a clone leaves the source buffer full, so the body can still be read
            // after this call.
            resultStr = buffer.clone().readString(charset);
        }
        return resultStr;
    }

    /**
     * Does the subscribed work on the io scheduler and delivers results to the subscriber on the
     * Android main thread.
     */
    public static <T> void subscribe(Observable<T> observable, Subscriber<T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
