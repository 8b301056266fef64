/*
 * Fluent holder for video recording settings. Setters return this so calls can be chained, and
 * getters expose the values. A new config starts with a CamcorderProfileSelector without ids, a
 * TimestampVideoNameGenerator, -1 size bounds, zoom and frame rate of 1, and an empty size filter
 * list. Duration is stored with its unit and reported in milliseconds. cameraParams,
 * featureSelector and nameSelector have only getters here and start null.
 */
package com.webank.mbank.wecamera.video;

import android.media.CamcorderProfile;

import com.webank.mbank.wecamera.config.ValueSelector;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Video record config.
 */
public class VideoConfig {

    /**
     * Set by the constructor to a selector with no ids, so it uses the 480P, 720P, high-quality
     * order.
     */
    private ValueSelector<CamcorderProfile> profileSelector;

    private com.webank.mbank.wecamera.video.CameraParams cameraParams;

    /**
     * Raw amount in durationUnit; it stays 0 unless assigned, so getDuration then returns 0.
     */
    private long duration;

    private TimeUnit  durationUnit = TimeUnit.MILLISECONDS;

    /**
     * Has no default; it is null until setOutputFileName is called.
     */
    private String outputFileName;

    private NameGenerator nameGenerator = new TimestampVideoNameGenerator();

    /**
     * Defaults to -1, as do maxHeight, minWidth and minHeight.
     */
    private int maxWidth = -1;

    private int maxHeight = -1;

    private int minWidth = -1;

    private int minHeight = -1;

    private int zoomLevel = 1;

    private int frameRate = 1;

    /**
     * getSizeFilters returns this live list, so callers add filters to it directly.
     */
    private List<com.webank.mbank.wecamera.config.SizeFilter> sizeFilters = new ArrayList<>();

    private ValueSelector<com.webank.mbank.wecamera.config.feature.Feature> featureSelector;

    private ValueSelector<String> nameSelector;

    public ValueSelector<String> getNameSelector() {
        return nameSelector;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public VideoConfig setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
        return this;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public VideoConfig setFrameRate(int frameRate) {
        this.frameRate = frameRate;
        return this;
    }

    public List<com.webank.mbank.wecamera.config.SizeFilter> getSizeFilters() {
        return sizeFilters;
    }

    public ValueSelector<com.webank.mbank.wecamera.config.feature.Feature> getFeatureSelector() {
        return featureSelector;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public VideoConfig setMinWidth(int minWidth) {
        this.minWidth = minWidth;
        return this;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public VideoConfig setMinHeight(int minHeight) {
        this.minHeight = minHeight;
        return this;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public VideoConfig setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public VideoConfig(){
        // Installs the default profile selector; create() builds the same object.
        profileSelector = new CamcorderProfileSelector();
    }

    public static VideoConfig create(){
        return new VideoConfig();
    }

    public NameGenerator getNameGenerator() {
        return nameGenerator;
    }

    public VideoConfig setNameGenerator(NameGenerator nameGenerator) {
        // A null argument is ignored and the current generator is kept.
        if(nameGenerator != null) {
            this.nameGenerator = nameGenerator;
        }
        return this;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public VideoConfig setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public com.webank.mbank.wecamera.video.CameraParams getCameraParams() {
        return cameraParams;
    }

    public ValueSelector<CamcorderProfile> getProfileSelector() {
        return profileSelector;
    }

    /**
     * Converts to milliseconds, e.g. 3 SECONDS gives 3000. durationUnit defaults to
     * MILLISECONDS in this class.
     */
    public long getDuration() {
        // TimeUnit.convert saturates at Long.MAX_VALUE or Long.MIN_VALUE instead of overflowing.
        return TimeUnit.MILLISECONDS.convert(duration,durationUnit);
    }

    public String getOutputFileName() {
        return outputFileName;
    }

    public VideoConfig setOutputFileName(String outputFileName) {
        this.outputFileName = outputFileName;
        return this;
    }
}
