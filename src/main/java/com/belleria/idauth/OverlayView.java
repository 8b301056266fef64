/*
 * Draws the scanning overlay above a camera preview: it dims everything outside a rounded guide
 * rectangle and strokes the guide's four edges and corners, turning each green when the latest
 * DetectionInfo reports the matching card edge. It also adds instruction text, a centred tip
 * bitmap, an optional card thumbnail and an optional torch icon. Callers set the preview rect with
 * setCameraPreviewRect before setGuideAndRotation, since only then are the corner arcs, edge lines
 * and torch and logo rects built; onDraw does nothing until both the guide and the preview rect
 * are set. A press on the torch toggles it through TouchCallBack; any other press requests
 * autofocus.
 */
package com.belleria.idauth;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * 自定义预览视图
 */
public class OverlayView extends View {

    /**
     * Receives the actions decided in onTouchEvent: toggleFlash for a press on the visible torch
     * icon, triggerAutoFocus for a press anywhere else.
     */
    public interface TouchCallBack {
        void toggleFlash();

        void triggerAutoFocus();
    }

    /**
     * Serves both as the side of the touch square tested against the torch rect and as the corner
     * radius of the dimming cutout drawn in onDraw.
     */
    private static final int BUTTON_TOUCH_TOLERANCE = 20;

    /**
     * 闪光灯宽度
     */
    private static final int TORCH_WIDTH = 70;
    /**
     * 闪光灯高度
     */
    private static final int TORCH_HEIGHT = 50;
    /**
     * logo 宽度
     */
    private static final int LOGO_MAX_WIDTH = 100;
    /**
     * logo 高度
     */
    private static final int LOGO_MAX_HEIGHT = 50;
    /**
     * 引导文字高度
     */
    private static final float GUIDE_LINE_HEIGHT = 34f;
    /**
     * 引导文字大小
     */
    private static final float GUIDE_FONT_SIZE = 26f;
    /**
     * 引导线边距
     */
    private static final float GUIDE_LINE_PADDING = 8f;
    /**
     * 圆角矩阵半径
     */
    private static final float CORNER_RADIUS_SIZE = 1f / 15f;
    /**
     * 引导笔画宽度
     */
    private static final int GUIDE_STROKE_WIDTH = 5;
    /**
     * 卡号字体大小
     */
    private static final float CARD_NUMBER_MARKUP_FONT_SIZE = 28f;

    /**
     * 闪光灯设置与状态
     */
    private final Torch mTorch;
    /**
     * 闪光灯是否显示 显示状态下 可以打开或关闭闪光灯
     */
    private final boolean mShowTorch;
    /**
     * 上下文
     */
    Context mContext;
    /**
     * isAnimating reports true for any non-zero value.
     */
    private int mState;

    private int overColor;

    /**
     * 向导指示颜色
     */
    private int guideColor;

    /**
     * 是否隐藏 logo
     */
    private boolean hideCardIOLogo;

    /**
     * 显示在相机窗口中的说明
     */
    private String scanInstructions;

    /**
     * 触摸界面显示方向
     */
    private int mRotation;
    /**
     * 缩放比例
     */
    private float mScale;
    /**
     * 用于的旋转标志导航指示文本
     */
    private int mRotationFlip;

