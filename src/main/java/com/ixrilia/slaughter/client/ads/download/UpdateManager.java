/*
 * Checks a version XML from the server, then either downloads and installs a newer APK or fetches
 * and applies numbered hot-patch files. checkVersion fills versionInfo and the static version
 * fields, and the download paths depend on it: DownloadRunnable and downloadPatches both read
 * versionInfo.get("url"). Background threads never touch views directly. They post numbered
 * messages to the handler, which updates the progress bar, renames and installs the APK, adds each
 * patch, and finally loads patches and starts WelcomeActivity. showProgressDialog must run before
 * any progress message arrives, because it is what assigns progressBar.
 */
package com.ixrilia.slaughter.client.ads.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.euler.andfix.patch.PatchManager;
import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.WelcomeActivity;
import com.ixrilia.slaughter.client.ads.util.UrlConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;

/**
 * The static fields are shared by every instance, so values set by one checkVersion call stay
 * visible to other code after this object is gone.
 */
public class UpdateManager {
    private Context context;

    //common username and password read from the version file
    public static String commonUser = "";
    public static String commonPassword = "";

    //server latest apatch version
    public static int remoteApatchVersion;
    //local apatch version
    public static int localApatchVersion;
    //redundant apatches list need to be removed
    public static String removeApatchList = "";
    //server lastest version code
    public static int latestVersion;
    /**
     * Replaced by the "name" value in checkVersion; the download is first written as apkFileName +
     * tempSuffix, for example "zdgl.apktmp", and renamed only when complete.
     */
    public static String apkFileName = "zdgl.apk";
    private static String tempSuffix = "tmp";
    /**
     * Null until checkVersion parses the XML; the keys read are version, name, commonusr,
     * commonpwd, apatch, removeApatch and url.
     */
    HashMap<String, String> versionInfo;
    /**
     * Empty until the DownloadRunnable constructor sets it while storage is mounted; renameFile
     * and installApk resolve file names against it.
     */
    private String savePath = "";
    /**
     * Written by the patch download thread and read by the handler on message 244.
     */
    private int progress;
    private Dialog progressDialog;
    private DownloadRunnable downloadTask;
    private VersionPrefs versionPrefs;
    private String versionUrl = UrlConfig.versionXmlUrl;
    ProgressBar progressBar;
    /**
     * Set on the download thread from downloader.getFileSize() and used by message 1 as the
     * divisor and as the completion target.
     */
    private int totalSize = 0;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so UpdateManager
     * must be created on the main thread for these UI updates to be legal.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes: 1 is APK progress, 244 is patch progress, -1 is APK failure, 245 adds one
            // patch, and 246 finishes patching.
            switch (msg.what) {
                case 1:
                    int size = msg.getData().getInt("size");
                    // The float cast avoids integer division. For example, size 1,500,000 of
                    // totalSize 3,000,000 gives 0.5 × 100 = 50 percent.
                    progressBar.setProgress((int) ((float) size / totalSize * 100));
                    // Installation starts only on exact equality, so the listener must eventually
                    // report exactly the file size.
                    if (size == totalSize) {
                        installApk();
                    }
                    break;
                case 244:
                    progressBar.setProgress(progress);
                    break;
                case -1:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                    break;
                case 245:
                    // The obj is the patch file name sent by downloadPatches, such as
                    // "snzdmanager3.apatch".
                    String patchName = (String) msg.obj;
                    if (patchName == null) {
                        patchName = "";
                    }
                    PatchManager patchManager = new PatchManager(
                            context);
                    patchManager.init("1.3.2");
                    try {
                        String sdacrdPath = Environment
                                .getExternalStorageDirectory() + File.separator;
                        String apatchPath = sdacrdPath + patchName;
                        // Adds the patch from the external storage root, where downloadPatches
                        // wrote it. If a file of that name then exists under files/apatch, the
                        // external copy is deleted. An IOException is ignored, and the downloaded
                        // file stays where it is.
                        patchManager.addPatch(apatchPath);
                        File apatchDir = new File(context.getFilesDir(), "apatch");
                        if (!apatchDir.exists()) {
                            apatchDir.mkdirs();
                        }
                        File current = new File(apatchDir, patchName);
                        if (current.exists()) {
                            File remove = new File(apatchPath);
                            if (remove.exists()) {
                                remove.delete();
                            }
                        }
                    } catch (IOException e) {
                    }
                    break;
                case 246:
                    PatchManager patchManager2 = new PatchManager(
                            context);
                    patchManager2.init("1.3.2");
                    // Patches added through message 245 are loaded here before the app moves on.
                    patchManager2.loadPatch();
                    // The cast requires context to be an Activity. The dialog is cancelled only
                    // while that activity is still alive.
                    if (!((Activity) context).isFinishing()
                            && progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    // Patching ends by starting WelcomeActivity, which is also what happens after
                    // a failure, since the catch path sends 246 too.
                    Intent intent = new Intent(context,
                            WelcomeActivity.class);
                    context.startActivity(intent);
                default:
                    break;
            }
        }
    };

    public UpdateManager(Context context) {
        this.context = context;
        // VersionPrefs stores the installed patch version as a string, which checkVersion and
        // downloadPatches read and write.
        versionPrefs = new VersionPrefs(this.context);
    }

    /**
     * check if any new version of program is available.
     *
     * @return true if the server has a newer version
     */
    public boolean checkVersion() {

        try {
            URL url = new URL(versionUrl);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            // Two-second limits keep a slow server from stalling the check. On any failure,
            // versionInfo keeps its previous value, null on first use, and the method returns
            // false.
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(2000);
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                connection.connect();
                InputStream inStream = connection.getInputStream();
                versionInfo = new VersionXmlParser().parse(inStream);
                inStream.close();
            } else {
                connection.disconnect();
            }

        } catch (UnknownHostException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (versionInfo != null) {
            // This parse sits outside the try. A missing or non-numeric "version" or "apatch"
            // value throws NumberFormatException to the caller.
            int serverVersion = Integer.valueOf(versionInfo
                    .get("version"));
            latestVersion = serverVersion;
            apkFileName = versionInfo.get("name");
            //commonUser and commonPassword to download patches, updated from xml file
            commonUser = versionInfo.get("commonusr");
            commonPassword = versionInfo.get("commonpwd");
            //remote patch version
            remoteApatchVersion = Integer.valueOf(versionInfo.get("apatch"));
			removeApatchList = versionInfo.get("removeApatch");
            // The local patch number comes from prefs, so callers can compare it with
            // remoteApatchVersion to decide on downloadPatches.
            localApatchVersion = Integer.parseInt(versionPrefs
                    .getApatchVersion());
            // compare with the version code of this build
            if (serverVersion > 34) {
                // reset the local apatch version
                versionPrefs.saveApatchVersion("0");
                // A newer APK resets the stored patch number to "0", so patch numbering starts
                // over after the new build is installed; with no newer APK, the listed old patches
                // are deleted instead.
                return true;
            } else {
                //delete old versions
				deleteOldPatches(removeApatchList);
            }
        }
        return false;
    }

    /**
     * create the progress bar dialog.
     *
     * @param notificatonText dialog title
     */
    public void showProgressDialog(String notificatonText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(notificatonText);
        final LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater
                .inflate(R.layout.softupdate_progress, null);
        // This assignment is what messages 1 and 244 rely on; without this dialog, progressBar
        // would be null.
        progressBar = (ProgressBar) v
                .findViewById(R.id.pb_update);
        builder.setView(v);
        progressDialog = builder.create();
        progressDialog.show();
        // The user cannot dismiss the dialog, so it closes only through the handler or process
        // exit.
        progressDialog.setCancelable(false);
    }

    private boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, which counts as not Wi-Fi; mobile data also returns false.
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null
                && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    /**
     * check network status and also determine if wifi is on.
     */
    public void checkNetworkAndUpdate() {
        // On Wi-Fi the download starts without asking; otherwise the user must confirm. The null
        // check stops a second progress dialog from being created.
        if (isWifiConnected(context)) {
            if (progressDialog == null) {
                showProgressDialog("启动新线程下载软件");
            }
            startDownload();
        } else {
            TextView textView = new TextView(context);
            textView.setText("当前未连接WiFi，是否更新？");
            textView.setTextSize(16);
            textView.setGravity(Gravity.CENTER);

            //prompt notification for upgrade
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setIcon(R.drawable.icon_launcher)
                    .setTitle("发现新版本")
                    .setView(textView);
            builder.setPositiveButton("更新",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Start lengthy operation in a background thread
                            if (progressDialog == null) {
                                showProgressDialog("开始更新");
                            }
                            startDownload();
                        }
                    });
            builder.setNegativeButton("退出",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining the update ends the whole process, so the app cannot
                            // continue on the old version from this dialog.
                            System.exit(0);
                        }
                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            alertDialog.setCancelable(false);
        }
    }

    /**
     * delete old apatches.
     *
     * @param removeApatch comma separated patch ids
     */
    private void deleteOldPatches(String removeApatch) {
        // Null or empty input deletes nothing.
        if (TextUtils.isEmpty(removeApatch)) {
            return;
        }
        String[] ids = removeApatch.split(",");
        for (String id : ids) {
            // Each id maps to files/apatch/snzdmanager<id>.apatch; for example, "3,5" removes
            // snzdmanager3.apatch and snzdmanager5.apatch if present.
            File f = new File(context.getFilesDir() + File.separator
                    + "apatch", "snzdmanager" + id + ".apatch");
            if (f.exists()) {
                f.delete();
            }
        }
    }

    /**
     * install apk
     */
    private void installApk() {
        //rename the temp file to the apk name
        renameFile(apkFileName + tempSuffix, apkFileName);
        // If the rename failed, the final file is absent and installation is skipped silently.
        File apkfile = new File(savePath, apkFileName);
        if (!apkfile.exists()) {
            return;
        }
        // 通过Intent安装APK文件 (ApkFileHelper reads the same download folder)
        context.startActivity(new ApkFileHelper(context, apkFileName).createInstallIntent());
        // The process exits right after handing the APK to the installer.
        System.exit(0);
    }

    /**
     * rename file
     */
    public void renameFile(String oldfilename, String newfilename) {
        File fpath = new File(this.savePath);
        File oleFile = new File(fpath, oldfilename);
        File newFile = new File(fpath, newfilename);
        // The renameTo result is ignored; installApk's existence check is what detects a failed
        // rename.
        oleFile.renameTo(newFile);
    }

    private void startDownload() {
        downloadTask = new DownloadRunnable();
        // Each call starts a new thread and replaces downloadTask; earlier threads are not
        // stopped.
        Thread thread = new Thread(downloadTask);
        thread.start();
    }

    private final class DownloadRunnable implements Runnable {
        /**
         * This initializer runs when the runnable is built, so versionInfo must already be set by
         * a successful checkVersion.
         */
        private String url = versionInfo.get("url");
        private File saveDir;
        private MultiThreadDownloader downloader;

        public DownloadRunnable() {
            // When storage is not mounted, savePath keeps its previous value, which is empty on
            // first use.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                savePath = Environment.getExternalStorageDirectory().toString()
                        + File.separator + "download";
            }
            saveDir = new File(savePath);
        }

        @Override
        public void run() {
            try {
                // Downloads with 3 threads into the temp name, so a partial file never carries the
                // final APK name.
                downloader = new MultiThreadDownloader(context, url,
                        saveDir, 3, apkFileName + tempSuffix);
                // This is read before downloading starts, so message 1 always has the target size.
                totalSize = downloader.getFileSize();
                downloader.download(new DownloadProgressListener() {
                    @Override
                    public void onProgress(int downloadSize) {
                        // Each callback posts message 1 with the reported size; the handler on the
                        // main thread decides when installation starts.
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.getData().putInt("size", downloadSize);
                        handler.sendMessage(msg);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including size lookup, posts -1, which closes the dialog and shows
                // a toast.
                handler.sendMessage(handler.obtainMessage(-1));
            }
        }
    }

    /**
     * download and install patches from the update server.
     *
     * @param from last installed patch number
     * @param to newest patch number
     */
    public void downloadPatches(final int from, final int to) {
        // The dialog is created on the calling thread before the worker starts, so this must be
        // called from the main thread.
        showProgressDialog("正在为您更新资源包");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // check that external storage is mounted
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        String sdcard_path = Environment
                                .getExternalStorageDirectory() + File.separator;
                        // remote server address
                        String urlPath = versionInfo.get("url");
                        // parse urlpath, get the patches path
                        urlPath = urlPath
                                .substring(0, urlPath.lastIndexOf("/") + 1);
                        // Fetches from+1 through to inclusive; for example, from 2 and to 5 fetch
                        // patches 3, 4 and 5. When from ≥ to, only message 246 is sent.
                        for (int i = from + 1; i <= to; i++) {
                            String downloadName = "snzdmanager" + i + ".apatch";

                            // URLconnection
                            URL url = new URL(urlPath + downloadName);

                            HttpURLConnection urlConnection = (HttpURLConnection) url
                                    .openConnection();
                            urlConnection.setConnectTimeout(5 * 1000);
                            urlConnection.connect();
                            // The length is -1 when unknown; percent progress is then not updated,
                            // but messages still go out.
                            int file_size = urlConnection.getContentLength();
                            // streams for reading and loading
                            InputStream is = urlConnection.getInputStream();
                            // set download file name
                            File file = new File(sdcard_path, downloadName);
                            FileOutputStream fos = new FileOutputStream(file);
                            byte[] block = new byte[1024];
                            int len = 0;
                            int count = 0;
                            // read data to buffer and write to local
                            while ((len = is.read(block)) != -1) {
                                count += len;
                                fos.write(block, 0, len);
                                if (file_size > 0) {
                                    progress = (int) (((float) count / file_size) * 100);
                                }
                                // One message is posted per block read, at most 1 KB, so the bar
                                // redraws often.
                                handler.sendEmptyMessage(244);

                            }
                            // A length that is known but not reached is treated as a failure,
                            // which skips saving this patch number and jumps to message 246.
                            if (file_size > 0 && count < file_size) {
                                throw new IOException("patch download incomplete");
                            }
                            // The number is saved only after a complete download, so the stored
                            // version never counts a partial patch.
                            versionPrefs.saveApatchVersion("" + i);
                            is.close();
                            fos.close();
                            urlConnection.disconnect();
                            //deploy
                            Message msg = Message.obtain();
                            msg.obj = downloadName;
                            msg.what = 245;
                            handler.sendMessage(msg);
                        }
                        // If storage is not mounted, neither 246 nor any other message is sent,
                        // and the dialog stays open.
                        handler.sendEmptyMessage(246);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(246);
                }
            }
        }).start();
    }
}
