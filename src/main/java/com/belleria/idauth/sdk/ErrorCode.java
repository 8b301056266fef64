/*
 * Maps each scan outcome to the fixed integer the result objects carry; 0 means success.
 */
package com.belleria.idauth.sdk;

/**
 * The result codes the scan screens hand back in IdResult/FaceResult.result_code.
 */
public enum ErrorCode {
    SUCCESS(0),
    USER_CANCEL(1),
    CAMERA_ERROR(2),
    SCAN_ERROR(3);

    private final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
