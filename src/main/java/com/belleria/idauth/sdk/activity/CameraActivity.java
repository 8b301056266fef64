/*
 * An abstract full-screen activity that fixes the order of its subclasses' camera setup. onCreate
 * removes the title bar and keeps the screen on before calling showCameraScannerOverlay. Every
 * onResume calls restartPreview and closes the screen if that returns false. It also offers a
 * debug switch and a background writer for captured bitmaps.
 */
package com.belleria.idauth.sdk.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.belleria.idauth.LLog;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Base of the SDK's camera screens: a full screen that stays on; the subclass builds its scanner
 * and layout in showCameraScannerOverlay and resumes the preview in restartPreview.
 */
public abstract class CameraActivity extends Activity {
    private static final String TAG = "CameraActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before any content view is set, so it comes before
        // showCameraScannerOverlay, which sets the view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        showCameraScannerOverlay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // a screen whose camera could not be opened is already finishing
        if (!isFinishing() && !restartPreview()) {
            finish();
        }
    }

    /**
     * Prepares the scanner and sets the content view.
     */
    protected abstract void showCameraScannerOverlay();

    /**
     * Resumes the camera preview and scanning; false if the camera can't be had.
     */
    protected abstract boolean restartPreview();

    /**
     * Debug builds keep logs and captured images.
     */
    protected boolean getDebug() {
        return false;
    }

    /**
     * Writes the bitmap to path on a worker thread, as PNG or JPEG after the file's ending.
     */
    protected void ansycSaveBitmap(final Bitmap bitmap, final String path) {
        // The bitmap is compressed on a new thread so the UI thread is not blocked; the bitmap
        // must stay unrecycled until the write ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (FileOutputStream out = new FileOutputStream(path)) {
                    // Quality 100 is ignored for PNG and is the highest for JPEG. Any path not
                    // ending in .png, such as .jpg, is written as JPEG.
                    bitmap.compress(path.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
                } catch (IOException e) {
                    // A failed write is only logged, and the caller is never told.
                    LLog.w(TAG, "not saved: " + path, e);
                }
            }
        }).start();
    }
}
