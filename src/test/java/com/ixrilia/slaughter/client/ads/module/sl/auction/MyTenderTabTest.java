/*
 * Tests the tender hub's "my" tab and the screens it leads to, for a publisher and a bidder signed
 * in by phone number: published tenders, my bids, received bids, favourites and award notices.
 * openMyTab walks from MainActivity through the tender tab's grid to the hub, the same path a user
 * takes. row lays a list out at a fixed size before matching row text, and next checks and returns
 * the intent a tap started. Tests edit the server's tables before opening a screen, so the first
 * load sees the change.
 */
package com.ixrilia.slaughter.client.ads.module.sl.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.ixrilia.slaughter.client.ads.AppTest;
import com.ixrilia.slaughter.client.ads.MainActivity;
import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.BidListActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.BondManagementActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.MyCollectionListActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.ReleaseListActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.TbRecordDetailsActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.TenderDetailsActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.TenderThrowActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.WinDetailsActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.WinningAnnouncementActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

/** The "my tenders" tab of the tender hub and the screens it opens: published tenders, my bids, received bids, favourites; award notices. */
public class MyTenderTabTest extends AppTest {

    static final String PUBLISHER = "13900000003";
    static final String BIDDER = "13900000001";

    /** Signs in, opens the tender hub from the tender tab's grid and selects its tab "我的" (TenderMyFragment). */
    static Activity openMyTab(String logid) throws Exception {
        // Both accounts sign in with the same password; the third argument is passed as it stands.
        signIn(logid, "abc12345", "1");
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((ViewGroup) main.findViewById(R.id.customTab)).getChildAt(2).performClick();
        idle();
        ((AdapterView<?>) main.findViewById(R.id.gv_bottom)).performItemClick(null, 0, 0);
        Activity hub = start(shadowOf(main).getNextStartedActivity());
        ((ViewGroup) hub.findViewById(R.id.customTab)).getChildAt(2).performClick();
        idle();
        return hub;
    }

