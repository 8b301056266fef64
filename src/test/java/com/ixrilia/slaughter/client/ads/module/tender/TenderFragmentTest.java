/*
 * Robolectric tests of the main screen's tender tab, page 2. They cover the two-row preview and
 * the unread-message dot. They also cover the grid and see-all links, the keyword search that
 * carries the current city, the city picker, and the bid notice dialogs. openTenderTab, tab and
 * list are static helpers that locate the TenderFragment's view. tab gives null until that
 * fragment is attached, and list then throws. The fake server's tables are seeded before sign-in
 * and read afterwards to see what the app stored.
 */
package com.ixrilia.slaughter.client.ads.module.tender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.AppTest;
import com.ixrilia.slaughter.client.ads.MainActivity;
import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.AuctionActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.AuctionDealActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.RecommendListActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.SelectAdressActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.TenderDetailsActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.TenderNoticeActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.WinningAnnouncementActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** A tall screen, so that every row of a list is laid out. */
@Config(qualifiers = "h2000dp")
public class TenderFragmentTest extends AppTest {

    /** Signs in, opens the main screen and selects its page 2 (招标) by its tab. */
    static MainActivity openTenderTab() throws Exception {
        signIn();
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((ViewGroup) main.findViewById(R.id.customTab)).getChildAt(2).performClick();
        idle();
        return main;
    }

    static View tab(MainActivity main) {
        // Returns the view of the first TenderFragment among the main screen's fragments, or null
        // when none is attached.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TenderFragment) {
                return f.getView();
            }
        }
        return null;
    }

    static RecyclerView list(MainActivity main) {
        return (RecyclerView) tab(main).findViewById(R.id.swipe_target);
    }

    @Test
    public void tabShowsPreviewUnreadCountAndOpensItsScreens() throws Exception {
        MainActivity main = openTenderTab();
        // The tab previews two tenders. The await waits for them to load, and idle then lets the
        // rows lay out before their text is read.
        await(() -> list(main).getAdapter().getItemCount() == 2);
        idle();
        assertTrue(text(list(main)).contains("生猪运输物流招标"));
        assertTrue(text(list(main)).contains("玉米原料采购招标"));
        // 厦门 is the city the tab shows before any city is picked.
        assertEquals("厦门", ((TextView) main.findViewById(R.id.tv_adress)).getText().toString());
        // u1 has an unread message: the bar's message icon carries the red dot
        ViewGroup icon = (ViewGroup) ((ViewGroup) tab(main).findViewById(R.id.action_bar_ll_right)).getChildAt(1);
        await(() -> icon.getChildAt(1).getVisibility() == View.VISIBLE);

        AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.gv_bottom);
        // Grid positions 0 to 3 open these screens in order. performItemClick passes a null view,
        // with both position and id set to i.
        Class<?>[] screens = {TenderNoticeActivity.class, WinningAnnouncementActivity.class, AuctionActivity.class, AuctionDealActivity.class};
        for (int i = 0; i < screens.length; i++) {
            grid.performItemClick(null, i, i);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        main.findViewById(R.id.tv_bid_all).performClick();
        // Robolectric only records a started activity, so the see-all screen is started by hand
        // from the recorded intent.
        Activity all = start(shadowOf(main).getNextStartedActivity());
        assertEquals(RecommendListActivity.class, all.getClass());
        RecyclerView allList = (RecyclerView) all.findViewById(R.id.swipe_target);
        // The full list has more than two rows, including 兽用药品, which the preview lacks.
        await(() -> allList.getAdapter().getItemCount() > 2);
        assertTrue(text(allList).contains("兽用药品采购招标"));
        // Row 1 of the preview is T1, and the details screen receives T1's id_key.
        list(main).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_root).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(TenderDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("T1", detail.getStringExtra("id_key"));
    }

    @Test
    public void searchNeedsAKeywordAndGoesWithTheCity() throws Exception {
        MainActivity main = openTenderTab();
        main.findViewById(R.id.iv_search).performClick();
        // An empty keyword only shows a toast and starts nothing.
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        ((TextView) main.findViewById(R.id.ev_search)).setText("玉米");
        main.findViewById(R.id.iv_search).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TenderNoticeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("玉米", intent.getStringExtra("z_title"));
        // The tab's current city goes with the keyword as the area extra; these are the same
        // extras TenderListFragmentTest.openHub sends.
        assertEquals("厦门", intent.getStringExtra("area"));
    }

    @Test
    public void cityPickerSavesTheChosenCity() throws Exception {
        MainActivity main = openTenderTab();
        main.findViewById(R.id.tv_adress).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        SelectAdressActivity picker = start(intent);
        RecyclerView provinces = (RecyclerView) picker.findViewById(R.id.rv_province);
        RecyclerView cities = (RecyclerView) picker.findViewById(R.id.rv_city);
        // Before any tap, the city list holds 北京. Tapping province 2 refills the list with cities
        // that include 福州.
        assertTrue(text(cities).contains("北京"));
        provinces.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        assertTrue(text(cities).contains("福州"));
        cities.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(picker.isFinishing());
        // The result handed back is canceled with no data, so the new label cannot come from the
        // result's data.
        shadowOf(main).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertEquals("福州", ((TextView) main.findViewById(R.id.tv_adress)).getText().toString());
    }

    /** The notice dialog on show with this title. */
    static AlertDialog notice(String title) {
        // Only dialogs that are still showing count, so a dismissed notice with the same title is
        // never returned. A missing title fails the test.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && text(d.getWindow().getDecorView()).contains(title)) {
                return (AlertDialog) d;
            }
        }
        throw new AssertionError("no notice " + title);
    }

    @Test
    public void bidNoticesShowUntilReadOrPutOff() throws Exception {
        // Two notices are seeded before sign-in, so the main screen finds both when it loads them.
        for (String id : new String[]{"B1", "B2"}) {
            Map<String, Object> notice = new HashMap<>();
            notice.put("id_key", id);
            notice.put("z_type", "2");
            notice.put("z_notice_type", "1");
            notice.put("z_title", "开标通知" + id);
            notice.put("z_content", "请按时参加开标。");
            server.table("notices").add(notice);
        }
        signIn();
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The main screen keeps the notice ids under bid_force_list in the sp preferences. Waiting
        // for B2 makes sure both notices have loaded before the tab is opened.
        await(() -> main.getSharedPreferences("sp", 0).getString("bid_force_list", "").contains("B2"));
        ((ViewGroup) main.findViewById(R.id.customTab)).getChildAt(2).performClick();
        idle();
        // 下次提醒: the next notice shows, nothing is stored as read
        notice("开标通知B1").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // 我知道了: stored as read on the server
        notice("开标通知B2").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> server.table("noticeReads").size() == 1);
        assertEquals("B2", server.table("noticeReads").get(0).get("id_key"));
        // With both notices dismissed, no notice dialog is left.
        assertFalse(dialogText().contains("开标通知"));
    }
}
