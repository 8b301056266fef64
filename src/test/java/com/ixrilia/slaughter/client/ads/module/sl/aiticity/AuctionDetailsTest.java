/*
 * Checks the auction detail screen against the test server's seeded auctions J1 to J4. Tests sign
 * in, sometimes seed an approved deposit, open a detail and wait for its title, then read the
 * screen's text or the bid button through button(), which packs visibility, label and enabled
 * state into one string. Some steps change server rows in place and reopen the screen to see the
 * effect. The favourite test keeps the controller so it can pause the activity, the moment the
 * mark is sent.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.util.CustomDigitalClockView;
import com.joanzapata.pdfview.PDFView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** An auction's detail: what it shows, pictures, the agreement, the bid button, the favourite mark and the countdown. */
public class AuctionDetailsTest extends AuctionTest {

    /**
     * Gives the empty string when the button is not visible, otherwise its label, with "
     * (disabled)" appended when it can't be pressed; so "竞拍(剩余0次) (disabled)" means shown but
     * disabled, and "" means hidden.
     */
    static String button(AuctionDetailsActivity details) {
        Button button = details.findViewById(R.id.bt_auction);
        return button.getVisibility() != View.VISIBLE ? "" : button.getText() + (button.isEnabled() ? "" : " (disabled)");
    }

    @Test
    public void showsTheAuctionItsPicturesAndAsksForTheDepositAfterTheAgreement() throws Exception {
        signIn();
        AuctionDetailsActivity details = openDetails("J1");
        assertTrue(text(details).contains("育肥猪竞拍\n1次出价\n起拍价：20元/头\n加价幅度：0.5元\n拍卖数量：100头\n保证金：1000元"));
        assertTrue(text(details.findViewById(R.id.tv_clock_time)).startsWith("剩余 "));
        RecyclerView pictures = details.findViewById(R.id.mrv);
        assertEquals(2, pictures.getAdapter().getItemCount());
        // An empty text matches the first laid-out row, so this opens the first picture.
        row(pictures, "").findViewById(R.id.iv_details).performClick();
        PictureActivity picture = start(shadowOf(details).getNextStartedActivity());
        // The picture screen gets the file's path on the test server with the auction id as sid,
        // and the server must answer that address with 200.
        assertEquals(server.url() + "ztb/file/P1?sid=J1", picture.getIntent().getStringExtra("url"));
        assertEquals(200, new OkHttpClient().newCall(new Request.Builder().url(picture.getIntent().getStringExtra("url")).build()).execute().code());
        assertTrue(picture.findViewById(R.id.photo_view) instanceof uk.co.senab.photoview.PhotoView);

        assertEquals("缴纳保证金", button(details));
        details.findViewById(R.id.bt_auction).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        CheckBox agree = dialog.findViewById(R.id.cb);
        // The agree box stays hidden until the agreement has been scrolled through.
        assertEquals(View.GONE, agree.getVisibility());
        PDFView pdf = dialog.findViewById(R.id.pdfview);
        // Jumping to the page count reaches the last page; clicking confirm while the box is still
        // unchecked gets the read-and-agree toast.
        pdf.jumpTo(pdf.getPageCount());
        dialog.findViewById(R.id.bt).performClick();
        assertEquals("请阅读本协议至最后一页，并同意本协议", ShadowToast.getTextOfLatestToast());
        agree.setChecked(true);
        dialog.findViewById(R.id.bt).performClick();
        // With the box checked, confirm opens the deposit screen for the auction's 1000 deposit
        // and records the agreement as an opt_infos row for J1.
        Intent pay = shadowOf(details).getNextStartedActivity();
        assertEquals(DepositActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("add_deposit 1000", pay.getStringExtra("type") + " " + pay.getStringExtra("deposit"));
        await(() -> server.table("opt_infos").size() == 1);
        assertEquals("J1", server.table("opt_infos").get(0).get("z_zb_id"));

        // agreed once for this account and auction; with the deposit approved the button bids
        deposit("1000");
        // Reopened with an approved 1000 deposit, the button bids; no bid of u1 exists yet, so all
        // 3 bids remain.
        AuctionDetailsActivity paid = openDetails("J1");
        assertEquals("竞拍(剩余3次)", button(paid));
        // Clearing the dialog shadow first makes the null check prove that no agreement dialog
        // opened on this second visit.
        ShadowDialog.reset();
        paid.findViewById(R.id.bt_auction).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        Intent bid = shadowOf(paid).getNextStartedActivity();
        assertEquals(AutionOfferActivity.class.getName(), bid.getComponent().getClassName());
        // A first bid opens the offer screen in its "jp" mode.
        assertEquals("jp", bid.getStringExtra("auction_type"));
    }

    @Test
    public void buttonFollowsStatusOwnerAndBidQuota() throws Exception {
        signIn();
        deposit("1000");
        // J2 is open for bidding, J3 has not started and J4 has closed; the latter two show a
        // disabled label.
        assertEquals("竞拍", button(openDetails("J2")));
        assertEquals("未开始 (disabled)", button(openDetails("J3")));
        AuctionDetailsActivity deal = openDetails("J4");
        assertEquals("已结束 (disabled)", button(deal));
        assertTrue(text(deal).contains("已成交 2026-11-10 18:00结束"));
        // The copy of B1 is a new map, but that same object is then added to the server table, so
        // later puts on it change the stored bid without re-adding it.
        Map<String, Object> bid = new LinkedHashMap<>(stored("auction_bids", "B1"));
        bid.put("id_key", "B2");
        bid.put("z_staff_id", "u1");
        bid.put("z_price", "22");
        server.table("auction_bids").add(bid);
        AuctionDetailsActivity mine = openDetails("J1");
        // Remaining bids are 3 minus the bid's z_bid_times: the copied bid leaves 2 and makes the
        // button edit it, and its price of 22 ranks first; setting z_bid_times to "3" below leaves
        // 0 and disables the button.
        assertEquals("编辑(剩余2次)", button(mine));
        assertTrue(text(mine).contains("第1名"));
        bid.put("z_bid_times", "3");
        assertEquals("竞拍(剩余0次) (disabled)", button(openDetails("J1")));
        // For the second account the button is hidden, so button() gives the empty string.
        signIn("13900000009", "abc12345", "1");
        assertEquals("", button(openDetails("J1")));
    }

    /**
     * Unlike openDetails, returns the controller so a test can drive the activity's lifecycle,
     * here pause().
     */
    static ActivityController<AuctionDetailsActivity> details(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuctionDetailsActivity.class);
        intent.putExtra("type", "auction").putExtra("id_key", id);
        ActivityController<AuctionDetailsActivity> controller = Robolectric.buildActivity(AuctionDetailsActivity.class, intent).setup();
        await(() -> text(controller.get().findViewById(R.id.tv_title)).length() > 0);
        return controller;
    }

