/*
 * getItemType always returns INT, 2, unlike the other Blank beans.
 */
package com.ixrilia.slaughter.client.ads.entity;

public class BlankThreeBean {
    public static final int INT = 2;

    public int getItemType() {
        return INT;
    }
}
