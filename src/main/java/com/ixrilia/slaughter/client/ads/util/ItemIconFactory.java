/*
 * Pairs menu names with drawable ids into ItemIcon entries.
 */
package com.ixrilia.slaughter.client.ads.util;

import com.ixrilia.slaughter.client.ads.entity.ItemIcon;

import java.util.ArrayList;
import java.util.List;

public class ItemIconFactory {

    /** One icon per name, paired by index. */
    public static List<ItemIcon> createIcons(String[] names, int[] icons) {
        List<ItemIcon> list = new ArrayList<>();
        // The loop is driven by names, so icons needs at least as many entries, and any extra
        // icons are ignored.
        for (int i = 0; i < names.length; i++) {
            list.add(new ItemIcon(names[i], icons[i]));
        }
        return list;
    }
}
