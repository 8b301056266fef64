package com.ixrilia.slaughter.client.ads.base;

/**
 * Mvp的View基类
 */

public interface MvpView {
}
