// Stand-in for RetrofitUrlManager (me.jessyan.retrofiturlmanager), not served by Maven Central. The real one adds
// an interceptor that swaps the base URL of requests carrying a "Domain-Name" header; the app sets no such header
// nor domain, so that interceptor would change nothing and the builder is handed back as it is.
package me.jessyan.retrofiturlmanager;

import okhttp3.OkHttpClient;

public class RetrofitUrlManager {

    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder;
    }
}
