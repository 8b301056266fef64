/*
 * A callback interface and plain result holder through which the face liveness screen reports its
 * outcome and face image.
 */
package com.belleria.idauth.sdk;

import android.graphics.Bitmap;

/**
 * Told once, when the face liveness screen closes, how the check ended.
 */
public interface FaceResultCallback {

    void notifyResult(FaceResult faceResult);

    class FaceResult {
        /**
         * One of the {@link ErrorCode} codes.
         */
        public int result_code;
        public Bitmap face_image;
    }
}
