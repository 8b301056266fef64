/*
 * Holds the no-argument callback that ItemLayout reports row clicks through.
 */
package com.ixrilia.slaughter.client.ads.util;

/**
 * Callback types shared by widgets.
 */
public class CallbackHolder {

    public interface ActionCallback {
        void onComplete();
    }
}
