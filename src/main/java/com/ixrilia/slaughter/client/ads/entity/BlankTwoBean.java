/*
 * getItemType always returns INT, 1, unlike the other Blank beans.
 */
package com.ixrilia.slaughter.client.ads.entity;

public class BlankTwoBean {
    public static final int INT = 1;

    public int getItemType() {
        return INT;
    }
}
