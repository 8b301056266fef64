/*
 * Implementations derive the output file name from the recording's VideoConfig.
 */
package com.webank.mbank.wecamera.video;

/**
 * Names the file a recording is written to.
 */
public interface NameGenerator {

    String generateName(VideoConfig config);
}
