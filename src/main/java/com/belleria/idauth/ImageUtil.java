package com.belleria.idauth;

import android.graphics.Bitmap;
import android.graphics.Rect;

@NotProguard
public class ImageUtil {
    static {
        System.loadLibrary("zqzn_idauth");
    }

    /**
     * byte数组转bitmap
     * 参数：byte[] data byte数组
     * 参数：int width 宽
     * 参数：int height 高
     */
    public static Bitmap byte2Bitmap(byte[] data, int width, int height){
        LLBitmap llBitmap = new LLBitmap();
        // Requests the full frame: origin 0,0, with height passed as the ROI width and width
        // passed as the ROI height, an expand of 0, RGB_565 and camera type -1.
        if (byte2BitmapByCheck(llBitmap, data, width, height, 0, 0, height, width, 0.0f,Bitmap.Config.RGB_565,-1)){
            return llBitmap.bitmap;
        }else {
            return null;
        }
    }

    /**
     * byte数组转bitmap
     * 参数：LLBitmap llBitmap
     * 参数：byte[] data byte数组
     * 参数：int width 宽
     * 参数：int height 高
     * 参数：Rect faceRect 人脸位置（左上原点）
     * 返回值：isSuccess 是否成功
     */
    public static boolean byte2BitmapByCheck(LLBitmap llBitmap, byte[] data, int width, int height, Rect faceRect,Bitmap.Config config){
        // Delegates with an expand ratio of 0.
        return byte2BitmapByCheck(llBitmap, data, width, height, faceRect, 0, config);
    }

    /**
     * byte数组转bitmap
     *
     * @param llBitmap Bitmap的结果
     * @param data     yuv数组
     * @param width    宽
     * @param height   高
     * @param faceRect 人脸位置（左上原点）
     * @param expand 扩大比率
     * @param config   Bitmap配置
     * @return 是否转换成功
     */
    public static boolean byte2BitmapByCheck(LLBitmap llBitmap, byte[] data, int width, int height, Rect faceRect, float expand,Bitmap.Config config) {
        // 检查区域参数。如果为空则返回false，如果超出边界，则取边界值
        if (faceRect == null || faceRect.width() == 0 || faceRect.height() == 0)
            return false;
        // The caller's faceRect is modified in place. right is clamped to height and bottom to
        // width, which treats the frame as rotated: for a 640x480 frame, right is capped at 480
        // and bottom at 640.
        if (faceRect.left < 0) faceRect.left = 0;
        if (faceRect.top < 0) faceRect.top = 0;
        if (faceRect.right > height) faceRect.right = height;
        if (faceRect.bottom > width) faceRect.bottom = width;
        // Width and height are computed after clamping, e.g. left -10 and right 100 give left 0
        // and a width of 100.
        return byte2BitmapByCheck(llBitmap, data, width, height, faceRect.left, faceRect.top, faceRect.width(), faceRect.height(), expand,config,-1);
    }

    /**
     * byte数组转bitmap
     * 参数：LLBitmap llBitmap
     * 参数：byte[] data byte数组
     * 参数：int width 宽
     * 参数：int height 高
     * 参数：left, top, right, bottom 区域
     * 返回值：bool 是否成功
     */
    private native static boolean byte2BitmapByCheck(LLBitmap llBitmap, byte[] data, int width, int height, int left, int top, int right, int bottom, float expand, Bitmap.Config config,int cameraType);

    /**
     * byte数组转bitmap
     * 参数：LLBitmap llBitmap
     * 参数：byte[] data byte数组
     * 参数：int width 宽
     * 参数：int height 高
     * 参数：Rect roiRect 人脸位置（左上原点）
     * 参数：int camraType ：-1 前置，1：后置
     * 返回值：isSuccess 是否成功
     */
    public static boolean byte2BitmapByCheckAndRoi(LLBitmap llBitmap, byte[] data, int width, int height, Rect roiRect,Bitmap.Config config,int cameraType){
        return byte2BitmapByCheckAndRoi(llBitmap, data, width, height, roiRect, 0.0f, config,cameraType);

    }
    /**
     * Same in-place clamping with swapped axes as byte2BitmapByCheck; cameraType takes frontCamera
     * (-1) or backCamera (1).
     */
    public static boolean byte2BitmapByCheckAndRoi(LLBitmap llBitmap, byte[] data, int width, int height, Rect roiRect,float expendPercent,Bitmap.Config config,int cameraType){
        //检查数组参数。如超过最大或最小值，则取边界值
        if (roiRect == null || roiRect.width() == 0 || roiRect.height() == 0)
            return false;
        if (roiRect.left < 0) roiRect.left = 0;
        if (roiRect.top < 0) roiRect.top = 0;
        if (roiRect.right > height) roiRect.right = height;
        if (roiRect.bottom > width) roiRect.bottom = width;
        return byte2BitmapByCheckAndRoi(llBitmap, data, width, height, roiRect.left, roiRect.top, roiRect.width(), roiRect.height(), expendPercent,config,cameraType);

    }

