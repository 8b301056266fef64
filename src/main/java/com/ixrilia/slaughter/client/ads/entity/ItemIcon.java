/*
 * Immutable pair of a grid cell's label and the drawable resource id that
 * ViewHolder.setImageResource can take.
 */
package com.ixrilia.slaughter.client.ads.entity;

/**
 * One cell of a menu grid: its label and its drawable resource.
 */
public class ItemIcon {

    private String name;
    private int res;

    public ItemIcon(String name, int res) {
        this.name = name;
        this.res = res;
    }

    public String getName() {
        return name;
    }

    public int getRes() {
        return res;
    }
}
