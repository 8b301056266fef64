/*
 * Callers know a camera only by the integer getCameraId returns.
 */
package com.webank.mbank.wecamera.device;

/**
 * A camera of the device, known by its android.hardware.Camera id.
 */
public interface CameraDevice {

    int getCameraId();
}