    /**
     * byte数组转bitmap
     * 参数：byte[] data byte数组
     * 参数：int width 宽
     * 参数：int height 高
     * 参数：int x 左上横坐标
     * 参数：int y 左上纵坐标
     * 参数：int width_roi 人脸宽度
     * 参数：int height_roi 人脸高度
     * 参数：int camraType ：-1 前置，1：后置
     * 返回值：bool 是否成功
     */
    private native static boolean byte2BitmapByCheckAndRoi(LLBitmap llBitmap, byte[] data, int width, int height, int left, int top, int right, int bottom,float expendPersent,Bitmap.Config config,int camraType);

    /**
     * 生成byte到Bitmap
     * @param data
     * @param rows
     * @param cols
     * @param roi_rect 区域，为空或宽高为0时返回null
     * @return
     */
    public static Bitmap byte2BitmapByRoi(byte[] data, int rows, int cols, Rect roi_rect){
        // Unlike the other overloads, this one does no clamping, so the ROI must already lie
        // inside the image.
        if (roi_rect == null || roi_rect.width() == 0 || roi_rect.height() == 0)
            return null;
        return byte2BitmapByRoi(data, rows, cols, roi_rect.left, roi_rect.top, roi_rect.width(), roi_rect.height(),Bitmap.Config.RGB_565);
    }
    private native static Bitmap byte2BitmapByRoi(byte[] data, int rows, int cols, int roi_x, int roi_y, int roi_width, int roi_height, Bitmap.Config config);


    public static boolean saveImageByRoi(String filePath, byte[] yuv, int width, int height, Rect faceRect, int camraType) {
        // Uses an expand ratio of 1.0.
        return  saveImageByRoi( filePath, yuv, width, height, faceRect, 1.0f, camraType);
    }
    /**
     * 按路径的保存图片
     * @param filePath 保存的文件路径
     * @param yuv 图片转换的byte
     * @param width 图片的宽
     * @param height 图片的高
     * @param faceRect 图片的矩形，为空或宽高为0时保存整张图片
     * @param expend 图片扩展比率
     * @param camraType 摄像头类型：-1 前置，1 后置
     *
     * @return 是否成功保存
     */
    public static boolean saveImageByRoi(String filePath, byte[] yuv, int width, int height, Rect faceRect,float expend, int camraType){
        // An empty or null rect saves the whole frame instead of failing.
        if (faceRect == null || faceRect.width() == 0 || faceRect.height() == 0)
            return saveImage(filePath, yuv, width, height, expend, camraType);
        // Copied so that the caller's rect is left unchanged.
        Rect newFaceRect = new Rect(faceRect.left, faceRect.top, faceRect.right, faceRect.bottom);

        return saveImageByRoi(filePath, yuv, width, height, newFaceRect.left, newFaceRect.top, newFaceRect.width(), newFaceRect.height(),expend, camraType);
    }
    private static boolean saveImageByRoi(String filePath, byte[] yuv, int width, int height, int left, int top, int right, int bottom, int camraType) {
        return saveImageByRoi(filePath, yuv, width, height, left, top, right, bottom, 1.0f, camraType);
    }
    private native static boolean saveImageByRoi(String filePath, byte[] yuv, int width, int height, int left, int top, int right, int bottom, float expend, int camraType);
    /**
     * A zero ROI is passed to native code to mean the whole image.
     */
    public static boolean saveImage(String filePath, byte[] yuv, int width, int height, int camraType) {
        return  saveImageByRoi( filePath, yuv, width, height, 0, 0, 0, 0, camraType);
    }

    public static boolean saveImage(String filePath, byte[] yuv, int width, int height, float expend, int camraType) {
        return  saveImageByRoi( filePath, yuv, width, height, 0, 0, 0, 0, expend, camraType);
    }

    /**
     * 按路径的保存位图 .
     *
     * @param filePath 保存的文件路径
     * @param bitmap 要保存的bitmap
     */
    public native static boolean saveBitmap(String filePath, Bitmap bitmap);

    public final static int frontCamera = -1;
    public final static int backCamera = 1;


}
