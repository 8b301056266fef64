// Stand-in for WeBank wehttp (com.webank.mbank.wehttp.WeOkHttp), not served by Maven Central: a small working
// replacement that hands its requests on to the served okhttp3.
package com.webank.mbank.wehttp;

import okhttp3.OkHttpClient;

public class WeOkHttp {
    private final WeConfig config = new WeConfig();
    private OkHttpClient client;

    public WeConfig config() {
        return config;
    }

    public SimpleReq get(String url) {
        return new SimpleReq(this, url);
    }

    synchronized OkHttpClient client() {
        if (client == null) {
            client = config.build();
        }
        return client;
    }
}
