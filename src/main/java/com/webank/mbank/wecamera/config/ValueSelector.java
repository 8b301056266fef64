/*
 * An implementation receives the offered values and the device they belong to, and returns its
 * pick.
 */
package com.webank.mbank.wecamera.config;

import com.webank.mbank.wecamera.device.CameraDevice;

import java.util.List;

/**
 * Picks one of the values a camera offers (a profile, a size, a feature ...).
 */
public interface ValueSelector<T> {

    T select(List<T> availableValues, CameraDevice cameraDevice);
}
