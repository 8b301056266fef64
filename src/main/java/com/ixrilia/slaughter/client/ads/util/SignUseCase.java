/*
 * Requests a sign from the server by an HTTP GET to signBaseUrl plus
 * "khw/app/face/accessToken?userId=…", with the token in a "token" header, over WeOkHttp with
 * 20-unit timeouts and body-level logging. The JSON reply is parsed with Gson into
 * SignResponseBean. Its sign goes with the caller's requestId to SignCallback.onSuccess. A null
 * response, a transport failure, or a blank or "null" sign goes to onFailure. Results arrive
 * asynchronously through the listener given to the constructor.
 */
package com.ixrilia.slaughter.client.ads.util;

import android.text.TextUtils;
import android.util.Log;

import com.ixrilia.slaughter.client.ads.entity.SignResponseBean;
import com.google.gson.Gson;
import com.webank.mbank.okhttp3.Response;
import com.webank.mbank.wehttp.SimpleReq;
import com.webank.mbank.wehttp.WeLog;
import com.webank.mbank.wehttp.WeOkHttp;
import com.webank.mbank.wehttp.WeReq;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

public class SignUseCase {
    private WeOkHttp httpClient;
    private SignCallback listener;
    private ArrayList<String> cachedTokens;


    public SignUseCase(SignCallback listener) {
        this.cachedTokens = new ArrayList<>();
        this.httpClient = new WeOkHttp();
        this.listener = listener;

        // Must run after httpClient is assigned above, since it configures that client.
        configureHttp();
    }

    private void configureHttp() {
        httpClient.config().timeout(20, 20, 20)
                .log(WeLog.Level.BODY);

    }

    /**
     * requestId is not sent to the server; it is only echoed back through onSuccess so the caller
     * can match the result to its request.
     */
    public void requestSign(final String requestId, final String userId, final String token) {
        getWithToken(buildSignUrl(userId), token, new WeReq.WeCallback<Response>() {
            @Override
            public void onStart(WeReq req) {

            }

            @Override
            public void onSuccess(WeReq req, Response response) {
                handleResponse(req, response);
            }

            @Override
            public void onFailed(WeReq req, int status, int code, String msg, IOException e) {
                // Only code and msg reach the listener; status and the exception are dropped.
                onSignFailed(code, msg, "");
            }

            /**
             * 解析签名请求的返回结果
             */
            public void handleResponse(WeReq req, final Response response) {
                if (response != null) {
                    try {
                        // The body stream can be read only once, so it is read here into a string
                        // before parsing.
                        String json = response.body().string();
                        Gson gson = new Gson();
                        SignResponseBean bean = gson.fromJson(json, SignResponseBean.class);
                        String sign = bean.getSign();
                        // The result is unused, and the call is skipped when info is null.
                        if (bean.getInfo() != null) {
                            bean.getInfo().getTickets();
                        }
                        onSignSuccess(requestId, sign);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // -100 is the code this class uses for its own failures, both here and for an
                    // empty sign.
                    onSignFailed(-100, "get response is null", "");
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void onSignFailed(int code, String message, String userId) {
        Log.d("SignUseCase", "签名请求失败:code=" + code + ",message=" + message);
        listener.onFailure(code, message);
    }

    private void onSignSuccess(String requestId, String sign) {
        // For example, a sign of "" or the literal text "null" reports failure with -100, while
        // "abc" reports success.
        if (!TextUtils.isEmpty(sign) && !"null".equals(sign)) {
            Log.d("SignUseCase", "签名请求成功:" + sign);
            listener.onSuccess(requestId, sign);
        } else {
            listener.onFailure(-100, "sign is null.");
        }
    }

    public void getWithToken(String url, String token,
                             WeReq.WeCallback<Response> callback) {
        SimpleReq req;
        req = httpClient.get(url);
        req.header("token", token);
        req.execute(Response.class,
                callback);
    }

    public static class SignResponse implements Serializable {

    }

    private String buildSignUrl(String userId) {
        // userId is appended to the query string as given.
        String url = UrlConfig.signBaseUrl + "khw/app/face/accessToken?userId=" + userId;
        Log.d("SignUseCase", "get sign url=" + url);
        return url;
    }
}
