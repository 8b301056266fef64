/*
 * Adds an optional title to a BaseEvent; the type-only constructor leaves z_title null.
 */
package com.ixrilia.slaughter.client.ads.entity;

import com.ixrilia.slaughter.client.ads.event.BaseEvent;

/**
 * A BaseEvent carrying a type string and, optionally, a title.
 */
public class MessageEvent extends BaseEvent {
    public MessageEvent(String type) {
        super(type);
    }

    public String getZ_title() {
        return z_title;
    }

    public void setZ_title(String z_title) {
        this.z_title = z_title;
    }

    private String z_title;
    /**
     * Title first, type second; both are Strings, so swapped arguments still compile.
     */
    public MessageEvent(String z_title, String type) {
        super(type);
        this.z_title=z_title;
    }
}
