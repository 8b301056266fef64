/*
 * Starts a scan screen and stores the caller's callback in a static field shared with the screens.
 * Because the field is static, a second start before the first screen reports replaces the stored
 * callback.
 */
package com.belleria.idauth.sdk;

import android.content.Context;
import android.content.Intent;

import com.belleria.idauth.sdk.activity.FaceLivenessActivity;
import com.belleria.idauth.sdk.activity.OcrActivity;

/**
 * Entry of the SDK: opens the ID-card or the face screen and keeps the callback that the screen
 * reports to when it closes.
 */
public class DetectEngine {
    /**
     * Static fields, so only one callback of each kind is held at a time, across all DetectEngine
     * instances.
     */
    public static IdResultCallback idResultCallback;
    public static FaceResultCallback faceResultCallback;

    /**
     * Scans the front and then the back of an ID card with the default detector settings.
     */
    public void startIdCard(Context context, IdResultCallback callback) {
        idResultCallback = callback;
        Intent intent = new Intent(context, OcrActivity.class);
        // This extra is always false here, and startIdCard passes no other extras.
        intent.putExtra("has_ocr_param", false);
        context.startActivity(intent);
    }

    /**
     * Checks a live face with random head actions; voicePrompt turns the spoken prompts on.
     */
    public void startFaceLiveness(Context context, boolean voicePrompt, FaceResultCallback callback) {
        faceResultCallback = callback;
        Intent intent = new Intent(context, FaceLivenessActivity.class);
        // The flag is sent as an int extra, 1 or 0, not as a boolean.
        intent.putExtra("voice_prompt", voicePrompt ? 1 : 0);
        context.startActivity(intent);
    }
}
