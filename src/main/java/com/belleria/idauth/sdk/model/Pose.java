/*
 * A mutable holder that pairs a fixed action type with a done flag. The flag starts false and is
 * set as the action is completed.
 */
package com.belleria.idauth.sdk.model;

/**
 * One head action of the liveness check (a FaceAr.LLFaceARDetector* type) and whether the user
 * has done it.
 */
public class Pose {
    private final int type;
    private boolean success;

    public Pose(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
