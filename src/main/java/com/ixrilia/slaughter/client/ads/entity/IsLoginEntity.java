/*
 * Immutable event value: the flag is fixed at construction, and subscribers can only read it.
 */
package com.ixrilia.slaughter.client.ads.entity;

/**
 * EventBus event posted when a stored session has been restored; loggedIn tells whether the user
 * is signed in.
 */
public class IsLoginEntity {

    private boolean loggedIn;

    public IsLoginEntity(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }
}
