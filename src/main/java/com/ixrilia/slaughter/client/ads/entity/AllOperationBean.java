/*
 * Common reply of write calls, read by Gson. Callers test flag against "true" and show message
 * otherwise.
 */
package com.ixrilia.slaughter.client.ads.entity;

/**
 * Answer of a save, update, submit or delete call: flag "true" on success, message to show.
 */
public class AllOperationBean {

    private String flag;
    private String message;

    public String getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }
}
