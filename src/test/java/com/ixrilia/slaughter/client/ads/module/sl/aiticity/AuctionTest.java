/*
 * Helpers shared by the auction tests on top of AppTest's server and screen utilities. They build
 * image bytes, lay out lists so rows can be read or clicked, read and seed rows of the test
 * server's tables, and open an auction's detail the way the lists do.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ixrilia.slaughter.client.ads.AppTest;
import com.ixrilia.slaughter.client.ads.R;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** Shared steps of the auction tests. */
public abstract class AuctionTest extends AppTest {

    /** A small JPEG, as a camera or the gallery would give. */
    public static byte[] jpeg() throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // A blank 4×4 RGB image encoded by the JVM's ImageIO, so the bytes form a real JPEG.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    /** Lays a list out so that its rows exist, and returns what they show. */
    public static String rows(ViewGroup list) {
        // An exact 1080×8000 measure and layout give a RecyclerView room to bind every row of
        // these small lists; without a layout it has no child views to read or click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return text(list);
    }

    /** The laid-out row showing that text. */
    public static View row(ViewGroup list, String shown) {
        rows(list);
        // Returns the first child whose text contains shown; an empty string matches the first
        // row.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(shown)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row showing " + shown + " in\n" + text(list));
    }

    /** A stored row of a table by its id_key. */
    public static Map<String, Object> stored(String table, String id) {
        // Returns the live map held in the table, so puts on it change the server's data; null
        // when no row has that id.
        for (Map<String, Object> row : server.table(table)) {
            if (id.equals(row.get("id_key"))) {
                return row;
            }
        }
        return null;
    }

    /** Gives the signed-in user (u1) an approved deposit balance. */
    public static void deposit(String money) {
        // The row has no id_key; each call adds one more approved row for u1.
        Map<String, Object> row = new HashMap<>();
        row.put("usrid", "u1");
        row.put("z_money", money);
        row.put("audit_mark", "1");
        server.table("deposits").add(row);
    }

    /** Opens an auction's detail as the lists do, once its answer is shown. */
    public static AuctionDetailsActivity openDetails(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuctionDetailsActivity.class);
        intent.putExtra("type", "auction");
        intent.putExtra("id_key", id);
        AuctionDetailsActivity details = start(intent);
        // A non-empty title is the sign that the detail's answer has been shown.
        await(() -> text(details.findViewById(R.id.tv_title)).length() > 0);
        return details;
    }
}
