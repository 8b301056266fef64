package com.ixrilia.slaughter.client.ads.entity;

/**
 * EventBus event posted when a stored session has been restored; b tells whether the user is
 * signed in.
 */
public class IsLoginEntity {

    private boolean b;

    public IsLoginEntity(boolean b) {
        this.b = b;
    }

    public boolean isB() {
        return b;
    }
}
