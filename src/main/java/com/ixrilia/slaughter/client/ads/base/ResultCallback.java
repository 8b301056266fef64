package com.ixrilia.slaughter.client.ads.base;

import rx.Observable;

public interface ResultCallback extends Requester {

    /**
     * tag lets one callback tell apart which request finished.
     */
    void onSuccess(Observable result, String tag);


    void onFailure(Observable result, String tag);

    /** Sends the request with the loading dialog, as onSuccess does. */
    void request(Observable result, String tag);

}
