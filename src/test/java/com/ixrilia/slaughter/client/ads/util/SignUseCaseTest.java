/*
 * Tests that SignUseCase gets a signature from the fake server only for the signed-in user's id
 * with the current token. A request with another user id or an unknown token is answered with
 * failure code 401.
 */
package com.ixrilia.slaughter.client.ads.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixrilia.slaughter.client.ads.AppTest;
import com.ixrilia.slaughter.client.ads.entity.God;

import org.junit.Test;

public class SignUseCaseTest extends AppTest {

    /**
     * Collects what the callback reports: "ok", the request id and the hex sign, or "failed" and
     * the code. The tests poll it until it is not empty.
     */
    private final StringBuilder result = new StringBuilder();

    private final SignCallback callback = new SignCallback() {
        @Override
        public void onSuccess(String requestId, String sign) {
            result.append("ok ").append(requestId).append(' ').append(sign);
        }

        @Override
        public void onFailure(int code, String message) {
            result.append("failed ").append(code);
        }
    };

    @Test
    public void faceTicketIsSignedForTheSignedInUser() throws Exception {
        signIn();
        new SignUseCase(callback).requestSign("face-1", God.sInfoBean.getUsrid(), God.TOKEN);
        await(() -> result.length() > 0);
        assertTrue(result.toString(), result.toString().matches("ok face-1 [0-9a-f]+"));
    }

    @Test
    public void unknownTokenOrOtherUserIsRefused() throws Exception {
        signIn();
        new SignUseCase(callback).requestSign("face-2", "a1", God.TOKEN);
        await(() -> result.length() > 0);
        assertEquals("failed 401", result.toString());
        // Cleared so that the next await waits for the second request's answer instead of passing
        // on the first.
        result.setLength(0);
        new SignUseCase(callback).requestSign("face-3", God.sInfoBean.getUsrid(), "expired");
        await(() -> result.length() > 0);
        assertEquals("failed 401", result.toString());
    }
}
