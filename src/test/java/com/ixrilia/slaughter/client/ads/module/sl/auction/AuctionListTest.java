/*
 * Tests the auction hub, AuctionActivity: its tabs and release button, and the first tab's list
 * with its sort, region, time and "more" filters, title search and paging. openHub signs in and
 * waits for the first load. titles reads every row's tv_top in adapter order by scrolling to each
 * row, and expect waits for the titles to match. Extra auctions are seeded with copyOfJ1 before
 * openHub, so that the first load already includes them.
 */
package com.ixrilia.slaughter.client.ads.module.sl.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.AuctionActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.AuctionReleaseActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.AuctionTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

/** The auction hub (the tender tab's 拍卖 grid item) and browsing auctions in its first tab. */
public class AuctionListTest extends AuctionTest {

    private Activity hub;
    private RecyclerView list;

    private void openHub() throws Exception {
        signIn();
        hub = start(new Intent(RuntimeEnvironment.getApplication(), AuctionActivity.class));
        // swipe_target is the first tab's auction list; it stays in a field for titles, expect and
        // the tests.
        list = hub.findViewById(R.id.swipe_target);
        await(() -> list.getAdapter().getItemCount() > 0);
    }

    private String titles() {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // Scrolling and idling put each row on screen, so its holder exists when it is read.
            idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder == null) {
                // An empty string never matches the expected titles, so await simply tries again.
                return ""; // the list is still being laid out
            }
            out.append(((TextView) holder.itemView.findViewById(R.id.tv_top)).getText()).append(' ');
        }
        return out.toString().trim();
    }

    private void expect(String titles) throws Exception {
        try {
            await(() -> titles().equals(titles));
        } catch (AssertionError e) {
            // If the wait runs out, this reports the expected and the actual titles instead of a
            // bare timeout.
            assertEquals(titles, titles());
        }
    }

    /** Taps a filter header, then in each list of the popup it opens the row showing that text. */
    private void choose(int header, int[] lists, String... shown) {
        hub.findViewById(header).performClick();
        idle();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < lists.length; i++) {
            // Each row is clicked after the previous click has been idled, so a later list such as
            // the city list is filled from the earlier choice.
            row((ViewGroup) popup.findViewById(lists[i]), shown[i]).performClick();
            idle();
        }
    }

    static Map<String, Object> copyOfJ1(String id, String title, String created) {
        // A copy keeps J1's other stored fields, so it passes the same list checks; only its id,
        // title and creation time change, and the creation time decides its place in the
        // newest-first order.
        Map<String, Object> a = new LinkedHashMap<>(stored("auctions", "J1"));
        a.put("id_key", id);
        a.put("z_title", title);
        a.put("z_create_tm", created);
        server.table("auctions").add(a);
        return a;
    }

    @Test
    public void hubTabsAndReleaseButton() throws Exception {
        openHub();
        ViewGroup tabs = hub.findViewById(R.id.customTab);
        ViewPager pager = hub.findViewById(R.id.vp);
        // Tab views and pager pages are kept in step both ways: a tab click moves the pager, and
        // moving the pager reselects the tab.
        tabs.getChildAt(2).performClick();
        idle();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(text(hub).contains("我的发布\n我的竞拍\n星禾一号客商"));
        pager.setCurrentItem(1);
        idle();
        assertTrue(tabs.getChildAt(1).isSelected() && !tabs.getChildAt(2).isSelected());
        hub.findViewById(R.id.fv).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(AuctionReleaseActivity.class.getName(), next.getComponent().getClassName());
        // The floating button opens the release form in its "add_release" mode.
        assertEquals("add_release", next.getStringExtra("type"));
    }

    @Test
    public void browsesSortsFiltersAndOpensAuctions() throws Exception {
        // J9 is created today at midnight, so it heads the newest-first list and is the only
        // auction left under "3日内".
        copyOfJ1("J9", "今日新拍", God.getCurDate() + " 00:00");
        openHub();
        // newest first; the unreviewed J5 is not listed
        expect("今日新拍 仔猪拍卖 育肥猪竞拍 母猪拍卖 肉猪成交");
        assertTrue(text(row(list, "母猪拍卖")).contains("未开始\n2099-01-01 08:00开始\n出栏时间：2099-01-01 08:00至2099-01-05 18:00\n0次出价\n郑州"));
        assertTrue(text(row(list, "育肥猪竞拍")).contains("进行中\n2099-12-31 18:00结束"));
        // On these rows 综合排序 gives the exact reverse of the newest-first order.
        choose(R.id.rv_sort, new int[]{R.id.rv_time}, "综合排序");
        expect("肉猪成交 母猪拍卖 育肥猪竞拍 仔猪拍卖 今日新拍");
        // Picking 河南 and then 郑州 drops 仔猪拍卖 and shows the city name in the region header.
        choose(R.id.rv_region, new int[]{R.id.rv_province, R.id.rv_city}, "河南", "郑州");
        assertEquals("郑州", text(hub.findViewById(R.id.tv_region)).trim());
        expect("肉猪成交 母猪拍卖 育肥猪竞拍 今日新拍");
        choose(R.id.rv_time, new int[]{R.id.rv_time}, "3日内");
        expect("今日新拍");
        // The time filter is put back to 全部 first, so that only the dialog's price range and date
        // narrow the list, down to 肉猪成交.
        choose(R.id.rv_time, new int[]{R.id.rv_time}, "全部");
        hub.findViewById(R.id.rv_more).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        ((TextView) more.findViewById(R.id.ev_min)).setText("10");
        ((TextView) more.findViewById(R.id.ev_max)).setText("100");
        ((TextView) more.findViewById(R.id.tv_data)).setText("2026-11-22 08:00");
        more.findViewById(R.id.bt_search).performClick();
        expect("肉猪成交");
        row(list, "肉猪成交").findViewById(R.id.root).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        // A row's root opens the auction with its id_key and the type "auction".
        assertEquals("J4 auction", next.getStringExtra("id_key") + " " + next.getStringExtra("type"));
    }

    @Test
    public void pagesAndSearchesByTitle() throws Exception {
        for (int i = 10; i < 22; i++) {
            // Twelve copies, K10 to K21, dated in 2025 come after the four listed seed auctions in
            // newest-first order.
            copyOfJ1("K" + i, "旧拍卖" + i, "2025-01-" + i + " 08:00");
        }
        openHub();
        await(() -> list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(9);
        // A first page of 10 comes in, then scrolling to row 9 loads the remaining 6: 4 seed rows
        // plus 12 copies make 16.
        await(() -> list.getAdapter().getItemCount() == 16);
        assertTrue(titles().endsWith("旧拍卖13 旧拍卖12 旧拍卖11 旧拍卖10"));
        ((TextView) hub.findViewById(R.id.ev_search)).setText("仔猪");
        // The search by title replaces the list with the matching auctions only.
        hub.findViewById(R.id.iv_search).performClick();
        expect("仔猪拍卖");
    }
}
