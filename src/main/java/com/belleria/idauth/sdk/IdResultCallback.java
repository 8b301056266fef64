/*
 * A callback interface and plain result holder through which the ID-card screen returns its
 * outcome code and the front, back and face bitmaps.
 */
package com.belleria.idauth.sdk;

import android.graphics.Bitmap;

/**
 * Told once, when the ID-card screen closes, what it captured.
 */
public interface IdResultCallback {

    void notifyResult(IdResult idResult);

    class IdResult {
        /**
         * One of the {@link ErrorCode} codes.
         */
        public int result_code;
        public Bitmap front_image;
        public Bitmap back_image;
        public Bitmap face_image;
    }
}
