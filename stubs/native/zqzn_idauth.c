// Stand-in for the idauth SDK's native library libzqzn_idauth (a face and ID-card detector), not served:
// the JNI methods that com.belleria.idauth declares native, working on the camera's NV21 frames with plain rules.
// A face is the bright blob (luma >= 128) of a frame; its eyes are the dark pixels (luma < 64) inside it.
// A card is the bright blob too; its front carries the portrait (its dark pixels form one solid block),
// its back only lines of print. Sharpness is the contrast (standard deviation of luma) of the region.
// Built by the project's build with gcc into libzqzn_idauth.so on java.library.path.
#include <jni.h>
#include <math.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef struct { int found, l, t, r, b, count, dark, dl, dt, dr, db; double mean, contrast; } Blob;

static int ocrType, faceType;
static float minFocus = 29.5f;
static int minBright = -75, maxBright = 70;
static int sawLeft, sawRight, sawEyes;
static char logPath[512], sdPath[256];

// bright blob of a w x h luma plane within [x0,x1) x [y0,y1), and the dark pixels inside it
static Blob findBlob(const unsigned char *y, int w, int x0, int y0, int x1, int y1) {
    Blob bl = {0, x1, y1, -1, -1, 0, 0, x1, y1, -1, -1, 0, 0};
    double sum = 0, sq = 0;
    for (int j = y0; j < y1; j++)
        for (int i = x0; i < x1; i++) {
            int v = y[j * w + i];
            sum += v;
            sq += (double) v * v;
            if (v >= 128) {
                bl.count++;
                if (i < bl.l) bl.l = i;
                if (i > bl.r) bl.r = i;
                if (j < bl.t) bl.t = j;
                if (j > bl.b) bl.b = j;
            }
        }
    int n = (x1 - x0) * (y1 - y0);
    bl.mean = n > 0 ? sum / n : 0;
    bl.contrast = n > 0 ? sqrt(sq / n - bl.mean * bl.mean) : 0;
    bl.found = bl.count * 100 >= n && n > 0;
    if (!bl.found) return bl;
    for (int j = bl.t; j <= bl.b; j++)
        for (int i = bl.l; i <= bl.r; i++)
            if (y[j * w + i] < 64) {
                bl.dark++;
                if (i < bl.dl) bl.dl = i;
                if (i > bl.dr) bl.dr = i;
                if (j < bl.dt) bl.dt = j;
                if (j > bl.db) bl.db = j;
            }
    return bl;
}

static double contrast(const unsigned char *y, int w, int l, int t, int r, int b) {
    return findBlob(y, w, l, t, r, b).contrast;
}

// a gray Bitmap of the luma region [l,r] x [t,b]
static jobject grayBitmap(JNIEnv *env, const unsigned char *y, int w, int l, int t, int r, int b, jobject config) {
    int bw = r - l + 1, bh = b - t + 1;
    jint *px = malloc(sizeof(jint) * bw * bh);
    for (int j = 0; j < bh; j++)
        for (int i = 0; i < bw; i++) {
            int v = y[(t + j) * w + l + i];
            px[j * bw + i] = (jint) (0xFF000000u | v << 16 | v << 8 | v);
        }
    jintArray arr = (*env)->NewIntArray(env, bw * bh);
    (*env)->SetIntArrayRegion(env, arr, 0, bw * bh, px);
    free(px);
    jclass bitmap = (*env)->FindClass(env, "android/graphics/Bitmap");
    if (config == NULL) {
        jclass cfg = (*env)->FindClass(env, "android/graphics/Bitmap$Config");
        config = (*env)->GetStaticObjectField(env, cfg, (*env)->GetStaticFieldID(env, cfg, "ARGB_8888", "Landroid/graphics/Bitmap$Config;"));
    }
    jmethodID create = (*env)->GetStaticMethodID(env, bitmap, "createBitmap", "([IIILandroid/graphics/Bitmap$Config;)Landroid/graphics/Bitmap;");
    return (*env)->CallStaticObjectMethod(env, bitmap, create, arr, bw, bh, config);
}

