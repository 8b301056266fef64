/*
 * getItemType always returns INT, 3, unlike the other Blank beans.
 */
package com.ixrilia.slaughter.client.ads.entity;

public class BlankFourBean {
    public static final int INT = 3;

    public int getItemType() {
        return INT;
    }
}
