/*
 * Singleton around one shared OkHttpClient. Each download call starts its own thread, streams the
 * response into dir/fileName, and reports progress, success or failure to the listener on that
 * thread, so any UI work in the listener must be posted to the main thread.
 */
package com.ixrilia.slaughter.client.ads.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into a file on a background thread; the listener is called on that thread.
 */
public class FileDownloader {
    private static final FileDownloader instance = new FileDownloader();
    private final OkHttpClient client = new OkHttpClient();

    public static FileDownloader getInstance() {
        return instance;
    }

    public void download(final String url, final String dir, final String fileName, final DownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(dir, fileName);
                // try-with-resources closes the response on every path, and a non-2xx status is
                // turned into an IOException so that it reaches onError.
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!response.isSuccessful()) {
                        throw new java.io.IOException("HTTP " + response.code());
                    }
                    ResponseBody body = response.body();
                    // contentLength is -1 when the server sends no length, and then no progress is
                    // reported.
                    long total = body.contentLength();
                    // Creates missing parent folders; an existing file at the path is overwritten.
                    file.getParentFile().mkdirs();
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        long done = 0;
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            if (total > 0) {
                                // Percent of bytes written; for example, 4096 of 16384 gives 25.
                                listener.onProgress((int) (done * 100 / total));
                            }
                        }
                    }
                    listener.onSuccess(file);
                } catch (Exception e) {
                    // Exceptions thrown by the listener's own onProgress or onSuccess also end up
                    // here.
                    listener.onError(e);
                }
            }
        }).start();
    }

    public interface DownloadListener {
        void onSuccess(File file);

        void onProgress(int progress);

        void onError(Exception e);
    }
}