    private Resources mResources;
    /**
     * 向导画笔
     */
    private final Paint mGuidePaint;
    private final Paint mLockedBackgroundPaint;
    /**
     * 向导 在画布中的位置与范围
     */
    private Rect mGuide;
    /**
     * 相机预览范围
     */
    private Rect mCameraPreviewRect;
    /**
     * 闪光灯 logo 取景窗口位置与范围
     */
    private Rect mTorchRect;
    /**
     * Centred near the preview rect's top-right corner, mirroring the torch rect on the top-left;
     * onDraw moves the canvas origin to its centre when the logo is not hidden.
     */
    private Rect mLogoRect;
    private Bitmap mEraserBitmap;
    private Canvas mEraserCanvas;
    private Paint mBitPaint;
    /**
     * 自定义位图
     */
    private Bitmap mBitmap;
    /**
     * The whole tip bitmap is scaled into mDestRect, which is sized in raw pixels (200 by 120 or
     * 100 by 100, without mScale); onDraw centres it in the guide and also uses its height to push
     * the instruction text below the centre.
     */
    private Rect mSrcRect;
    private Rect mDestRect;
    /**
     * 矩形绘制
     */
    private Paint mRectPaint;
    /**
     * 触控处理实现
     */
    private TouchCallBack touchCallBack;
    /**
     * 背景位图
     */
    private Bitmap bitmap;
    /**
     * 向导转弯弧线数组
     */
    private RectF[] arcs;
    /**
     * 向导直线线条数组
     */
    private Rect[] lines;
    private Rect[] overlaylines;
    /**
     * Per-corner and per-edge highlight flags that line up with the arcs and lines arrays: corners
     * run top-left, top-right, bottom-right, bottom-left, and edges run top, right, bottom, left.
     */
    private boolean[] arcsEdges = new boolean[4];
    private boolean[] linesEdges = new boolean[4];

    /**
     * 检测到的卡片边缘信息
     */
    private DetectionInfo mDInfo;
    /**
     * 渐变绘制
     */
    private GradientDrawable mGradientDrawable;
    /**
     * 扫描线绘制
     */
    private GradientDrawable mScanLineDrawable;

    /**
     * Optional thumbnail set by setBitmap and drawn at the guide's top-left corner, squeezed into
     * a fixed 100 by 100 pixel rect whatever its aspect ratio.
     */
    private Bitmap cardBitmap;
    private Rect mMSrcCardBitMap;
    private Rect mMDestCardBitmap;

    private static final String TAG = "OverlayView";

    /**
     * 圆角半径
     */
    private final int arcRadius = 20;

    /**
     * Indexed by (rotation / 90) % 4, so 0 gives TOP_BOTTOM and 270 gives RIGHT_LEFT; the modulo
     * maps 360 back to index 0.
     */
    private static final GradientDrawable.Orientation[] GRADIENT_ORIENTATIONS = new GradientDrawable.Orientation[]{
            GradientDrawable.Orientation.TOP_BOTTOM, GradientDrawable.Orientation.LEFT_RIGHT,
            GradientDrawable.Orientation.BOTTOM_TOP, GradientDrawable.Orientation.RIGHT_LEFT};

