/*
 * Downloads the file named by the launching intent's url and fileName extras into the cache
 * directory, moving a progress bar as the download runs. On success it builds a view intent from a
 * FileProvider URI and a MIME type taken from the file's extension, shows a chooser, and finishes.
 * On failure it hides the bar, shows a toast, and stays open.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ProgressBar;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.base.BaseActivity;
import com.ixrilia.slaughter.client.ads.util.FileDownloader;
import com.ixrilia.slaughter.client.ads.util.ToastUtils;

import java.io.File;

/**
 * Downloads an attachment into the cache, showing the progress, then opens it in the app that the
 * user picks for its type and closes.
 */
public class FileDisplayActivity extends BaseActivity {

    private ProgressBar progressBar;
    private String fileName;

    /**
     * These two extras are the only inputs. fileName should end in an extension, because open
     * derives the MIME type from it.
     */
    public static void start(Context context, String url, String fileName) {
        Intent intent = new Intent(context, FileDisplayActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("fileName", fileName);
        context.startActivity(intent);
    }

    public static void openFile(Context context, String url, String fileName) {
        start(context, url, fileName);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_display;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Kept in a field because open needs it later, after the download, to work out the type.
        fileName = getIntent().getStringExtra("fileName");
        progressBar = (ProgressBar) findViewById(R.id.mProgressBar);
        // The listener runs on the download thread.
        FileDownloader.getInstance().download(getIntent().getStringExtra("url"), getCacheDir().getAbsolutePath(), fileName,
                new FileDownloader.DownloadListener() {
                    @Override
                    public void onSuccess(final File file) {
                        // Views may be touched only on the main thread, so opening is posted
                        // there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                open(file);
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress) {
                        progressBar.setProgress(progress);
                    }

                    @Override
                    public void onError(Exception e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // After a failure the screen stays open and only the bar is
                                // hidden.
                                progressBar.setVisibility(View.GONE);
                                ToastUtils.showToast(FileDisplayActivity.this, "文件下载失败");
                            }
                        });
                    }
                });
    }

    private void open(File file) {
        progressBar.setVisibility(View.GONE);
        // For report.PDF, lastIndexOf gives 6, so ext is pdf. With no dot, lastIndexOf gives -1,
        // and the whole name is taken as the extension.
        String ext = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority must match a FileProvider declared for the app, with the cache directory
        // among its paths, or getUriForFile throws.
        intent.setDataAndType(FileProvider.getUriForFile(this, "com.ixrilia.slaughter.client.ads.provider", file),
                type == null ? "*/*" : type);
        // Lets the chosen app read the content URI without holding a storage permission of its
        // own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "打开文件"));
        // Finishing right after the chooser starts leaves this screen off the back stack.
        finish();
    }

    @Override
    protected void initWidgets() {
        setTitleBar(fileName, 0);
    }

    @Override
    protected void initListeners() {
    }
}