    public static RecyclerView list(Activity activity, int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    /** The shown row of a list whose text holds the given words. */
    public static View row(RecyclerView list, String words) {
        // A 20000 px tall layout makes every row a laid-out child, so rows far down the list can
        // still be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(words)) {
                return list.getChildAt(i);
            }
        }
        // The failure message carries the whole list's text, so a missing row can be compared with
        // what was shown.
        throw new AssertionError("no row " + words + " in " + text(list));
    }

    public static Map<String, Object> stored(String table, String id) {
        // findFirst().get() throws NoSuchElementException when no row has that id_key; the
        // returned map is the live row, so a put on it changes the server table.
        return server.table(table).stream().filter(r -> id.equals(r.get("id_key"))).findFirst().get();
    }

    public static Intent next(Activity activity, Class<?> screen) {
        // The intent is taken off the queue, so each call checks the next screen started, in
        // order.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void publisherWithdrawsHisNewestSubmittedTenderFromTheTab() throws Exception {
        // T5 gets a creation time that makes it the publisher's newest tender, and so the single
        // row of the preview.
        stored("tenders", "T5").put("z_create_tm", "2026-04-01 09:00");
        Activity hub = openMyTab(PUBLISHER);
        RecyclerView preview = list(hub, R.id.fb_rv);
        await(() -> preview.getAdapter().getItemCount() == 1);
        assertTrue(text(row(preview, "包装材料采购招标")).contains("已提交"));
        // fv_release_ftj withdraws the submitted tender after the confirm; z_audit_mark goes back
        // to "0" and the row then reads 未提交.
        row(preview, "包装材料采购招标").findViewById(R.id.fv_release_ftj).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        await(() -> "反提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", stored("tenders", "T5").get("z_audit_mark"));
        await(() -> text(row(preview, "包装材料采购招标")).contains("未提交"));
        hub.findViewById(R.id.tv_all).performClick();
        next(hub, ReleaseListActivity.class);
        hub.findViewById(R.id.rv_bond).performClick();
        next(hub, BondManagementActivity.class);
    }

    @Test
    public void releaseListShowsAllHisTendersAndWithdrawsASubmittedOne() throws Exception {
        signIn(PUBLISHER, "abc12345", "1");
        Activity releases = start(new Intent(RuntimeEnvironment.getApplication(), ReleaseListActivity.class));
        RecyclerView rows = list(releases, R.id.swipe_target);
        // The publisher owns six tenders, all on the first page.
        await(() -> rows.getAdapter().getItemCount() == 6);
        assertTrue(text(row(rows, "麸皮原料采购招标")).contains("已开标"));
        assertTrue(text(row(rows, "包装材料采购招标")).contains("已提交"));
        row(rows, "包装材料采购招标").findViewById(R.id.fv_release_ftj).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        await(() -> "反提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", stored("tenders", "T5").get("z_audit_mark"));
        await(() -> text(row(rows, "包装材料采购招标")).contains("未提交"));
    }

    @Test
    public void releaseListLoadsItsNextPage() throws Exception {
        // Five copies of T5 bring the publisher to 6 + 5 = 11 tenders: a first page of 10, then 1
        // more.
        for (int i = 1; i <= 5; i++) {
            Map<String, Object> copy = new LinkedHashMap<>(stored("tenders", "T5"));
            copy.put("id_key", "P" + i);
            server.table("tenders").add(copy);
        }
        signIn(PUBLISHER, "abc12345", "1");
        Activity releases = start(new Intent(RuntimeEnvironment.getApplication(), ReleaseListActivity.class));
        RecyclerView rows = list(releases, R.id.swipe_target);
        await(() -> rows.getAdapter().getItemCount() == 10);
        // The scroll is repeated on every poll, each time with 20 ms of main-looper time, until
        // the second page's row has arrived.
        await(() -> {
            rows.scrollToPosition(9);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return rows.getAdapter().getItemCount() == 11;
        });
    }

    @Test
    public void bidderSeesHisBidsAndOpensThem() throws Exception {
        Activity hub = openMyTab(BIDDER);
        RecyclerView preview = list(hub, R.id.tb_rv);
        await(() -> preview.getAdapter().getItemCount() == 1);
        assertTrue(text(row(preview, "麸皮原料采购招标")).contains("已中标"));
        hub.findViewById(R.id.tv_bid_all).performClick();
        Activity bids = start(next(hub, BidListActivity.class));
        RecyclerView rows = list(bids, R.id.swipe_target);
        await(() -> rows.getAdapter().getItemCount() == 1);
        assertTrue(text(row(rows, "麸皮原料采购招标")).contains("第1名"));
        row(rows, "麸皮原料采购招标").findViewById(R.id.rv_root).performClick();
        Intent detail = next(bids, TenderDetailsActivity.class);
        // A row's root opens the tender's detail in "my_tb_detail" mode, while fv opens the bid
        // itself, B1, in "look_throw" mode.
        assertEquals("my_tb_detail", detail.getStringExtra("type"));
        assertEquals("T6", detail.getStringExtra("id_key"));
        row(rows, "麸皮原料采购招标").findViewById(R.id.fv).performClick();
        Intent bid = next(bids, TenderThrowActivity.class);
        assertEquals("look_throw", bid.getStringExtra("type"));
        assertEquals("B1", bid.getStringExtra("tb_id"));
    }

    @Test
    public void receivedBidsShowTheirDetailFileAndReadMark() throws Exception {
        signIn(PUBLISHER, "abc12345", "1");
        // A z_status of "2" is shown as 已弃标, as for an abandoned bid in TenderThrowTest.
        stored("tender_bids", "B2").put("z_status", "2");
        Activity releases = start(new Intent(RuntimeEnvironment.getApplication(), ReleaseListActivity.class));
        RecyclerView rows = list(releases, R.id.swipe_target);
        await(() -> rows.getAdapter().getItemCount() == 6);
        row(rows, "麸皮原料采购招标").findViewById(R.id.fv_release_tb).performClick();
        Activity records = start(shadowOf(releases).getNextStartedActivity());
        RecyclerView bids = list(records, R.id.swipe_target);
        await(() -> bids.getAdapter().getItemCount() == 2);
        assertTrue(text(row(bids, "星禾二号客商")).contains("出价：1790元"));
        assertTrue(text(row(bids, "星禾二号客商")).contains("已弃标"));
        row(bids, "星禾一号客商").findViewById(R.id.rv_tb).performClick();
        // The detail is kept as a controller so the test can pause it later; the favourite is
        // checked in the table only after that pause.
        ActivityController<TbRecordDetailsActivity> controller = Robolectric.buildActivity(TbRecordDetailsActivity.class,
                next(records, TbRecordDetailsActivity.class)).setup();
        TbRecordDetailsActivity detail = controller.get();
        await(() -> text(detail).contains("投标价格：1750元/吨"));
        assertTrue(text(detail).contains("投标文件.txt"));

        // Write permission is granted before the download tap, which then starts the display
        // screen with the file's server URL.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detail.findViewById(R.id.rv_download).performClick();
        Intent file = shadowOf(detail).getNextStartedActivity();
        assertEquals(server.url() + "ztb/file/9002", file.getStringExtra("url"));
        Activity display = start(file);
        // The display screen finishes after it hands the file on through a chooser intent.
        await(display::isFinishing);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(display).getNextStartedActivity().getAction());

        detail.findViewById(R.id.iv_collection).performClick();
        controller.pause();
        // The stored favourite has type "toubiao" and points at the bid B1.
        await(() -> server.table("favorites").stream().anyMatch(f -> "toubiao".equals(f.get("z_type")) && "B1".equals(f.get("z_record_id"))));
    }

    @Test
    public void favouriteTendersOpenTheirDetail() throws Exception {
        Activity hub = openMyTab(BIDDER);
        hub.findViewById(R.id.rv_collection).performClick();
        Activity favourites = start(next(hub, MyCollectionListActivity.class));
        RecyclerView rows = list(favourites, R.id.swipe_target);
        await(() -> rows.getAdapter().getItemCount() == 1);
        assertTrue(text(row(rows, "麸皮原料采购招标")).contains("已开标"));
        row(rows, "麸皮原料采购招标").findViewById(R.id.rv_root).performClick();
        Intent detail = next(favourites, TenderDetailsActivity.class);
        assertEquals("all_list_detail", detail.getStringExtra("type"));
        assertEquals("T6", detail.getStringExtra("id_key"));
    }

    @Test
    public void awardNoticeShowsTheWinnersAndOpensTheTender() throws Exception {
        signIn();
        Activity notices = start(new Intent(RuntimeEnvironment.getApplication(), WinningAnnouncementActivity.class));
        RecyclerView rows = list(notices, R.id.swipe_target);
        await(() -> rows.getAdapter().getItemCount() == 1);
        row(rows, "麸皮原料采购招标").findViewById(R.id.root).performClick();
        Activity win = start(next(notices, WinDetailsActivity.class));
        await(() -> text(win).contains("ZB2025060001"));
        assertTrue(text(win).contains("招标单位：屠宰场采购部"));
        // A winner's row reads its name, quantity with the unit 吨, and price, each on its own
        // line.
        assertEquals("星禾一号客商\n数量：80吨\n价格：1750\n", text(row(list(win, R.id.rv), "星禾一号客商")));
        win.findViewById(R.id.tv_zb_no).performClick();
        Intent tender = next(win, TenderDetailsActivity.class);
        assertEquals("winning_detail", tender.getStringExtra("type"));
        assertEquals("T6", tender.getStringExtra("id_key"));
    }

    @Test
    public void listsFilterAndABidWithoutFilesSaysSo() throws Exception {
        signIn();
        Activity notices = start(new Intent(RuntimeEnvironment.getApplication(), WinningAnnouncementActivity.class));
        RecyclerView rows = list(notices, R.id.swipe_target);
        await(() -> rows.getAdapter().getItemCount() == 1);
        ((EditText) notices.findViewById(R.id.ev_search)).setText("玉米");
        notices.findViewById(R.id.iv_search).performClick();
        // A search for 玉米 matches no notice, so the list empties.
        await(() -> rows.getAdapter().getItemCount() == 0);

        // Signing in again within the test switches to the publisher, who may open the received
        // bid B2.
        signIn(PUBLISHER, "abc12345", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TbRecordDetailsActivity.class).putExtra("id_key", "B2");
        Activity detail = start(intent);
        await(() -> text(detail).contains("星禾二号客商"));
        detail.findViewById(R.id.rv_download).performClick();
        // B2 has no files, so the download only shows a toast and starts nothing.
        assertEquals("没有文件可以下载", ShadowToast.getTextOfLatestToast());
    }
}