    /**
     * Joins user and record id of every "jingpai" favourite with no separator: one mark reads "u1
     * J2", none reads empty.
     */
    static String favourites() {
        StringBuilder out = new StringBuilder();
        for (Map<String, Object> f : server.table("favorites")) {
            if ("jingpai".equals(f.get("z_type"))) {
                out.append(f.get("usrid")).append(' ').append(f.get("z_record_id"));
            }
        }
        return out.toString();
    }

    @Test
    public void favouriteMarkIsSentWhenLeaving() throws Exception {
        signIn();
        ActivityController<AuctionDetailsActivity> first = details("J2");
        // The click only changes the mark on screen; the server table changes once the activity
        // pauses.
        first.get().findViewById(R.id.rv_collection).performClick();
        first.pause();
        await(() -> favourites().equals("u1 J2"));
        ActivityController<AuctionDetailsActivity> again = details("J2");
        ImageView mark = again.get().findViewById(R.id.iv_collection);
        // Reopening shows the marked icon shoucang2; a second click turns it back to shoucang, and
        // pausing removes the server row.
        assertEquals(R.drawable.shoucang2, shadowOf(mark.getDrawable()).getCreatedFromResId());
        again.get().findViewById(R.id.rv_collection).performClick();
        assertEquals(R.drawable.shoucang, shadowOf(mark.getDrawable()).getCreatedFromResId());
        again.pause();
        await(() -> favourites().isEmpty());
    }

    @Test
    public void countdownEndsAndReloads() throws Exception {
        signIn();
        deposit("1000");
        // The format drops seconds, so an end 120000 ms ahead lands one to two minutes away, and
        // the clock reads 0 days, 0 hours and a minute starting with 0.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        stored("auctions", "J1").put("z_end_date", format.format(new Date(System.currentTimeMillis() + 120000)));
        AuctionDetailsActivity details = openDetails("J1");
        CustomDigitalClockView clock = details.findViewById(R.id.tv_clock_time);
        assertTrue(clock.getText().toString().startsWith("剩余 0天 00:0"));
        // the clock runs on the wall clock: the auction closes, and the clock is brought to its end
        stored("auctions", "J1").put("z_end_date", format.format(new Date(System.currentTimeMillis() - 60000)));
        // setEndTime(now) makes the clock expire, and idle() runs the pending work so it shows its
        // ended text; the detail then reloads from the server, where the end now lies in the past,
        // and the button turns to ended and disabled.
        clock.setEndTime(System.currentTimeMillis());
        idle();
        assertEquals("已结束", clock.getText().toString());
        await(() -> button(details).equals("已结束 (disabled)"));
    }
}
