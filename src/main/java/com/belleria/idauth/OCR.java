package com.belleria.idauth;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import java.io.File;

@NotProguard
public class OCR {

    static {
        // The native library must be loaded before any native method of this class runs. The
        // static block does this once, on first use of the class.
        System.loadLibrary("zqzn_idauth");
    }

    /**
     * The native init reads the two cascade models from file paths under the private "ll_model"
     * directory. The FileUtil call on the two raw resources has to come first so the files are in
     * place by the time native code opens them.
     */
    public void init(Context context, float minFocusScore, int minBright, int maxBright,
                     float faceScale1, int faceNum1, int faceSize1,
                     float faceScale2, int faceNum2, int faceSize2) {

        //准备模型文件
        FileUtil.getRawFilePath(context,
                context.getResources().getIdentifier("lbpcascade_frontalface", "raw", context.getPackageName()),
                context.getResources().getIdentifier("haarcascade_frontalface_alt2", "raw", context.getPackageName()));

        //读取保存模型文件的路径
        File dir = context.getDir("ll_model", Context.MODE_PRIVATE);
        // The argument order must match the native init signature exactly, because both paths are
        // Strings and most of the tuning values share types.
        this.init(dir.getPath() + "/lbpcascade_frontalface.xml",
                dir.getPath() + "/haarcascade_frontalface_alt2.xml",
                minFocusScore, minBright, maxBright,
                faceScale1, faceNum1, faceSize1, faceScale2, faceNum2, faceSize2);
    }

    /**
     * 检测卡片位置
     *
     * @param nv21Bitmap NV21格式的图片数据
     * @param w          图片宽
     * @param h          图片高
     * @param edge       边角缩放范围内的坐标
     * @return true/false
     */
    public boolean cardDet(byte[] nv21Bitmap, int w, int h, DetectionInfo edge) {
        // Uses ARGB_8888 as the default bitmap format for the native detector.
        return cardDet(nv21Bitmap, w, h, edge, Bitmap.Config.ARGB_8888);
    }

    /**
     * 根据类型传递识别结果
     *
     * @param type         传递结果的类型
     * @param cardWord     身份证图片
     * @param cardFace     头像图片
     * @param cardScore    头像置信度
     * @param frameScore   获取最清晰帧的清晰度分数
     * @param matchingDegP 匹配度
     * @return 没有监听时为 true，否则为监听的返回值
     */
    boolean detSuccess(int type, final Bitmap cardWord, final Bitmap cardFace, float cardScore, float frameScore, float matchingDegP) {
        // A null bitmap is logged as 0*0 so that logging cannot throw.
        LLog.i("OCR", "detSuccess  cardBitmap size=" + (cardWord == null ? 0 : cardWord.getWidth()) + "*" + (cardWord == null ? 0 : cardWord.getHeight())
                + "   faceBitmap size=" + (cardFace == null ? 0 : cardFace.getWidth()) + "*" + (cardFace == null ? 0 : cardFace.getHeight()));

        // With no listener this returns true, so recognition goes on. Otherwise the listener's
        // answer decides. matchingDegP is passed as the listener's last argument.
        return ocrDetListener == null || ocrDetListener.detSuccess(type, cardWord, cardFace, cardScore, frameScore, matchingDegP);
    }

    void detSuccessScore(float cardScore, float frameScore, float matchingDegP) {
    }

    /**
     * 设置识别结果返回监听
     *
     * @param ocrDetListener 监听
     */
    public void setOcrDetListener(OcrDetListener ocrDetListener) {
        this.ocrDetListener = ocrDetListener;
    }

    private OcrDetListener ocrDetListener;


    /**
     * 身份证识别结果返回 用于判断识别是否进行
     */
    public interface OcrDetListener {
        /**
         * 身份证识别结果返回 用于判断识别是否进行
         *
         * @param type       返回的类型（身份证正面 or 反面）
         * @param cardWord   身份证文字区域图片
         * @param cardFace   身份证头像区域图片
         * @param cardScore  身份证清晰度分数
         * @param frameScore 获取最清晰帧的清晰度分数
         * @param light      亮度
         * @return 是否继续后半部分操作 true 继续  false 返回程序直接结束识别（拍摄）
         */
        boolean detSuccess(int type, final Bitmap cardWord, final Bitmap cardFace, float cardScore,
                           float frameScore, float light);
    }

    /**
     * 设置roi区域
     */
    public native void setRoi(int x, int y, int w, int h);

    /**
     * 释放roi区域
     */
    public native void releaseRoi();

    /**
     * 初始化模型
     */
    private native int init(String lbpcascade, String haarcascade_frontalface_alt2,
                            float minFocusScore, int minBright, int maxBright, float faceScale1, int faceNum1, int faceSize1, float faceScale2, int faceNum2, int faceSize2);

    /**
     * 检测卡片位置
     *
     * @param nv21Bitmap   NV21格式的图片数据
     * @param mSrcWidth    图片宽
     * @param mSrcHeight   图片高
     * @param edge         边角缩放范围内点
     * @param bitmapConfig bitmap的图片格式
     * @return true/false
     */
    public native boolean cardDet(byte[] nv21Bitmap, int mSrcWidth, int mSrcHeight,
                                  DetectionInfo edge, Bitmap.Config bitmapConfig);

    /**
     * 识别（获取）身份证图像
     *
     * @param nv21Bitmap NV21格式的图片数据
     * @param bestWidth  原图宽
     * @param bestHeight 原图高
     * @param rect       放大获取图窗范围内点
     * @return true/false
     */
    public native boolean findCard(byte[] nv21Bitmap, int bestWidth, int bestHeight, android.graphics.Rect rect);

    /**
     * 释放内存
     */
    public native void release();

    /**
     * 设置类型
     */
    public native void setType(int type);

    /**
     * 返回最清晰图
     */
    public native void getFrame(int bestWidth, int bestHeight, int width, int height, int area, android.graphics.Rect rect);

    /**
     * 识别身份证图像
     */
    public boolean findCard(final Bitmap bitmap, Rect rect) {
        // Delegates to the native findCard1 with the bitmap and rect unchanged.
        return findCard1(bitmap, rect);
    }

    /**
     * 识别身份证图像
     */
    private native boolean findCard1(final Bitmap bitmap, Rect rect);
}
