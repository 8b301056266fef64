package com.webank.mbank.wecamera.config;

/**
 * A rule that narrows the sizes a camera offers for recording; VideoConfig only keeps the list.
 */
public interface SizeFilter {
}
