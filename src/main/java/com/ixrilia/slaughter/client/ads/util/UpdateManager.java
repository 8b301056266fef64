/*
 * A singleton that asks the API server for the latest Android version and compares it with the
 * built-in version code. If the server's version is higher, it shows a forced or optional update
 * dialog, chosen by "z_must". Choosing to update either hands off to the Pgyer SDK to download the
 * APK, or opens "z_android_url" in a viewer and ends the process. The logging interceptor, OkHttp
 * client and Retrofit builder are field initializers run in declaration order, and the initializer
 * block at the end then creates the ApiService that checkUpdate uses. Each checkUpdate call
 * reloads its preferences and flags before sending the request.
 */
package com.ixrilia.slaughter.client.ads.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.net.ApiService;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * description:在线更新管理，检测应用版本更新
 *
 */
public class UpdateManager {
    /**
     * Holds the forced dialog while it is on screen; cleared when the user picks update.
     */
    private android.support.v7.app.AlertDialog updateDialog;//更新对话框
    /**
     * Holds the optional dialog so its "later" button can dismiss it.
     */
    private android.support.v7.app.AlertDialog laterDialog;
    private boolean isFirstForce = false;//是否是强制更新 第一次
    private boolean isFirst = false;//是否是更新  第一次
    /**
     * Read once, when the singleton is built during class initialization, so later changes to
     * UrlConfig.apiBaseUrl do not reach this client.
     */
    public final String baseUrl = UrlConfig.apiBaseUrl;
    private SharedPreferences prefs;
    private android.content.SharedPreferences.Editor prefsEditor;
    private boolean isRefused = false;//是否是拒绝更新
    private String logTag = UpdateManager.class.getSimpleName();
    private ApiService updateApi;

    private Retrofit retrofit;
    /**
     * Created eagerly; its field initializers and the initializer block run here, which builds the
     * Retrofit client before getInstance first returns.
     */
    private static final UpdateManager instance = new UpdateManager();

    //单例实现
    private UpdateManager() {

    }


    public static UpdateManager getInstance() {
        return instance;
    }

