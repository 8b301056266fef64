/*
 * Gson target for the registration check: flag holds the outcome as text and message the text to
 * show.
 */
package com.ixrilia.slaughter.client.ads.entity;

/**
 * Answer of RegController/regCheckInfo (is the phone and ID free for registration).
 */
public class RegCheckBean {

    private String flag;
    private String message;

    public String getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }
}
