/*
 * getItemType always returns INT, 0, unlike the other Blank beans.
 */
package com.ixrilia.slaughter.client.ads.entity;

public class BlankOneBean {
    public static final int INT = 0;

    public int getItemType() {
        return INT;
    }
}
