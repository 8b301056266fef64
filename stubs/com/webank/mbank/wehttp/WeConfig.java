// Stand-in for WeBank wehttp (com.webank.mbank.wehttp.WeConfig), not served by Maven Central: the settings of a
// WeOkHttp, taken when it sends its first request.
package com.webank.mbank.wehttp;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class WeConfig {
    private long connectTimeout = 10;
    private long readTimeout = 10;
    private long writeTimeout = 10;
    private WeLog.Level level = WeLog.Level.NONE;

    /**
     * Timeouts in seconds.
     */
    public WeConfig timeout(long connectTimeout, long readTimeout, long writeTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.writeTimeout = writeTimeout;
        return this;
    }

    public WeConfig log(WeLog.Level level) {
        this.level = level;
        return this;
    }

    OkHttpClient build() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .writeTimeout(writeTimeout, TimeUnit.SECONDS);
        if (level != WeLog.Level.NONE) {
            builder.addInterceptor(new WeLog(level));
        }
        return builder.build();
    }
}
