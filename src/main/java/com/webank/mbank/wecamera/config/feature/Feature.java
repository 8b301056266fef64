package com.webank.mbank.wecamera.config.feature;

/**
 * A camera feature (flash mode, focus mode ...) a ValueSelector can choose; VideoConfig only keeps
 * the selector.
 */
public class Feature {
}
