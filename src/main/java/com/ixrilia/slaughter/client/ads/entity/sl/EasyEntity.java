/*
 * Gson target for the order save and update replies; status is text, so it is compared as a
 * string.
 */
package com.ixrilia.slaughter.client.ads.entity.sl;

/**
 * Answer of saveOrders and updateOrders: status "200" and a message.
 */
public class EasyEntity {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
