/*
 * Robolectric tests of the tender list in the tender hub, with the hub opened by the same title
 * and area extras that the tender tab sends. Each test seeds the fake server's tenders table, then
 * signs in and opens the hub through open. It then drives the header drop-downs, the price dialog,
 * paging or the search field, and compares the row titles in order. titles() binds each row by
 * scrolling to it, and expect polls that string so that asynchronous loads can finish. A failed
 * expect reports both the wanted and the shown titles.
 */
package com.ixrilia.slaughter.client.ads.module.sl.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.AppTest;
import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.TenderNoticeActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.TenderNoticeReleaseActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

/** A tall screen, so that every row of a list is laid out. */
@Config(qualifiers = "h2000dp")
public class TenderListFragmentTest extends AppTest {

    /**
     * Both fields are set by open, so every helper that reads them needs open to have run first.
     * page is the grandparent of the list, and the filter headers, search field and more button
     * are looked up under it.
     */
    private TenderNoticeActivity hub;
    private View page;

    /** Opens the tender hub with the extras the tender tab's grid or search sends. */
    public static TenderNoticeActivity openHub(String title, String area) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TenderNoticeActivity.class);
        intent.putExtra("z_title", title);
        intent.putExtra("area", area);
        return start(intent);
    }

    /** The hub's tender list. */
    public static RecyclerView list(TenderNoticeActivity hub) {
        // Returns the view of the first TenderListFragment among the hub's fragments, or null when
        // none is attached. The fragment's view must already exist, or getView gives null and the
        // lookup throws.
        for (Fragment f : hub.getSupportFragmentManager().getFragments()) {
            if (f instanceof TenderListFragment) {
                return (RecyclerView) f.getView().findViewById(R.id.swipe_target);
            }
        }
        return null;
    }

    private void open(String title, String area) throws Exception {
        signIn();
        hub = openHub(title, area);
        page = (View) list(hub).getParent().getParent();
    }

    private RecyclerView list() {
        return list(hub);
    }

    /** The titles the list shows, in order. */
    private String titles() {
        StringBuilder out = new StringBuilder();
        // The item count is read again on each pass, so rows added by paging during the walk are
        // still included.
        for (int i = 0; i < list().getAdapter().getItemCount(); i++) {
            // Scrolling to each row and running a frame makes the RecyclerView bind it. A row that
            // is still unbound shows as "?", so a mismatch appears in the failure message instead
            // of throwing.
            list().scrollToPosition(i);
            frame();
            RecyclerView.ViewHolder row = list().findViewHolderForAdapterPosition(i);
            out.append(row == null ? "?" : ((TextView) row.itemView.findViewById(R.id.tv_bid_name_two)).getText()).append(' ');
        }
        // Trimming drops the trailing space, and an empty list gives an empty string.
        return out.toString().trim();
    }

    /** Lets the next frame lay out the screen. */
    private static void frame() {
        // Advances the paused main looper by 20 ms, which runs layout and any callbacks posted
        // within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private void expect(String titles) throws Exception {
        // Polls until the list matches. On a timeout, assertEquals replaces the bare
        // AssertionError, so the report shows the expected and the shown titles side by side.
        try {
            await(() -> titles().equals(titles));
        } catch (AssertionError e) {
            assertEquals(titles, titles());
        }
    }

    /** Taps the header view, then the options at the given positions of the drop-down lists it opens. */
    private void choose(int header, int[] lists, int... positions) {
        // positions[i] is the row tapped in lists[i], so positions needs at least as many entries
        // as lists. Each tap is idled so that the next list is filled first; for example, province
        // 2 then city 0 gives 厦门 below.
        page.findViewById(header).performClick();
        idle();
        // Only the latest popup window is read, so each header tap must open a new popup.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < lists.length; i++) {
            ((RecyclerView) popup.findViewById(lists[i])).findViewHolderForAdapterPosition(positions[i]).itemView.performClick();
            idle();
        }
    }

    /**
     * Copies the seeded row whose id_key is T1 and overrides five columns, so the new row keeps
     * T1's other fields and the seeded row stays unchanged. With no T1 row, t stays null and the
     * first put throws; with several T1 rows, the last one wins.
     */
    static Map<String, Object> tender(String id, String title, String city, String price, String created) {
        Map<String, Object> t = null;
        for (Map<String, Object> row : server.table("tenders")) {
            if ("T1".equals(row.get("id_key"))) {
                t = new LinkedHashMap<>(row);
            }
        }
        t.put("id_key", id);
        t.put("z_title", title);
        t.put("z_city", city);
        t.put("z_price", price);
        t.put("z_create_tm", created);
        return t;
    }

    @Test
    public void listsTendersNewestFirstAndFiltersThem() throws Exception {
        // The new tender is created today, so it heads the newest-first list and is the only row
        // left under the 3日内 filter later.
        server.table("tenders").add(tender("N1", "新发布原料招标", "厦门", "1000", God.getCurDate() + " 00:00"));
        open("", "");
        expect("新发布原料招标 生猪运输物流招标 玉米原料采购招标 兽用药品采购招标 麸皮原料采购招标 豆粕原料采购招标");
        // Option 2 of the type list is 物流 and keeps only the logistics tender; option 0 below
        // clears that filter before the region is chosen.
        choose(R.id.rv_type, new int[]{R.id.rv_time}, 2);
        assertEquals("物流", ((TextView) page.findViewById(R.id.tv_type)).getText().toString());
        expect("生猪运输物流招标");
        choose(R.id.rv_type, new int[]{R.id.rv_time}, 0);
        // Province 2 and then city 0 give 厦门, which leaves three tenders.
        choose(R.id.rv_region, new int[]{R.id.rv_province, R.id.rv_city}, 2, 0);
        assertEquals("厦门", ((TextView) page.findViewById(R.id.tv_region)).getText().toString());
        expect("新发布原料招标 玉米原料采购招标 兽用药品采购招标");

        // The more button opens a dialog; a min of 100 and a max of 3000 narrow the 厦门 list to two
        // rows once bt_search is tapped.
        page.findViewById(R.id.rv_more).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ev_min)).setText("100");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ev_max)).setText("3000");
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_search).performClick();
        expect("新发布原料招标 玉米原料采购招标");
        choose(R.id.rv_time, new int[]{R.id.rv_time}, 1);
        assertEquals("3日内", ((TextView) page.findViewById(R.id.tv_time)).getText().toString());
        expect("新发布原料招标");
        // 全部 clears the city again
        choose(R.id.rv_region, new int[]{R.id.rv_province, R.id.rv_city}, 0, 0);
        // With the city cleared, the header falls back to its label 区域.
        assertEquals("区域", ((TextView) page.findViewById(R.id.tv_region)).getText().toString());
    }

    @Test
    public void loadsMorePagesAndSearchesByTitle() throws Exception {
        // Twelve older tenders, P10 to P21, are dated by day of month i, so with the five seeded
        // tenders the full list holds 17.
        for (int i = 10; i < 22; i++) {
            server.table("tenders").add(tender("P" + i, "旧招标" + i, "厦门", "100", "2025-01-" + i + " 08:00"));
        }
        open("", "");
        // Scrolling to the last row on every poll keeps asking for the next page until all 17 rows
        // are loaded.
        await(() -> {
            list().scrollToPosition(list().getAdapter().getItemCount() - 1);
            frame();
            return list().getAdapter().getItemCount() == 17;
        });
        // The oldest rows come last: P11 and P10 sit just above the seeded 豆粕 tender.
        assertTrue(titles().endsWith("旧招标11 旧招标10 豆粕原料采购招标"));

        ((EditText) page.findViewById(R.id.ev_search)).setText("玉米");
        page.findViewById(R.id.iv_search).performClick();
        expect("玉米原料采购招标");
    }

    @Test
    public void hubStartsFromTheTabSearchAndJoinsItsTabs() throws Exception {
        // The extras the tab's search sends fill the search field and the region header, and the
        // list starts filtered by both.
        open("豆粕", "福州");
        expect("豆粕原料采购招标");
        assertEquals("豆粕", ((EditText) page.findViewById(R.id.ev_search)).getText().toString());
        assertEquals("福州", ((TextView) page.findViewById(R.id.tv_region)).getText().toString());

        ViewGroup tabs = (ViewGroup) hub.findViewById(R.id.customTab);
        ViewPager pager = (ViewPager) hub.findViewById(R.id.vp);
        // Tapping tab 2 moves the pager, and moving the pager selects tab 0, so the tab bar and
        // the pager are joined both ways.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertTrue(tabs.getChildAt(0).isSelected());

        // the "+" over the tab bar (the list rows hold views with the same id)
        ((ViewGroup) tabs.getParent()).findViewById(R.id.fv).performClick();
        Intent release = shadowOf(hub).getNextStartedActivity();
        assertEquals(TenderNoticeReleaseActivity.class.getName(), release.getComponent().getClassName());
        assertEquals("add_release", release.getStringExtra("type"));
    }
}
