/*
 * Gson target for the delete reply. Status, flag and message are all kept as strings, so callers
 * compare them as text.
 */
package com.ixrilia.slaughter.client.ads.entity;

/**
 * Answer of deleteOrders: status "200", flag "true" and a message.
 */
public class BackBean {

    private String status;
    private String flag;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }
}
