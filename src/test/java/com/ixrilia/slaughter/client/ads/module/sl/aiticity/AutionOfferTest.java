/*
 * Robolectric tests of AutionOfferActivity, with bids kept in the server's auction_bids table and
 * funds in its deposits table. offerIntent signs off the agreement in SharedPreferences, opens the
 * auction detail and captures the intent its bid button starts. open then waits until the bond
 * text has loaded. The tests place a new bid, edit and abandon an own bid, and check the limits
 * that the price and quantity steppers and the submit button enforce.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

/** Bidding: a new bid, editing it, abandoning it, and the rules of the price and quantity steppers. */
public class AutionOfferTest extends AuctionTest {

    /** The bid screen as the detail's button opens it (the agreement already accepted). */
    static Intent offerIntent(String auction) throws Exception {
        // The preference key is the user id followed by the auction id; true makes the detail's
        // button lead straight to the bid screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("sp", 0).edit().putBoolean("u1" + auction, true).commit();
        AuctionDetailsActivity details = openDetails(auction);
        details.findViewById(R.id.bt_auction).performClick();
        return shadowOf(details).getNextStartedActivity();
    }

    static AutionOfferActivity open(Intent intent) throws Exception {
        AutionOfferActivity offer = start(intent);
        // An empty tv_bond means the screen's data has not yet arrived; the tests wait until it is
        // filled.
        await(() -> text(offer.findViewById(R.id.tv_bond)).length() > 0);
        return offer;
    }