// the luma plane of a Bitmap (w x h), to be freed by the caller
static unsigned char *bitmapLuma(JNIEnv *env, jobject bmp, int *w, int *h) {
    jclass c = (*env)->GetObjectClass(env, bmp);
    *w = (*env)->CallIntMethod(env, bmp, (*env)->GetMethodID(env, c, "getWidth", "()I"));
    *h = (*env)->CallIntMethod(env, bmp, (*env)->GetMethodID(env, c, "getHeight", "()I"));
    jintArray arr = (*env)->NewIntArray(env, *w * *h);
    (*env)->CallVoidMethod(env, bmp, (*env)->GetMethodID(env, c, "getPixels", "([IIIIIII)V"), arr, 0, *w, 0, 0, *w, *h);
    jint *px = (*env)->GetIntArrayElements(env, arr, NULL);
    unsigned char *y = malloc(*w * *h);
    for (int i = 0; i < *w * *h; i++)
        y[i] = (unsigned char) ((((px[i] >> 16) & 255) * 3 + ((px[i] >> 8) & 255) * 6 + (px[i] & 255)) / 10);
    (*env)->ReleaseIntArrayElements(env, arr, px, JNI_ABORT);
    return y;
}

static void setInt(JNIEnv *env, jobject o, const char *name, int v) {
    (*env)->SetIntField(env, o, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, o), name, "I"), v);
}

static void setFloat(JNIEnv *env, jobject o, const char *name, float v) {
    (*env)->SetFloatField(env, o, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, o), name, "F"), v);
}

static void setBool(JNIEnv *env, jobject o, const char *name, int v) {
    (*env)->SetBooleanField(env, o, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, o), name, "Z"), v ? JNI_TRUE : JNI_FALSE);
}

static void setRect(JNIEnv *env, jobject rect, int l, int t, int r, int b) {
    jclass c = (*env)->GetObjectClass(env, rect);
    (*env)->CallVoidMethod(env, rect, (*env)->GetMethodID(env, c, "set", "(IIII)V"), l, t, r, b);
}

static int clamp(int v, int lo, int hi) {
    return v < lo ? lo : v > hi ? hi : v;
}

/* ---- LLog: log lines go to <sd path>/LLog/<name>.txt once a file is named ---- */

JNIEXPORT void JNICALL Java_com_belleria_idauth_LLog_setSDPath(JNIEnv *env, jclass c, jstring path) {
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    snprintf(sdPath, sizeof sdPath, "%s", p);
    (*env)->ReleaseStringUTFChars(env, path, p);
}

JNIEXPORT void JNICALL Java_com_belleria_idauth_LLog_setLogFileName(JNIEnv *env, jclass c, jstring name, jboolean cover) {
    const char *n = (*env)->GetStringUTFChars(env, name, NULL);
    logPath[0] = 0;
    if (sdPath[0]) snprintf(logPath, sizeof logPath, "%s/LLog/%s.txt", sdPath, n);
    (*env)->ReleaseStringUTFChars(env, name, n);
    FILE *f = logPath[0] && cover ? fopen(logPath, "w") : NULL;
    if (f) fclose(f);
}

JNIEXPORT void JNICALL Java_com_belleria_idauth_LLog_log(JNIEnv *env, jclass c, jint priority, jstring tag, jstring msg) {
    FILE *f = logPath[0] ? fopen(logPath, "a") : NULL;
    if (!f) return;
    const char *t = (*env)->GetStringUTFChars(env, tag, NULL), *m = (*env)->GetStringUTFChars(env, msg, NULL);
    fprintf(f, "%d %s: %s\n", priority, t, m);
    fclose(f);
    (*env)->ReleaseStringUTFChars(env, tag, t);
    (*env)->ReleaseStringUTFChars(env, msg, m);
}

JNIEXPORT void JNICALL Java_com_belleria_idauth_LLog_clearLogCache(JNIEnv *env, jclass c) {
}

/* ---- OCR: the ID card ---- */

JNIEXPORT jint JNICALL Java_com_belleria_idauth_OCR_init(JNIEnv *env, jobject o, jstring lbp, jstring haar, jfloat focus, jint minB,
        jint maxB, jfloat s1, jint n1, jint z1, jfloat s2, jint n2, jint z2) {
    minFocus = focus;
    minBright = minB;
    maxBright = maxB;
    ocrType = 0;
    return 0;
}

JNIEXPORT void JNICALL Java_com_belleria_idauth_OCR_setRoi(JNIEnv *env, jobject o, jint x, jint y, jint w, jint h) {
}

JNIEXPORT void JNICALL Java_com_belleria_idauth_OCR_releaseRoi(JNIEnv *env, jobject o) {
}

JNIEXPORT void JNICALL Java_com_belleria_idauth_OCR_release(JNIEnv *env, jobject o) {
}

JNIEXPORT void JNICALL Java_com_belleria_idauth_OCR_setType(JNIEnv *env, jobject o, jint type) {
    ocrType = type;
}

