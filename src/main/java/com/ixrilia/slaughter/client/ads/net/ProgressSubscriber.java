/*
 * RxJava subscriber that shows a cancelable loading dialog while a request runs. onStart opens the
 * dialog when a context was given, and onCompleted or onError dismisses it and clears the field so
 * a second dismissal is skipped. Subclasses override onNext for results and can call readBody to
 * turn a ResponseBody into text.
 */
package com.ixrilia.slaughter.client.ads.net;

import android.app.Dialog;
import android.content.Context;

import com.ixrilia.slaughter.client.ads.util.DialogUtil;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import rx.Subscriber;

public class ProgressSubscriber<T> extends Subscriber<T> {
    private Dialog loadingDialog;
    private Context context;

    public ProgressSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // With a null context no dialog is created, and the later dismiss checks find nothing to
        // close.
        if (context != null) {
            loadingDialog = DialogUtil.createLoadingDialog(context);
            loadingDialog.setCancelable(true);
            loadingDialog.show();
        }
    }

    @Override
    public void onCompleted() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onError(Throwable e) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (e != null && e.getMessage() != null) {
            if (e.getMessage().contains("java.lang.IllegalStateException") || e.getMessage().equals("BEGIN_ARRAY")) {
                return;
            }
        }
    }

    @Override
    public void onNext(T t) {
    }

    public String readBody(ResponseBody responseBody) {
        String bodyString = "";
        BufferedSource bufferedSource = responseBody.source();
        try {
            // Loads the entire body into the source's buffer; on IOException, whatever was read so
            // far is used.
            bufferedSource.request(Long.MAX_VALUE);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Buffer buffer = bufferedSource.buffer();
        Charset charset = Charset.forName("UTF-8");
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(charset);
            // Reading from a clone leaves the buffered bytes in place for later reads. With no
            // Content-Type, the result stays an empty string.
            bodyString = buffer.clone().readString(charset);
        }
        return bodyString;
    }
}
