/*
 * Holds the capture thresholds for card recognition: a minimum focus score, a brightness range,
 * two face-detector parameter sets and a face-compare threshold. Class constants give the
 * defaults, the static table overrides them for specific device models, and getOcrParam picks the
 * entry for the running device, falling back to a fresh default instance.
 */
package com.belleria.idauth;

import android.os.Build;

import java.io.Serializable;
import java.util.HashMap;

@NotProguard
public class OcrParam implements Serializable {

    /**
     * Defaults copied into the instance fields; the table entries below differ from them only in
     * minFocusScore and minBright.
     */
    static final float MIN_FOCUS_SCORE = 29.5F;
    static final int MIN_BRIGHT = -75;
    static final int MAX_BRIGHT = 70;

    static final float FACE_SCALE_1 = 1.2f;
    static final int FACE_NUM_1 = 3;
    static final int FACE_SIZE_1 = 60;
    static final float FACE_SCALE_2 = 1.1f;
    static final int FACE_NUM_2 = 3;
    static final int FACE_SIZE_2 = 60;

    public float minFocusScore = MIN_FOCUS_SCORE;
    public int minBright = MIN_BRIGHT;
    public int maxBright = MAX_BRIGHT;

    public float faceScale1 = FACE_SCALE_1;

    public int faceNum1 = FACE_NUM_1;
    public int faceSize1 = FACE_SIZE_1;

    public float faceScale2 = FACE_SCALE_2;
    public int faceNum2 = FACE_NUM_2;
    public int faceSize2 = FACE_SIZE_2;

    static final double FACE_COMPARE = 0.7d;
    public double faceCompare = FACE_COMPARE;

    /**
     * Shared, mutable table keyed either by Build.MODEL alone or by model and Android release
     * joined with a hyphen; getOcrParam hands out the stored instance itself, so changing its
     * public fields affects every later lookup for that model.
     */
    protected static HashMap<String, OcrParam> ocrParamMap = new HashMap<>();

    /**
     * 机型配置表
     */
    static {
        ocrParamMap.put("vivo Y71A", new OcrParam(25.0f, -40, 70, 1.2f, 3, 60, 1.1f, 3, 60, 0.7d));
        ocrParamMap.put("PADT00", new OcrParam(28.0f, -40, 70, 1.2f, 3, 60, 1.1f, 3, 60, 0.7d));
        ocrParamMap.put("LEX651", new OcrParam(27.5f, -58, 70, 1.2f, 3, 60, 1.1f, 3, 60, 0.7d));
        ocrParamMap.put("FRD-AL10", new OcrParam(28.5f, -55, 70, 1.2f, 3, 60, 1.1f, 3, 60, 0.7d));
    }

    public OcrParam() {
    }

    public OcrParam(float minFocusScore, int minBright, int maxBright,
                    float faceScale1, int faceNum1, int faceSize1, float faceScale2, int faceNum2, int faceSize2,
                    double faceCompare) {
        super();
        this.minFocusScore = minFocusScore;
        this.minBright = minBright;
        this.maxBright = maxBright;
        this.faceScale1 = faceScale1;
        this.faceNum1 = faceNum1;
        this.faceSize1 = faceSize1;

        this.faceScale2 = faceScale2;
        this.faceNum2 = faceNum2;
        this.faceSize2 = faceSize2;

        this.faceCompare = faceCompare;
    }

    /**
     * Lookup runs from most to least specific: with model M and release 10 the key "M-10" is tried
     * first, then "M"; the static entries use bare model keys, so they match on the second try.
     * Unknown devices get a new default instance on each call.
     */
    public static OcrParam getOcrParam() {
        String key = String.format("%s-%s", Build.MODEL, Build.VERSION.RELEASE);
        OcrParam param = ocrParamMap.get(key);
        if (param == null) {
            key = String.format("%s", Build.MODEL);
            param = ocrParamMap.get(key);
        }
        if (param == null) {
            param = new OcrParam();
        }
        return param;
    }

    @Override
    public String toString() {
        return "OcrParam{" +
                "minFocusScore=" + minFocusScore +
                ", minBright=" + minBright +
                ", maxBright=" + maxBright +

                ", faceScale1=" + faceScale1 +
                ", faceNum1=" + faceNum1 +
                ", faceSize1=" + faceSize1 +

                ", faceScale2=" + faceScale2 +
                ", faceNum2=" + faceNum2 +
                ", faceSize2=" + faceSize2 +

                ", faceCompare=" + faceCompare +
                '}';
    }
}
