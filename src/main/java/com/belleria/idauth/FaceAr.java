/*
 * Java side of a native face-action detector. init copies seven raw model resources into the
 * private model directory, then hands that directory to native init. After that, callers pick an
 * action with setType using one of the LLFaceARDetector* codes, pass camera frames to faceDet,
 * which takes a FaceInfo, and finish with release. onDetFace and onLoseFace log each event and
 * forward it to the optional listener.
 */
package com.belleria.idauth;

import android.content.Context;

@NotProguard
public class FaceAr {
    static {
        // Loads the shared library before any native method of this class can run; FaceUtil and
        // LLog load the same library.
        System.loadLibrary("zqzn_idauth");
    }

    public void init(Context context){
        // Same as the two-argument form with no listener.
        init(context, null);
    }

    public void init(Context context, FaceChangeListener faceChangeListener){
        this.faceChangeListener = faceChangeListener;
        // Looks up each model resource by name. getRawFilePath copies each one to a fixed .bin
        // file name in the model directory. Copy errors are only printed there, so native init
        // still runs afterwards.
        FileUtil.getRawFilePath(context,
                context.getResources().getIdentifier("angle_super_v1", "raw", context.getPackageName()),
                context.getResources().getIdentifier("eye_close", "raw", context.getPackageName()),
                context.getResources().getIdentifier("eye_open", "raw", context.getPackageName()),
                context.getResources().getIdentifier("eye_svm", "raw", context.getPackageName()),
                context.getResources().getIdentifier("lab", "raw", context.getPackageName()),
                context.getResources().getIdentifier("ll_md", "raw", context.getPackageName()),
                context.getResources().getIdentifier("ll_ss", "raw", context.getPackageName()));
        // The native init receives the directory path with a '/' appended.
        String modelDir = context.getDir(FileUtil.modelDir, Context.MODE_PRIVATE).getPath();
        init(modelDir + "/");
    }

    public void release(){
        // Drops the listener before the native release, so any later onDetFace or onLoseFace call
        // only logs.
        faceChangeListener = null;
        nRelease();
    }

    private native void init(String modelDir);

    private native void nRelease();

    public static final int LLFaceARDetectorFaceToLeft = 1; //左转
    public static final int LLFaceARDetectorFaceToRight = 2; //右转
    public static final int LLFaceARDetectorSwingHead = 3; //摇头
    public static final int LLFaceARDetectorBlink = 4; //眨眼
    public static final int LLFaceARDetectorSmile = 5; //微笑

    public native void setType(int detType);

    public native void saveVideo(String path);

    public native int faceDet(byte[] yuv, int width, int height, FaceInfo faceInfo, boolean isVideo);

    private FaceChangeListener faceChangeListener;
    public void setFaceChangeListener(FaceChangeListener faceChangeListener){
        this.faceChangeListener = faceChangeListener;
    }

    /**
     * 有人脸检测的回调
     */
    void onDetFace(boolean isDet){
        LLog.i("FaceAr", "onDetFace: " + isDet);
        // The listener is optional, for example after init(context) or release(), so each callback
        // checks it for null.
        if (faceChangeListener != null){
            faceChangeListener.onDetFace(isDet);
        }
    }

    /**
     * 丢失人脸的回调
     */
    void onLoseFace(){
        LLog.i("FaceAr", "onLoseFace");
        if (faceChangeListener != null){
            faceChangeListener.onLoseFace();
        }
    }

    public interface FaceChangeListener{
        void onLoseFace();
        void onDetFace(boolean det);
    }
}
