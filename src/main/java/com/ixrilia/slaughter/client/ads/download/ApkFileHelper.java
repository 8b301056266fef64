package com.ixrilia.slaughter.client.ads.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.File;

public class ApkFileHelper {
    private Context context;
    private String apkPath;

    /**
     * create apkfile helper.
     *
     * @param context
     * @param apkName the apk file name inside the "download" folder of external storage
     */
    public ApkFileHelper(Context context, String apkName) {
        this.context = context;
        apkPath = Environment.getExternalStorageDirectory().toString() + File.separator +
                "download" + File.separator + apkName;
    }

    /**
     * get apk version code
     *
     * @return code
     */
    public int getApkVersionCode() {
        if (apkExists()) {
            PackageManager pm = this.context.getPackageManager();
            if (pm != null) {
                PackageInfo info = pm.getPackageArchiveInfo(apkPath,
                        PackageManager.GET_ACTIVITIES);
                if (info != null) {
                    return info.versionCode;
                }
            }
        }
        return -1;
    }

    /**
     * create an intent for installing apk file
     *
     * @return intent
     */
    public Intent createInstallIntent() {
        File file = new File(this.apkPath);
        Uri uri = Uri.fromFile(file);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //7.0及以上通过FileProvider共享文件
            uri = FileProvider.getUriForFile(context, "com.ixrilia.slaughter.client.ads.provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }

    /**
     * check if the associated apk file exists.
     *
     * @return true if exists; otherwise return false.
     */
    private boolean apkExists() {
        try {
            File apkFile = new File(apkPath);
            if (!apkFile.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }
}
