/*
 * Gson target with the same flag and message shape as the other plain operation replies.
 */
package com.ixrilia.slaughter.client.ads.entity;

/**
 * Answer of the registration and basic-info update calls.
 */
public class RegisterBean {

    private String flag;
    private String message;

    public String getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }
}
