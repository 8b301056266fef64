/*
 * Plain holder passed to FaceAr.faceDet for the per-frame face result: presence, angle, mouth and
 * eye distances, centre position and size, frontal and centring flags, timings and a free-text
 * message.
 */
package com.belleria.idauth;

@NotProguard
public class FaceInfo {
    //是否有人脸
    public boolean hasFace = false;
    //人脸偏转角度
    public int angle = 0;
    //嘴部横向距离
    public float mouthDistance = 0;
    //两眼距离
    public float eyeDistance = 0;
    //人脸中心在摄像头成像的X位置
    public int faceX = 0;
    //人脸中心在摄像头成像的Y位置
    public int faceY = 0;
    //人脸大小
    public int faceSize = 0;
    //是否为正面
    public boolean isFaceToScreen = false;
    //人脸是否在摄像头中心
    public boolean isHorizontalCenter = false;
    /**
     * Vertical counterpart of isHorizontalCenter.
     */
    public boolean isVerticalCenter = false;
    //帧号对应的时间
    public float cameraTime = 0;
    //帧时间
    public float frameTime = 0;
    //算法执行时间
    public float useTime = 0;
    //其他信息
    public String errorString;

    @Override
    public String toString() {
        // Omits cameraTime, frameTime and errorString.
        return "FaceInfo{" +
                "hasFace=" + hasFace +
                ", angle=" + angle +
                ", mouthDistance=" + mouthDistance +
                ", eyeDistance=" + eyeDistance +
                ", faceX=" + faceX +
                ", faceY=" + faceY +
                ", faceSize=" + faceSize +
                ", isFaceToScreen=" + isFaceToScreen +
                ", isHorizontalCenter=" + isHorizontalCenter +
                ", isVerticalCenter=" + isVerticalCenter +
                ", useTime=" + useTime +
                '}';
    }
}
