/*
 * Gson target for the registration SMS request; flag and message are all the reply holds.
 */
package com.ixrilia.slaughter.client.ads.entity;

/**
 * Answer of RegController/sendSMSForReg.
 */
public class SendSMSBean {

    private String flag;
    private String message;

    public String getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }
}
