package com.webank.mbank.wecamera.video;

/**
 * The camera settings a recording runs with; VideoConfig only hands it on.
 */
public class CameraParams {
}