    public OverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, false);
    }

    public OverlayView(Context context, AttributeSet attrs, boolean showTorch) {
        super(context, attrs);
        this.scanInstructions = "";
        this.mScale = 1f;
        this.mContext = context;
        this.mRotationFlip = 1;
        // Scale is density relative to 1.5, so a density of 3.0 gives mScale 2 and the 70 by 50
        // torch becomes 140 by 100 pixels.
        this.mScale = getResources().getDisplayMetrics().density / 1.5f;
        this.mShowTorch = showTorch;

        mTorch = new Torch(TORCH_WIDTH * mScale, TORCH_HEIGHT * mScale);
        mGuidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLockedBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        mLockedBackgroundPaint.clearShadowLayer();
        mLockedBackgroundPaint.setStyle(Paint.Style.FILL);
        mLockedBackgroundPaint.setColor(0xbb000000);
        mResources = getResources();
        initPaint();
        // Starts with the front-side tip image in the larger 200 by 120 target.
        initBitmap(R.drawable.ic_tip_front, false);
    }


    private void init() {
        Point point = new Point();
        point.x = mContext
                .getResources().getDisplayMetrics().widthPixels;
        point.y = mContext
                .getResources().getDisplayMetrics().heightPixels;
        mEraserBitmap = Bitmap.createBitmap(point.x, point.y,
                Bitmap.Config.ARGB_8888);
        mEraserCanvas = new Canvas(mEraserBitmap);
    }

    private void initPaint() {
        mBitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBitPaint.setFilterBitmap(true);
        mBitPaint.setDither(true);
    }

    /**
     * 绘制位图
     *
     * @param resId 资源id
     * @param wrap  是否使用较小的目标区域
     */
    public void initBitmap(int resId, boolean wrap) {
        // The drawable must be a BitmapDrawable, otherwise the cast throws ClassCastException.
        mBitmap = ((BitmapDrawable) mResources.getDrawable(resId)).getBitmap();
        int bmpWidth = mBitmap.getWidth();
        mSrcRect = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        if (wrap) {
            mDestRect = new Rect(0, 0, 100, 100);
        } else {
            mDestRect = new Rect(0, 0, 200, 120);
        }
        // Requests a redraw so the new tip image replaces the old one.
        invalidate();
    }

    /**
     * 设置触摸回调
     *
     * @param callBack 触摸回调
     */
    public void setTouchCallBack(TouchCallBack callBack) {
        touchCallBack = callBack;
    }

    /**
     * 向导指示颜色
     */
    public int getGuideColor() {
        return guideColor;
    }

    public void setGuideColor(int color) {
        guideColor = color;
    }

    public void setOverColor(int color) {
        overColor = color;
    }

    public boolean getHideCardIOLogo() {
        return hideCardIOLogo;
    }

    public void setHideCardIOLogo(boolean hide) {
        hideCardIOLogo = hide;
    }

    /**
     * 获取指示文字
     */
    public String getScanInstructions() {
        return scanInstructions;
    }

    public void setScanInstructions(String instructions) {
        scanInstructions = instructions;
    }

    public void setBitmap(Bitmap bitmap) {
        this.cardBitmap = bitmap;
        // bitmap must be non-null, since its size is read here; the destination size does not
        // follow mScale.
        mMSrcCardBitMap = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        mMDestCardBitmap = new Rect(0, 0, 100, 100);
    }

    /**
     * Stores the guide and rotation and picks the text rotation sign. When the preview rect is
     * known, it also rebuilds the torch and logo rects, the gradient and the corner and edge
     * geometry. Example: rotation 90 with mScale 2 gives logoAdjust (80, 120) and mRotationFlip
     * -1, so the torch is centred 80 px right of and 120 px below the preview's top-left corner.
     */
    public void setGuideAndRotation(Rect cameraGuide, int cameraRotation) {
        // 本地 摄像头向导 与显示方向
        this.mRotation = cameraRotation;
        this.mGuide = cameraGuide;
        // 重新绘制
        invalidate();
        Point logoAdjust;
        // Rotations of 90 and 270 count as portrait; the -1 flip makes the text and torch rotate
        // by the negative of the camera rotation.
        if ((this.mRotation % 180) != 0) {
            //logo 竖屏
            logoAdjust = new Point((int) (40 * mScale), (int) (60 * mScale));
            mRotationFlip = -1;
        } else {
            //logo 横屏
            logoAdjust = new Point((int) (60 * mScale), (int) (40 * mScale));
            mRotationFlip = 1;
        }
        // Skipped when setCameraPreviewRect has not been called yet, leaving arcs, lines and the
        // torch and logo rects as they were.
        if (mCameraPreviewRect != null) {
            mTorchRect = Util.rectGivenCenter(new Point(mCameraPreviewRect.left + logoAdjust.x, mCameraPreviewRect.top + logoAdjust.y), (int) (TORCH_WIDTH * mScale), (int) (TORCH_HEIGHT * mScale));
            mLogoRect = Util.rectGivenCenter(new Point(mCameraPreviewRect.right - logoAdjust.x, mCameraPreviewRect.top + logoAdjust.y), (int) (LOGO_MAX_WIDTH * mScale), (int) (LOGO_MAX_HEIGHT * mScale));
            /**
             * 设置渐变
             */
            GradientDrawable.Orientation orientation = GRADIENT_ORIENTATIONS[((this.mRotation / 90) % 4)];
            mGradientDrawable = new GradientDrawable(orientation, new int[]{Color.WHITE, Color.BLACK});
            mGradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            mGradientDrawable.setBounds(mGuide);
            mGradientDrawable.setAlpha(50);
            /**
             * 圆弧、直线 分别四个方向
             */
            if (arcs == null) {
                arcs = new RectF[4];
            }
            // Each corner box is 40 px square, so its 90-degree arc has radius 20, equal to
            // arcRadius; the edge lines are inset by that radius and meet the arcs exactly. Lines
            // are degenerate Rects whose left/top and right/bottom are the two endpoints.
            arcs[0] = new RectF(mGuide.left, mGuide.top, mGuide.left + 40, mGuide.top + 40);
            arcs[1] = new RectF(mGuide.right - 40, mGuide.top, mGuide.right, mGuide.top + 40);
            arcs[2] = new RectF(mGuide.right - 40, mGuide.bottom - 40, mGuide.right, mGuide.bottom);
            arcs[3] = new RectF(mGuide.left, mGuide.bottom - 40, mGuide.left + 40, mGuide.bottom);
            if (lines == null) {
                lines = new Rect[4];
            }
            lines[0] = new Rect(mGuide.left + arcRadius, mGuide.top, mGuide.right - arcRadius, mGuide.top);
            lines[1] = new Rect(mGuide.right, mGuide.top + arcRadius, mGuide.right, mGuide.bottom - arcRadius);
            lines[2] = new Rect(mGuide.left + arcRadius, mGuide.bottom, mGuide.right - arcRadius, mGuide.bottom);
            lines[3] = new Rect(mGuide.left, mGuide.top + arcRadius, mGuide.left, mGuide.bottom - arcRadius);
        }
    }

    public void drawBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    /**
     * 设置检测信息到指定显示视图
     *
     * @param dInfo 检测到的卡片边缘信息
     */
    public void setDetectionInfo(DetectionInfo dInfo) {
        // A null argument keeps the previous highlights. A corner turns green only when both of
        // its adjoining edges are detected, for example top and left for index 0.
        LLog.i(TAG, "setDetectionInfo: " + dInfo);
        if (dInfo == null) {
            return;
        }
        mDInfo = dInfo;
        //左上
        if (arcsEdges == null) {
            arcsEdges = new boolean[4];
        }
        arcsEdges[0] = mDInfo.leftEdge && mDInfo.topEdge;
        //右上
        arcsEdges[1] = mDInfo.topEdge && mDInfo.rightEdge;
        //右下
        arcsEdges[2] = mDInfo.rightEdge && mDInfo.bottomEdge;
        //左下
        arcsEdges[3] = mDInfo.bottomEdge && mDInfo.leftEdge;

        if (linesEdges == null) {
            linesEdges = new boolean[4];
        }
        linesEdges[0] = mDInfo.topEdge;
        linesEdges[1] = mDInfo.rightEdge;
        linesEdges[2] = mDInfo.bottomEdge;
        linesEdges[3] = mDInfo.leftEdge;
        invalidate();
    }

    /**
     * 获取笔画矩阵
     */
    private Rect guideStrokeRect(int x1, int y1, int x2, int y2) {
        // Half the stroke is mScale * 2 truncated; with mScale 2, a line from (10, 10) to (50, 10)
        // yields the rect (6, 6, 54, 14).
        int strokeWidthHalf = (int) (mScale * 2.0F);
        Rect rect = new Rect();
        rect.left = Math.min(x1, x2) - strokeWidthHalf;
        rect.right = Math.max(x1, x2) + strokeWidthHalf;
        rect.top = Math.min(y1, y2) - strokeWidthHalf;
        rect.bottom = Math.max(y1, y2) + strokeWidthHalf;
        return rect;
    }

    /**
     * 重绘函数
     *
     * @param canvas 画布
     */
    @Override
    public void onDraw(Canvas canvas) {
        // Both are needed for the cutout and for the geometry built in setGuideAndRotation.
        if (mGuide == null || mCameraPreviewRect == null) {
            return;
        }
        canvas.save();
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, mGuidePaint);
        }
        int borderWidth = 0;
        //边框宽度，根据卡片边框长度边缘情况
        if (mRotation == 0 || mRotation == 180) {
            borderWidth = (mGuide.bottom - mGuide.top) / 6;
        } else {
            borderWidth = (mGuide.right - mGuide.left) / 6;
        }
        if (mDInfo != null) {
            int numVisible = mDInfo.numVisibleEdges();
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The DIFFERENCE clip removes the rounded guide area, so drawColor paints the translucent
        // black only outside the guide; restore drops the clip before the guide strokes are drawn.
        canvas.clipRect(0, 0, width, height);
        // 取景框外的区域绘制半透明遮罩
        Path path = new Path();
        float[] re = {BUTTON_TOUCH_TOLERANCE, BUTTON_TOUCH_TOLERANCE, BUTTON_TOUCH_TOLERANCE, BUTTON_TOUCH_TOLERANCE
                , BUTTON_TOUCH_TOLERANCE, BUTTON_TOUCH_TOLERANCE, BUTTON_TOUCH_TOLERANCE, BUTTON_TOUCH_TOLERANCE};
        RectF rectF = new RectF(mGuide.left, mGuide.top, mGuide.right, mGuide.bottom);
        path.addRoundRect(rectF, re, Path.Direction.CW);
        canvas.clipPath(path, Region.Op.DIFFERENCE);
        canvas.drawColor(Color.parseColor("#77000000"));
        canvas.restore();

        canvas.save();
        // 向导清除阴影层
        mGuidePaint.clearShadowLayer();
        mGuidePaint.setStyle(Paint.Style.STROKE);
        // Stroke width is 3 raw pixels, not scaled by mScale.
        mGuidePaint.setStrokeWidth(3);
        // Until setDetectionInfo runs, arcsEdges and linesEdges are all false, so the guide colour
        // is used. The arc start angles 180, 270, 360 and 450 each sweep the corner at the
        // same index.
        for (int i = 0; i < 4; i++) {
            mGuidePaint.setColor((linesEdges[i]) ? Color.GREEN : guideColor);
            canvas.drawLine(lines[i].left, lines[i].top, lines[i].right, lines[i].bottom, mGuidePaint);
            mGuidePaint.setColor((arcsEdges[i]) ? Color.GREEN : guideColor);
            canvas.drawArc(arcs[i], 180 + (i * 90), 90, false, mGuidePaint);
        }
        //进行绘制 提示文字
        mGuidePaint.setColor(guideColor);
        // Text appears only once detection info exists and numVisibleEdges returns at most 3, so
        // it disappears when all four edges are found.
        if (mDInfo != null && mDInfo.numVisibleEdges() <= 3) {
            float guideLineHeight = GUIDE_LINE_HEIGHT * mScale;
            float guideFontSize = GUIDE_FONT_SIZE * mScale;
            Util.setupTextPaintStyle(mGuidePaint);
            mGuidePaint.setTextAlign(Paint.Align.CENTER);
            mGuidePaint.setTextSize(guideFontSize);
            // The origin goes to the guide centre, lowered by the tip bitmap's height so the text
            // sits under that bitmap, which is centred on the same point.
            canvas.translate((mGuide.left + (mGuide.width() / 2)), (mGuide.top + (mGuide.height() / 2) + (mDestRect.height())));
            //方向
            canvas.rotate(mRotationFlip * mRotation);
            // 进行文字绘制
            if (scanInstructions != null && scanInstructions != "") {
                // Each newline-separated part is drawn on its own line. Example with two lines and
                // mScale 2: line height 68, font 52, guideTextLen 68 - 52 = 16, so the first
                // baseline is at -11 and the second at 57.
                String[] lines = scanInstructions.split("\n");
                int numberOfLines = lines.length;
                float guideTextLen = ((numberOfLines - 1) * guideLineHeight) - (guideFontSize);
                float guideYOffset = -(guideTextLen / 2) - 3f;
                for (int i = 0; i < lines.length; i++) {
                    canvas.drawText(lines[i], 0, guideYOffset, mGuidePaint);
                    guideYOffset += guideLineHeight;
                }
            }
        }
        canvas.restore();

        /**
         * 改变大小后的获取图
         */
        canvas.save();
        // 将坐标系移动到取景框中央
        canvas.translate((mGuide.left + (mGuide.width() / 2) - (mDestRect.width() / 2)), (mGuide.top + (mGuide.height() / 2) - (mDestRect.height() / 2)));
        // The preceding translate places mDestRect's top-left so that the tip image is centred in
        // the guide.
        canvas.drawBitmap(mBitmap, mSrcRect, mDestRect, mBitPaint);
        canvas.restore();

        //未调整过的取景框绘制
        canvas.save();
        if (null != cardBitmap) {
            canvas.translate(mGuide.left, mGuide.top);
            canvas.drawBitmap(cardBitmap, mMSrcCardBitMap, mMDestCardBitmap, mBitPaint);
        }
        canvas.restore();

        //logo 位置
        if (!hideCardIOLogo) {
            canvas.save();
            canvas.translate(mLogoRect.exactCenterX(), mLogoRect.exactCenterY());
            canvas.rotate(mRotationFlip * mRotation);
            canvas.restore();
        }
        if (this.mShowTorch) {
            //绘制 闪光灯
            canvas.save();
            // The origin moves to the torch rect's centre and is rotated with the same sign rule
            // as the text before Torch draws.
            canvas.translate(mTorchRect.exactCenterX(), mTorchRect.exactCenterY());
            canvas.rotate(mRotationFlip * mRotation);
            mTorch.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * 触摸事件监听 NPE
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // ACTION_MASK strips the pointer index, so the comparison also works for multi-touch
            // events.
            int action = event.getAction() & MotionEvent.ACTION_MASK;

            if (action == MotionEvent.ACTION_DOWN) {
                //触摸点范围
                Rect touchRect = Util.rectGivenCenter(new Point((int) event.getX(), (int) event.getY()), BUTTON_TOUCH_TOLERANCE, BUTTON_TOUCH_TOLERANCE);

                //点中闪光灯区域则切换闪光灯，否则对焦
                if (mShowTorch && (mTorchRect != null) && (Rect.intersects(mTorchRect, touchRect))) {
                    if (touchCallBack != null) {
                        touchCallBack.toggleFlash();
                    }
                } else {
                    if (touchCallBack != null) {
                        touchCallBack.triggerAutoFocus();
                    }
                }
            }
        } catch (NullPointerException exception) {
            LLog.d(TAG, "NullPointerException caught in onTouchEvent method");
        }
        // Returning false leaves the gesture unconsumed, so the view gets no further events of it
        // after ACTION_DOWN, which is the only action handled.
        return false;
    }

    public boolean isAnimating() {
        return (mState != 0);
    }

    /**
     * 设置相机预览范围
     *
     * @param bounds Rect
     */
    public void setCameraPreviewRect(Rect bounds) {
        // No redraw is requested here; the rect is used once setGuideAndRotation runs afterwards.
        mCameraPreviewRect = bounds;
    }

    /**
     * 闪光灯开启关闭
     */
    public void setTorchOn(boolean on) {
        // invalidate redraws the torch icon in its new state.
        mTorch.setOn(on);
        invalidate();
    }

    /**
     * 获取闪光灯区域
     */
    public Rect getTorchRect() {
        return mTorchRect;
    }

    /**
     * 获取屏幕宽度
     */
    private int getScreenWidth() {
        WindowManager wm = (WindowManager)
                getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().
                getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

}
