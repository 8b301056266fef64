/*
 * Static wrapper around a native face detector. init copies the Haar cascade raw resource into the
 * private model directory and passes its full file path to native init. Detection then runs on
 * either a Bitmap or a raw byte buffer. The public overloads default faceIndex to 0 and the bitmap
 * config to ARGB_8888. The Rect variants turn the four ints filled by native code into a Rect, or
 * return null when no face is reported.
 */
package com.belleria.idauth;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

@NotProguard
public class FaceUtil {
    static {
        System.loadLibrary("zqzn_idauth");
    }

    public static boolean init(Context context){
        // getRawFilePath names the copy haarcascade_frontalface_alt2.xml, which is the file name
        // the next line appends to the path.
        FileUtil.getRawFilePath(context,
                context.getResources().getIdentifier("haarcascade_frontalface_alt2", "raw", context.getPackageName()));
        // getDir returns a File, and string concatenation uses its path.
        return init(context.getDir(FileUtil.modelDir, Context.MODE_PRIVATE) + "/haarcascade_frontalface_alt2.xml");
    }

    private native static boolean init(String modelPath);

    public native static void release();

    /**
     * 寻找bitmap中的人脸（faceIndex为0）
     * 参数：bitmap
     * 返回值：faceRect
     */
    public static Rect findFaceInBitmap(Bitmap bitmap){
        return findFaceInBitmap(bitmap, 0);
    }

    /**
     * 寻找bitmap中的人脸
     * 参数：bitmap
     * 参数：faceIndex
     * 返回值：faceRect，未找到时为null
     */
    public static Rect findFaceInBitmap(Bitmap bitmap, int faceIndex){
        // Rect reads the four values as left, top, right and bottom. For example, {10, 20, 110,
        // 140} becomes a 100 by 120 box.
        int[] position = new int[4];
        if (findFaceInBitmap(bitmap, faceIndex, position)){
            return new Rect(position[0], position[1], position[2], position[3]);
        } else {
            // A false return from native code yields null, so callers must check for it.
            return null;
        }
    }

    /**
     * 寻找bitmap中的人脸
     * 参数：bitmap
     * 参数：faceIndex
     * 参数：position
     * 返回值：isExist
     */
    private native static boolean findFaceInBitmap(Bitmap bitmap, int faceIndex, int[] position);

    /**
     * 寻找byte中的人脸（faceIndex为0）
     * 参数：bytes
     * 参数：rows
     * 参数：cols
     * 返回值：faceRect
     */
    public static Rect findFaceInByte(byte[] bytes, int rows, int cols){
        return findFaceInByte(bytes, rows, cols, 0);
    }

    /**
     * 寻找byte中的人脸
     * 参数：bytes 图像数据
     * 参数：rows
     * 参数：cols
     * 参数：faceIndex
     * 返回值：faceRect，未找到时为null
     */
    public static Rect findFaceInByte(byte[] bytes, int rows, int cols, int faceIndex){
        int[] position = new int[4];
        // Same conversion as the Bitmap variant: a four-int buffer becomes a Rect, or null when
        // native code returns false.
        if (findFaceInByte(bytes, rows, cols, faceIndex, position)){
            return new Rect(position[0], position[1], position[2], position[3]);
        } else {
            return null;
        }
    }

    private native static boolean findFaceInByte(byte[] bytes, int rows, int cols, int faceIndex, int[] position);

    /**
     * 寻找bitmap中的人脸（faceIndex为0）
     * 参数：bitmap
     * 返回值：bitmap_face
     */
    public static Bitmap findFaceInBitmap1(Bitmap bitmap){
        // Defaults to face index 0 and an ARGB_8888 result.
        return findFaceInBitmap1(bitmap, 0, Bitmap.Config.ARGB_8888);
    }

    /**
     * 寻找bitmap中的人脸
     * 参数：bitmap
     * 参数：faceIndex
     * 返回值：bitmap_face
     */
    public static Bitmap findFaceInBitmap1(Bitmap bitmap, int faceIndex){
        return findFaceInBitmap1(bitmap, faceIndex, Bitmap.Config.ARGB_8888);
    }

    public native static Bitmap findFaceInBitmap1(Bitmap bitmap, int faceIndex, Bitmap.Config config);
}
