/*
 * Holds the mutable result of ID-card detection for one frame. It records four edge flags, focus,
 * brightness and copy scores, a 16-slot prediction array, the face rectangle, the card side, the
 * lighting trend, and the captured front, face and back images with their paths. Callers write the
 * public fields directly. The helper methods read only the edge flags and the complete flag, so
 * they reflect whatever was last written.
 */
package com.belleria.idauth;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.Arrays;

@NotProguard
public class DetectionInfo {

    public boolean complete;
    public boolean topEdge;
    public boolean bottomEdge;
    public boolean leftEdge;
    public boolean rightEdge;
    public float focusScore;
    public float minFocusScore;
    public float brightScore;
    public boolean isNeedFocus = false;
    public float copyDet = 0.0f;
    public boolean isCopyCard = false;
    public int[] prediction;
    public Rect faceRect;

    /**
     * Starts at -1, which matches neither CARD_TYPE_FRONT (0) nor CARD_TYPE_BACK (1), so an unset
     * side can be told apart from either face.
     */
    public int cardType = -1;

    //摄像头图片是否翻转的标识
    public boolean isInverted;
    public static final int CARD_TYPE_FRONT = 0;//人像面
    public static final int CARD_TYPE_BACK = 1;//国徽面

    public static final int LIGHT_TYPE_NORMAL = 0;
    public static final int LIGHT_TYPE_TO_DARK = -1;
    public static final int LIGHT_TYPE_TO_BRIGHT = 1;

    /**
     * Holds one of the LIGHT_TYPE_* values; the default 0 equals LIGHT_TYPE_NORMAL.
     */
    public int lightType = 0;//0 正常 -1 亮到暗 1 暗到亮

    public boolean isHasFront = false;
    public  String frontImagePath = "";
    public Bitmap frontBitmap = null;

    public String frontImageFacePath = "";
    public Bitmap frontFaceBitmap = null;

    public boolean isHasBack = false;
    public String backImagePath = "";
    public Bitmap backBitmap = null;
    
    public DetectionInfo(){
        complete = false;
        // The array always has 16 slots. Slots 0 and 15 are preset to -1, while slots 1 to 14 keep
        // Java's default of 0.
        prediction = new int[16];
        prediction[0] = -1;
        prediction[15] = -1;
    }

    /**
     * Compares only the four edge flags and ignores every score. For example, two frames that both
     * see just the top and left edges count as the same. Passing null throws a
     * NullPointerException.
     */
    public boolean sameEdgesAs(DetectionInfo other){
        return (other.topEdge == this.topEdge
                && other.bottomEdge == this.bottomEdge
                && other.leftEdge == this.leftEdge
                && other.rightEdge == this.rightEdge);
    }

    /**
     * True only when all four edges are set, which is the same as numVisibleEdges() returning 4.
     */
    public boolean detected(){
        return (topEdge && bottomEdge && rightEdge && leftEdge);
    }

    /**
     * Just reports the complete flag, which the constructor clears.
     */
    public boolean predicted(){
        return this.complete;
    }

    /**
     * Counts the set edge flags, giving a value from 0 to 4. For example, top and right set gives
     * 2.
     */
    public int numVisibleEdges(){
        int num = 0;
        num += (topEdge?1:0);
        num += (bottomEdge?1:0);
        num += (leftEdge?1:0);
        num += (rightEdge?1:0);

        return num;
    }

    @Override
    public String toString() {
        // Leaves out minFocusScore, brightScore, isNeedFocus, lightType and the image paths and
        // bitmaps, so none of these appear in this string.
        return "DetectionInfo{" +
                "complete=" + complete +
                ", topEdge=" + topEdge +
                ", bottomEdge=" + bottomEdge +
                ", leftEdge=" + leftEdge +
                ", rightEdge=" + rightEdge +
                ", focusScore=" + focusScore +
                ", copyDet=" + copyDet +
                ", isCopyCard=" + isCopyCard +
                ", prediction=" + Arrays.toString(prediction) +
                ", cardType=" + cardType +
                ", faceRect=" + faceRect +
                ", isInverted=" + isInverted +
                '}';
    }

}
