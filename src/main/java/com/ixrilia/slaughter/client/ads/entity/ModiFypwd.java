/*
 * Gson target for the password change reply. flage must keep that spelling, since Gson fills it
 * only under the key's exact name.
 */
package com.ixrilia.slaughter.client.ads.entity;

/**
 * Answer of modifypwd, its own envelope: success is status "200", flage "true" and a message
 * containing "true".
 */
public class ModiFypwd {

    private String status;
    private String flage;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getFlage() {
        return flage;
    }

    public String getMessage() {
        return message;
    }
}