    /**
     * 检测更新
     *
     * @param context context
     * @param showLatestToast whether to say so when the app is already the latest
     */
    public void checkUpdate(final Context context, final Activity activity, final boolean showLatestToast) {
        // Preferences are reread on every call, so values written elsewhere since the last check
        // are picked up.
        prefs = context.getSharedPreferences("userInfoSnzd", Context.MODE_PRIVATE);
        isRefused = prefs.getBoolean("isRefuse", false);
        isFirst = prefs.getBoolean("isFirst", true);
        isFirstForce = prefs.getBoolean("isFirst_force", true);
        prefsEditor = prefs.edit();


        // Without a token no request is sent and no message is shown, even when showLatestToast asks
        // for the "up to date" toast.
        if (TextUtils.isEmpty(God.TOKEN)) return;

        // enqueue is asynchronous; Retrofit on Android delivers these callbacks on the main
        // thread, where the dialogs and toast below are shown.
        updateApi.getUpdateInfo(God.TOKEN).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    // Any failure here ends in the catch below and shows nothing, including a null
                    // body on an HTTP error, a missing "flag" or "info", or malformed JSON.
                    String json = response.body().string();
                    if (!TextUtils.isEmpty(json)) {
                        JSONObject jsonObject = new JSONObject(json);
                        String resultFlag = jsonObject.getString("flag");
                        JSONObject resultData = jsonObject.getJSONObject("info");
                        // org.json getString turns a JSON boolean into text, so both true and
                        // "true" pass this check.
                        if (resultFlag.equals("true")) {
                            handleVersion(context, resultData, activity, showLatestToast);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Network failures are ignored, and the user sees nothing.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    //对比当前版本号与检测到的版本号
    private void handleVersion(Context context, JSONObject jObj, Activity activity, boolean showLatestToast) throws JSONException {
        // The version is read as text and parsed; a non-numeric value throws
        // NumberFormatException, which the catch in onResponse absorbs.
        Integer ver = Integer.valueOf(jObj.getString("z_android_ver"));
        // The local version is fixed at 34 here. For example, a server ver of 35 opens the update
        // dialog, 34 shows the toast only when showLatestToast is true, and 33 does nothing.
        int verCode = 34;
        if (verCode < ver) {
            showUpdateDialog(context, jObj, activity);
        } else if (showLatestToast && verCode == ver) { // 是否显示当前为最新版本的提示
            Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 更新弹窗
     *
     * @throws JSONException json
     */
    private void showUpdateDialog(Context context, JSONObject jObj, Activity activity) throws JSONException {
        // Only 1 means forced; any other number gives the optional dialog, and a missing key
        // throws JSONException.
        int must = jObj.getInt("z_must");
        if (must == 1) {
            showForceUpdateDialog(context, jObj, activity);
        } else {
            showOptionalUpdateDialog(context, jObj, activity);
        }
    }

    /**
     * 强制版本更新
     *
     * @param context context
     * @param jObj    json
     * @param act     act
     * @throws JSONException jsonException
     */
    private void showForceUpdateDialog(Context context, JSONObject jObj, Activity act) throws JSONException {

        // Content and version name are required (getString throws if absent), while platform and
        // URL fall back to "" through optString, which then matches neither branch in doUpdate.
        final String content = formatContent(jObj.getString("z_content"));
        String versionName = jObj.getString("z_android_vername");
        final String platform = jObj.optString("z_platform_android");
        final String url = jObj.optString("z_android_url");


        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
        builder.setTitle("发现新版本：" + versionName);
        builder.setMessage(content);
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cleared before doUpdate runs; the button click itself closes the dialog.
                updateDialog = null;
                doUpdate(context, true, platform, url);
            }
        });

        updateDialog = builder.create();
        updateDialog.show();
        // Set after show(); together with setCancelable(false) the dialog cannot be dismissed by
        // an outside touch or the back key, so update is the only way out.
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.setCancelable(false);
    }

    /**
     * 可选版本更新
     *
     * @param context      context
     * @param jObj         json
     * @param acts         activity
     * @throws JSONException jsonException
     */
    private void showOptionalUpdateDialog(Context context, JSONObject jObj, Activity acts) throws JSONException {
        final String content = formatContent(jObj.getString("z_content"));
        String versionName = jObj.getString("z_android_vername");
        final String platform = jObj.optString("z_platform_android");
        final String url = jObj.optString("z_android_url");


        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
        builder.setTitle("发现新版本：" + versionName);
        builder.setMessage(content);
        builder.setNegativeButton("稍后更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                laterDialog.dismiss();
            }
        });
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                laterDialog = null;
                doUpdate(context, false, platform, url);
            }
        });


        laterDialog = builder.create();
        laterDialog.show();
        // Same lock as the forced dialog, but here "稍后更新" gives the user a way to close it.
        laterDialog.setCanceledOnTouchOutside(false);
        laterDialog.setCancelable(false);
    }

    /**
     * Turns '#' separators into line breaks, with a newline after every piece; for example "a#b"
     * becomes "a\nb\n", and null or "" becomes "".
     */
    private String formatContent(String before) {
        StringBuilder sb = new StringBuilder();

        if (!TextUtils.isEmpty(before)) {
            String[] strings = before.split("#");
            for (String s : strings) {
                sb.append(s).append("\n");
            }

            return sb.toString();
        }


        return "";
    }

    /**
     * 更新App
     *
     * @param context  context
     * @param force    force
     * @param platform platform
     * @param url      url
     */
    private void doUpdate(Context context, boolean force, String platform, String url) {
        // "pgyer" uses the Pgyer SDK and "aw" opens the URL; any other platform, including "",
        // does nothing.
        if (platform.equals("pgyer")) {

            // force is passed through to the SDK's forced flag; the SDK runs its own check once
            // register() is called.
            new com.pgyersdk.update.PgyUpdateManager.Builder()
                    .setForced(force)
                    .setUserCanRetry(false)
                    .setDeleteHistroyApk(true)
                    .setUpdateManagerListener(new com.pgyersdk.update.UpdateManagerListener() {
                        @Override
                        public void onUpdateAvailable(com.pgyersdk.update.javabean.AppBean ver) {
                            Log.d("pgyer", "there is new version can updatenew versionCode is " + ver.getVersionCode());
                            // The download starts as soon as the SDK reports a newer build,
                            // without a further prompt.
                            com.pgyersdk.update.PgyUpdateManager.downLoadApk(ver.getDownloadURL());
                        }

                        @Override
                        public void onNoUpdateAvailable() {
                        }

                        @Override
                        public void checkUpdateFailed(Exception ignore) {
                            Log.e("pgyer", "check update failed ", ignore);
                        }
                    }).register();

        } else if (platform.equals("aw")) {
            // The URL is opened with ACTION_VIEW, and the app process ends right after the viewer
            // is launched, so the old version does not keep running.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
            int pid = android.os.Process.myPid();
            android.os.Process.killProcess(pid);

        }

    }

    /**
     * Copies the request body into an okio Buffer and logs it as UTF-8; with a null body an empty
     * string is logged.
     */
    private void logRequestBody(RequestBody request) {
        final Buffer buffer = new Buffer();
        try {
            if (request != null)
                request.writeTo(buffer);
            String params = buffer.readUtf8();
            Log.e(logTag, "请求参数： | " + params);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs each request and its full response, then returns a copy of the response whose body is
     * rebuilt from the logged text.
     */
    private Interceptor loggingInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // t2 - t1 covers the whole downstream chain, including the network call.
            long t1 = System.currentTimeMillis();

            Response response = chain.proceed(chain.request());
            long t2 = System.currentTimeMillis();
            MediaType mediaType = response.body().contentType();
            // string() reads and consumes the body, which is why a new body is built from content
            // below.
            String content = response.body().string();

            Log.e(logTag, "----------Request Start----------------");
            Log.e(logTag, "请求地址：| " + request.toString() + request.headers().toString());
            logRequestBody(request.body());
            Log.e(logTag, "返回参数：|" + content);
            Log.e(logTag, "----------Request End:" + (t2 - t1) + "毫秒----------");

            // The rebuilt response also carries "Connection: close" for the code above this
            // interceptor.
            return response.newBuilder()
                    //这里要重新设置一下body,否则下游就会拿不到body
                    .body(ResponseBody.create(mediaType, content))
                    .addHeader("Connection", "close")
                    .build();
        }
    };

    /**
     * Field initializers run in order, so loggingInterceptor must be declared above this field and
     * this one above retrofitBuilder.
     */
    private OkHttpClient okHttpClient = RetrofitUrlManager.getInstance()
            .with(new OkHttpClient.Builder())
            .addInterceptor(loggingInterceptor)
            .connectTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build();

    /**
     * The API method returns a raw ResponseBody, so update replies are parsed by hand with
     * org.json and not through this Gson converter.
     */
    private Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient); // 接口对象

    {
        // An instance initializer runs after the field initializers above it, so okHttpClient and
        // retrofitBuilder are already built here.
        retrofit = retrofitBuilder.build();

        updateApi = retrofit.create(ApiService.class);
    }

}
