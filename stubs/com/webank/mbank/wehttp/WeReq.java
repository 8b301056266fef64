// Stand-in for WeBank wehttp (com.webank.mbank.wehttp.WeReq), not served by Maven Central: a request that is sent
// once and answers its callback on the main thread.
package com.webank.mbank.wehttp;

import java.io.IOException;

public interface WeReq {

    /**
     * Sends the request; the answer is turned into type: com.webank.mbank.okhttp3.Response, String, or a
     * Gson-read object.
     */
    <T> void execute(Class<T> type, WeCallback<T> callback);

    interface WeCallback<T> {

        void onStart(WeReq req);

        void onSuccess(WeReq req, T t);

        /**
         * status: the HTTP status, 0 when no answer came; code: the same status, or -1 when the request failed
         * on the network or the answer could not be read (then e says why).
         */
        void onFailed(WeReq req, int status, int code, String msg, IOException e);

        void onFinish();
    }
}
