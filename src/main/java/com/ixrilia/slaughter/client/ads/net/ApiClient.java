/*
 * Static entry point to the API service: every call delegates to RetrofitManager with the caller's
 * context.
 */
package com.ixrilia.slaughter.client.ads.net;

import android.content.Context;

/**
 * Short access to the app's API service.
 */
public class ApiClient {

    /** The ApiService built by RetrofitManager (token capture and 401 handling included). */
    public static ApiService getApi(Context context) {
        return RetrofitManager.getService(context);
    }
}
