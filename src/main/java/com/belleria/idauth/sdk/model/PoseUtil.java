/*
 * A static factory that creates a new Pose for an action type.
 */
package com.belleria.idauth.sdk.model;

public class PoseUtil {

    /**
     * A pose of the given action type, not yet done.
     */
    public static Pose newPose(int type) {
        return new Pose(type);
    }
}
