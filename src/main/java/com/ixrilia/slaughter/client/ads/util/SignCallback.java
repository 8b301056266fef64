/*
 * Reports a signature with its request id, or an error code with a message.
 */
package com.ixrilia.slaughter.client.ads.util;

/**
 * SignUseCase 取签名的结果回调
 */
public interface SignCallback {

    void onSuccess(String requestId, String sign);

    void onFailure(int code, String message);
}
