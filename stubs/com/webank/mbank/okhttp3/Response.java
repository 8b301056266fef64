// Stand-in for WeBank wehttp's repackaged OkHttp 3 (com.webank.mbank.okhttp3.Response), not served by Maven Central:
// hands on to the served okhttp3. The body is read in full when the response arrives, so it can be read on any thread.
package com.webank.mbank.okhttp3;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Only body() here; OkHttp's Response also has code(), headers() and message().
 */
public final class Response {
    private final ResponseBody body;

    public Response(okhttp3.Response response) throws IOException {
        ResponseBody raw = response.body();
        body = ResponseBody.create(raw.contentType(), raw.bytes());
    }

    public ResponseBody body() {
        return body;
    }
}