// the guide frame: an ID card's shape (85.6 x 54 mm), 80% of the view's width, in its middle
JNIEXPORT void JNICALL Java_com_belleria_idauth_OCR_getFrame(JNIEnv *env, jobject o, jint viewH, jint viewW, jint w, jint h, jint area, jobject rect) {
    int fw = viewW * 8 / 10, fh = fw * 540 / 856;
    setRect(env, rect, (viewW - fw) / 2, (viewH - fh) / 2, (viewW + fw) / 2, (viewH + fh) / 2);
}

// finds the card; a whole, sharp and well lit card of the wanted side is handed to detSuccess
JNIEXPORT jboolean JNICALL Java_com_belleria_idauth_OCR_cardDet(JNIEnv *env, jobject o, jbyteArray data, jint w, jint h, jobject info, jobject config) {
    jbyte *y = (*env)->GetByteArrayElements(env, data, NULL);
    const unsigned char *luma = (const unsigned char *) y;
    Blob frame = findBlob(luma, w, 0, 0, w, h);
    int edges = frame.found && frame.l > 0 && frame.t > 0 && frame.r < w - 1 && frame.b < h - 1;
    float bright = (float) (frame.mean - 128), focus = 0;
    int side = -1;
    setBool(env, info, "leftEdge", frame.found && frame.l > 0);
    setBool(env, info, "topEdge", frame.found && frame.t > 0);
    setBool(env, info, "rightEdge", frame.found && frame.r < w - 1);
    setBool(env, info, "bottomEdge", frame.found && frame.b < h - 1);
    setInt(env, info, "lightType", bright < minBright ? -1 : bright > maxBright ? 1 : 0);
    if (edges) {
        focus = (float) contrast(luma, w, frame.l, frame.t, frame.r + 1, frame.b + 1);
        int solid = frame.dark > 0 && (frame.dr - frame.dl + 1) * (frame.db - frame.dt + 1) <= frame.dark * 2;
        side = solid ? 0 : 1;
    }
    setFloat(env, info, "focusScore", focus);
    setFloat(env, info, "brightScore", bright);
    setFloat(env, info, "minFocusScore", minFocus);
    setBool(env, info, "isNeedFocus", edges && focus < minFocus);
    int ok = edges && focus >= minFocus && bright >= minBright && bright <= maxBright && side == ocrType;
    setBool(env, info, "complete", ok);
    if (ok) {
        setInt(env, info, "cardType", side);
        jobject card = grayBitmap(env, luma, w, frame.l, frame.t, frame.r, frame.b, config);
        jobject face = side == 0 ? grayBitmap(env, luma, w, frame.dl, frame.dt, frame.dr, frame.db, config) : NULL;
        jmethodID det = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, o), "detSuccess",
                "(ILandroid/graphics/Bitmap;Landroid/graphics/Bitmap;FFF)Z");
        (*env)->CallBooleanMethod(env, o, det, side, card, face, focus, bright, minFocus);
    }
    (*env)->ReleaseByteArrayElements(env, data, y, JNI_ABORT);
    return ok ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_belleria_idauth_OCR_findCard(JNIEnv *env, jobject o, jbyteArray data, jint w, jint h, jobject rect) {
    jbyte *y = (*env)->GetByteArrayElements(env, data, NULL);
    Blob b = findBlob((const unsigned char *) y, w, 0, 0, w, h);
    (*env)->ReleaseByteArrayElements(env, data, y, JNI_ABORT);
    if (b.found) setRect(env, rect, b.l, b.t, b.r + 1, b.b + 1);
    return b.found ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_belleria_idauth_OCR_findCard1(JNIEnv *env, jobject o, jobject bmp, jobject rect) {
    int w, h;
    unsigned char *y = bitmapLuma(env, bmp, &w, &h);
    Blob b = findBlob(y, w, 0, 0, w, h);
    free(y);
    if (b.found) setRect(env, rect, b.l, b.t, b.r + 1, b.b + 1);
    return b.found ? JNI_TRUE : JNI_FALSE;
}

/* ---- FaceAr: the face and its actions (1 left, 2 right, 3 both ways, 4 blink, 5 smile) ---- */

JNIEXPORT void JNICALL Java_com_belleria_idauth_FaceAr_init(JNIEnv *env, jobject o, jstring dir) {
}

JNIEXPORT void JNICALL Java_com_belleria_idauth_FaceAr_nRelease(JNIEnv *env, jobject o) {
}

JNIEXPORT void JNICALL Java_com_belleria_idauth_FaceAr_setType(JNIEnv *env, jobject o, jint type) {
    faceType = type;
    sawLeft = sawRight = sawEyes = 0;
}

JNIEXPORT void JNICALL Java_com_belleria_idauth_FaceAr_saveVideo(JNIEnv *env, jobject o, jstring path) {
}

// fills faceInfo; while judging (isVideo) answers 1 once the wanted action is seen (the face off the middle by a tenth
// of the frame to the left or right, both ways, the eyes open then shut, the face wider than tall: a smile),
// -1 when the head turns the other way, else 0
JNIEXPORT jint JNICALL Java_com_belleria_idauth_FaceAr_faceDet(JNIEnv *env, jobject o, jbyteArray data, jint w, jint h, jobject info, jboolean isVideo) {
    jbyte *y = (*env)->GetByteArrayElements(env, data, NULL);
    Blob f = findBlob((const unsigned char *) y, w, 0, 0, w, h);
    (*env)->ReleaseByteArrayElements(env, data, y, JNI_ABORT);
    int cx = (f.l + f.r) / 2, cy = (f.t + f.b) / 2, fw = f.r - f.l + 1, fh = f.b - f.t + 1;
    setBool(env, info, "hasFace", f.found);
    setInt(env, info, "faceX", f.found ? f.l : 0);
    setInt(env, info, "faceY", f.found ? f.t : 0);
    setInt(env, info, "faceSize", f.found ? (fw > fh ? fw : fh) : 0);
    setInt(env, info, "angle", f.found ? (cx - w / 2) * 90 / w : 0);
    setFloat(env, info, "eyeDistance", f.found ? f.dr - f.dl + 1 : 0);
    setFloat(env, info, "mouthDistance", f.found ? fw / 2 : 0);
    setBool(env, info, "isHorizontalCenter", f.found && abs(cx - w / 2) < w / 4);
    setBool(env, info, "isVerticalCenter", f.found && abs(cy - h / 2) < h / 4);
    setBool(env, info, "isFaceToScreen", f.found && abs(cx - w / 2) < w / 4);
    jclass c = (*env)->GetObjectClass(env, o);
    if (!f.found) {
        (*env)->CallVoidMethod(env, o, (*env)->GetMethodID(env, c, "onLoseFace", "()V"));
        return 0;
    }
    (*env)->CallVoidMethod(env, o, (*env)->GetMethodID(env, c, "onDetFace", "(Z)V"), JNI_TRUE);
    if (!isVideo) {
        sawLeft = sawRight = sawEyes = 0;
        return 0;
    }
    if (cx < w / 2 - w / 10) sawLeft = 1;
    if (cx > w / 2 + w / 10) sawRight = 1;
    switch (faceType) {
        case 1: return sawLeft ? 1 : sawRight ? -1 : 0;
        case 2: return sawRight ? 1 : sawLeft ? -1 : 0;
        case 3: return sawLeft && sawRight ? 1 : 0;
        case 4:
            if (f.dark > 0) sawEyes = 1;
            return sawEyes && f.dark == 0 ? 1 : 0;
        case 5: return fw > fh ? 1 : 0;
    }
    return 0;
}

/* ---- FaceUtil: where the face is ---- */

JNIEXPORT jboolean JNICALL Java_com_belleria_idauth_FaceUtil_init(JNIEnv *env, jclass c, jstring model) {
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_belleria_idauth_FaceUtil_release(JNIEnv *env, jclass c) {
}

static jboolean putFace(JNIEnv *env, Blob b, jintArray pos) {
    jint p[4] = {b.l, b.t, b.r + 1, b.b + 1};
    if (b.found) (*env)->SetIntArrayRegion(env, pos, 0, 4, p);
    return b.found ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_belleria_idauth_FaceUtil_findFaceInBitmap(JNIEnv *env, jclass c, jobject bmp, jint index, jintArray pos) {
    int w, h;
    unsigned char *y = bitmapLuma(env, bmp, &w, &h);
    Blob b = findBlob(y, w, 0, 0, w, h);
    free(y);
    return putFace(env, b, pos);
}

JNIEXPORT jboolean JNICALL Java_com_belleria_idauth_FaceUtil_findFaceInByte(JNIEnv *env, jclass c, jbyteArray data, jint rows, jint cols, jint index, jintArray pos) {
    jbyte *y = (*env)->GetByteArrayElements(env, data, NULL);
    Blob b = findBlob((const unsigned char *) y, cols, 0, 0, cols, rows);
    (*env)->ReleaseByteArrayElements(env, data, y, JNI_ABORT);
    return putFace(env, b, pos);
}

JNIEXPORT jobject JNICALL Java_com_belleria_idauth_FaceUtil_findFaceInBitmap1(JNIEnv *env, jclass c, jobject bmp, jint index, jobject config) {
    int w, h;
    unsigned char *y = bitmapLuma(env, bmp, &w, &h);
    Blob b = findBlob(y, w, 0, 0, w, h);
    jobject face = b.found ? grayBitmap(env, y, w, b.l, b.t, b.r, b.b, config) : NULL;
    free(y);
    return face;
}

/* ---- ImageUtil: frames to pictures ---- */

// the region (left, top, width, height) as a gray bitmap when its sharpness reaches minScore
static jboolean regionBitmap(JNIEnv *env, jobject ll, jbyteArray data, int w, int h, int l, int t, int rw, int rh, float minScore, jobject config) {
    if (rw <= 0 || rh <= 0) rw = w, rh = h, l = t = 0;
    l = clamp(l, 0, w - 1), t = clamp(t, 0, h - 1);
    int r = clamp(l + rw, 1, w), b = clamp(t + rh, 1, h);
    jbyte *y = (*env)->GetByteArrayElements(env, data, NULL);
    float score = (float) contrast((const unsigned char *) y, w, l, t, r, b);
    jboolean ok = score >= minScore;
    if (ok) {
        jobject bmp = grayBitmap(env, (const unsigned char *) y, w, l, t, r - 1, b - 1, config);
        jclass c = (*env)->GetObjectClass(env, ll);
        (*env)->SetObjectField(env, ll, (*env)->GetFieldID(env, c, "bitmap", "Landroid/graphics/Bitmap;"), bmp);
    }
    setFloat(env, ll, "score", score);
    (*env)->ReleaseByteArrayElements(env, data, y, JNI_ABORT);
    return ok;
}

JNIEXPORT jboolean JNICALL Java_com_belleria_idauth_ImageUtil_byte2BitmapByCheck(JNIEnv *env, jclass c, jobject ll, jbyteArray data, jint w, jint h,
        jint l, jint t, jint rw, jint rh, jfloat minScore, jobject config, jint camera) {
    return regionBitmap(env, ll, data, w, h, l, t, rw, rh, minScore, config);
}

JNIEXPORT jboolean JNICALL Java_com_belleria_idauth_ImageUtil_byte2BitmapByCheckAndRoi(JNIEnv *env, jclass c, jobject ll, jbyteArray data, jint w, jint h,
        jint l, jint t, jint rw, jint rh, jfloat expand, jobject config, jint camera) {
    return regionBitmap(env, ll, data, w, h, l, t, rw, rh, 0, config);
}

JNIEXPORT jobject JNICALL Java_com_belleria_idauth_ImageUtil_byte2BitmapByRoi(JNIEnv *env, jclass c, jbyteArray data, jint rows, jint cols,
        jint x, jint y0, jint rw, jint rh, jobject config) {
    jbyte *y = (*env)->GetByteArrayElements(env, data, NULL);
    jobject bmp = grayBitmap(env, (const unsigned char *) y, cols, x, y0, x + rw - 1, y0 + rh - 1, config);
    (*env)->ReleaseByteArrayElements(env, data, y, JNI_ABORT);
    return bmp;
}

// writes the region as a binary PGM picture
JNIEXPORT jboolean JNICALL Java_com_belleria_idauth_ImageUtil_saveImageByRoi(JNIEnv *env, jclass c, jstring path, jbyteArray data, jint w, jint h,
        jint l, jint t, jint rw, jint rh, jfloat expand, jint camera) {
    if (rw <= 0 || rh <= 0) rw = w, rh = h, l = t = 0;
    l = clamp(l, 0, w - 1), t = clamp(t, 0, h - 1), rw = clamp(rw, 1, w - l), rh = clamp(rh, 1, h - t);
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *f = fopen(p, "wb");
    (*env)->ReleaseStringUTFChars(env, path, p);
    if (!f) return JNI_FALSE;
    jbyte *y = (*env)->GetByteArrayElements(env, data, NULL);
    fprintf(f, "P5 %d %d 255\n", rw, rh);
    for (int j = 0; j < rh; j++) fwrite(y + (t + j) * w + l, 1, rw, f);
    (*env)->ReleaseByteArrayElements(env, data, y, JNI_ABORT);
    fclose(f);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_belleria_idauth_ImageUtil_saveBitmap(JNIEnv *env, jclass c, jstring path, jobject bmp) {
    int w, h;
    unsigned char *y = bitmapLuma(env, bmp, &w, &h);
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *f = fopen(p, "wb");
    (*env)->ReleaseStringUTFChars(env, path, p);
    if (f) {
        fprintf(f, "P5 %d %d 255\n", w, h);
        fwrite(y, 1, w * h, f);
        fclose(f);
    }
    free(y);
    return f ? JNI_TRUE : JNI_FALSE;
}