    /**
     * A stepper is tapped with a raw down-then-up touch pair at (0,0) rather than performClick.
     */
    static void tap(AutionOfferActivity offer, int stepper) {
        View view = offer.findViewById(stepper);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    static TextView field(AutionOfferActivity offer, int id) {
        return offer.findViewById(id);
    }

    /** The signed-in user's bid B2 on J1, a copy of B1; returns the stored row. */
    static Map<String, Object> ownBid() {
        // Copying B1 keeps every other column; the copy goes into the live table, so later puts on
        // it change what the server sends.
        Map<String, Object> bid = new LinkedHashMap<>(stored("auction_bids", "B1"));
        bid.put("id_key", "B2");
        bid.put("z_staff_id", "u1");
        server.table("auction_bids").add(bid);
        return bid;
    }

    /** Taps 确认 and confirms; returns what the confirm dialog asked. */
    static String confirm(AutionOfferActivity offer) {
        // Returns the confirm dialog's text, read before confirming, because confirming may
        // replace the latest dialog.
        offer.findViewById(R.id.bt_release).performClick();
        String asked = dialogText();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        return asked;
    }

    @Test
    public void placesANewBid() throws Exception {
        signIn();
        deposit("1000");
        AutionOfferActivity offer = open(offerIntent("J1"));
        // Shown in order: the buyer's profile, the bond of 1000.0, the starting price 20, the
        // starting quantity 10, the unit and the address.
        assertTrue(text(offer).contains("星禾一号客商\n张三\n1000.0\n13900000001\n20\n10\n元/头\n福建厦门思明区\n湖滨路1号"));
        assertEquals(View.GONE, offer.findViewById(R.id.tv_explain).getVisibility());
        // Two price steps take 20 to 21.0, a step of 0.5; one quantity step takes 10 to 11.
        tap(offer, R.id.rv_add);
        tap(offer, R.id.rv_add);
        tap(offer, R.id.rv_num_add);
        field(offer, R.id.ev_tb_explame).setText("尽快提货");
        assertTrue(confirm(offer).contains("本次操作会消耗一次竞拍次数，您的竞拍价格是21.0元"));
        await(() -> dialogText().contains("竞拍成功"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // Result code 1 marks a new bid; an edit returns 2.
        assertEquals(1, shadowOf(offer).getResultCode());
        // Index 2, because the new bid is appended after the two rows already in the table.
        Map<String, Object> bid = server.table("auction_bids").get(2);
        assertEquals("J1 u1 21.0 11 尽快提货 厦门", bid.get("z_zb_id") + " " + bid.get("z_staff_id") + " " + bid.get("z_price") + " "
                + bid.get("z_bid_num") + " " + bid.get("z_content") + " " + bid.get("z_city"));
        // After one bid, the detail's button offers 编辑 with two tries left.
        assertEquals("编辑(剩余2次)", AuctionDetailsTest.button(openDetails("J1")));
    }

    @Test
    public void steppersAndFieldsKeepTheRules() throws Exception {
        signIn();
        deposit("1000");
        Intent intent = offerIntent("J1");
        // The deposits are cleared after the intent is captured, so the screen still opens but
        // shows the warning and the server refuses.
        server.table("deposits").clear();
        AutionOfferActivity offer = open(intent);
        // the deposit was refunded meanwhile: the warning shows, and the server refuses the bid
        assertEquals(View.VISIBLE, offer.findViewById(R.id.tv_explain).getVisibility());
        // The quantity cannot step below the starting 10. From 100 it cannot step up, and a typed
        // 101 is refused only on submit.
        tap(offer, R.id.rv_num_sub);
        assertEquals("不能低于起拍数量", ShadowToast.getTextOfLatestToast());
        field(offer, R.id.ev_tb_num).setText("100");
        tap(offer, R.id.rv_num_add);
        assertEquals("不能大于竞拍总数", ShadowToast.getTextOfLatestToast());
        field(offer, R.id.ev_tb_num).setText("101");
        offer.findViewById(R.id.bt_release).performClick();
        assertEquals("不能大于拍卖总数", ShadowToast.getTextOfLatestToast());
        field(offer, R.id.ev_tb_num).setText("50");
        // Stepping down from 20 to 19.5 is refused on submit, as below the starting price.
        tap(offer, R.id.rv_sub);
        offer.findViewById(R.id.bt_release).performClick();
        assertEquals("竞拍价格不能低于起拍价格", ShadowToast.getTextOfLatestToast());
        field(offer, R.id.ev_tb_adress).setText("");
        offer.findViewById(R.id.bt_release).performClick();
        assertEquals("请把信息输入完整", ShadowToast.getTextOfLatestToast());
        field(offer, R.id.ev_tb_adress).setText("湖滨路1号");
        // One step up brings the price back to 20, so only the server's deposit check is left to
        // fail.
        tap(offer, R.id.rv_add);
        confirm(offer);
        await(() -> "保证金余额不足".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void editsAndAbandonsTheBid() throws Exception {
        signIn();
        deposit("1000");
        Map<String, Object> bid = ownBid();
        // The own bid stands at 22, so the edit screen shows rank 1 and two tries left.
        bid.put("z_price", "22");
        AutionOfferActivity edit = open(offerIntent("J1"));
        await(() -> text(edit).contains("第1名"));
        assertEquals("确认(剩余2次)", field(edit, R.id.bt_release).getText().toString());
        // Editing may not go below the last bid of 22; one step up gives 22.5.
        tap(edit, R.id.rv_sub);
        assertEquals("不能低于上次投标价格", ShadowToast.getTextOfLatestToast());
        tap(edit, R.id.rv_add);
        assertTrue(confirm(edit).contains("本次操作会消耗一次竞拍次数，您的竞拍价格是22.5元，请再次核对您的竞拍价格，是否确定编辑"));
        await(() -> dialogText().contains("编辑成功"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals(2, shadowOf(edit).getResultCode());
        // The edit stores the new price and counts one more try on the row.
        assertEquals("22.5 2", bid.get("z_price") + " " + bid.get("z_bid_times"));

        AutionOfferActivity again = open(offerIntent("J1"));
        await(() -> text(again).contains("确认(剩余1次)"));
        // The abandon dialog warns that the deposit is kept; confirming sets the bid's status to
        // "2".
        again.findViewById(R.id.iv_del).performClick();
        assertTrue(dialogText().contains("弃拍会被认为恶意竞拍并且押金不退回"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        await(() -> "弃拍成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", bid.get("z_status"));
        // an abandoned bid is locked until the administrator reactivates it
        AutionOfferActivity locked = start(new Intent(RuntimeEnvironment.getApplication(), AutionOfferActivity.class)
                .putExtra("auction_type", "look").putExtra("zb_id", "J1").putExtra("z_bid_id", "B2"));
        await(() -> text(locked).contains("已弃拍"));
        // Opened with auction_type "look" on an abandoned bid, the price is disabled and
        // submitting only tells the user to contact the administrator.
        assertFalse(locked.findViewById(R.id.ev_tb_price).isEnabled());
        locked.findViewById(R.id.bt_release).performClick();
        assertEquals("请联系管理员重新激活竞拍", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBidThatNeverArrivesIsNotAbandoned() throws Exception {
        signIn();
        deposit("1000");
        Map<String, Object> bid = ownBid();
        Intent intent = offerIntent("J1");
        // The row is removed after the detail has produced the intent but before the bid screen
        // loads it. Abandoning then ends in the "id_key不能为空" toast.
        server.table("auction_bids").remove(bid);
        AutionOfferActivity edit = open(intent);
        edit.findViewById(R.id.iv_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals("id_key不能为空", ShadowToast.getTextOfLatestToast());
    }
}
