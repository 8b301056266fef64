package com.ixrilia.slaughter.client.ads.base;

import rx.b_2;

public interface ResultCallback {

    /**
     * tag lets one callback tell apart which request finished.
     */
    void onSuccess(b_2 result, String tag);


    void onFailure(b_2 result, String tag);

}
