/*
 * Application subclass that sets up process-wide services each time an app process starts: a
 * per-process WebView data directory suffix, the map SDK, crash reporting and push. The WebView
 * step runs first because the suffix must be set before any WebView exists in the process. Process
 * names come from two sources, the /proc cmdline file for crash reporting and the ActivityManager
 * process list for the WebView step, and both give null when nothing is found.
 */
package com.ixrilia.slaughter.client.ads;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class App extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        //Android P 及以上为 WebView 设置数据目录后缀
        configureWebView(this);
        //百度地图SDK初始化
        SDKInitializer.initialize(this);
        //app崩溃信息收集
        initCrashReport();
        //极光推送
        JPushInterface.init(this);
    }

    private void initCrashReport() {
        //获取context
        Context context = getApplicationContext();
        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Only the main process, whose name equals the package name, uploads crash reports; a null
        // name from a failed /proc read also counts as the uploading process.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        //初始化崩溃接口
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    /**
     * 获取当前运行的进程名
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/"
                    + "cmdline"));
            // cmdline holds the arguments separated by NUL characters; trim strips trailing NULs
            // along with spaces, because it removes every character at or below U+0020, which
            // leaves just the process name.
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    //Android P 及以上在主进程中为 WebView 设置数据目录后缀
    public void configureWebView(Context context) {
        // setDataDirectorySuffix exists only from API 28 (P) on, so older versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getCurrentProcessName(context);
            if ("com.ixrilia.slaughter.client.ads".equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }
    //获取当前进程名
    public String getCurrentProcessName(Context context) {
        if (context == null) return null;

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> runningApps = activityManager.getRunningAppProcesses();

        // Takes the first entry whose pid is this process; if none matches, the method falls
        // through to null.
        for (ActivityManager.RunningAppProcessInfo processInfo : runningApps) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }

        return null;
    }
}
