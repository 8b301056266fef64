/*
 * Single-method contract for sending an Rx request whose result is reported back under the given
 * tag.
 */
package com.ixrilia.slaughter.client.ads.base;

import rx.Observable;

/**
 * Sends a request; the result comes back to the screen under tag. ResultCallback (the presenter)
 * is the one that screens get injected.
 */
public interface Requester {

    void request(Observable result, String tag);
}
