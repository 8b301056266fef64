/*
 * getItemType always returns INT, 4; sibling Blank beans use 0–3.
 */
package com.ixrilia.slaughter.client.ads.entity;

public class BlankFiveBean {
    public static final int INT = 4;

    public int getItemType() {
        return INT;
    }
}
