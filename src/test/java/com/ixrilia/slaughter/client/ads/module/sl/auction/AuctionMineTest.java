/*
 * Covers the auction hub's third tab for user u1. seedMine adds a bid B2 by u1 copied from B1, a
 * published auction J6 copied from J5, and a favourite of J2, so that each list on the tab holds
 * one row. The test opens the tab and checks the latest-bid card, then opens the published, bids
 * and favourites lists in turn. expectOpens checks the screen a row's tap starts and one string
 * extra of its intent.
 */
package com.ixrilia.slaughter.client.ads.module.sl.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.AuctionActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.AuctionCollectionListActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.AuctionDetailsActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.AuctionTest;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.AutionOfferActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.MyAuctionJPListActivity;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.MyAuctionReleaseListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

/** My auctions (the hub's third tab): my latest bid, my published auctions, my bids, my favourites. */
public class AuctionMineTest extends AuctionTest {

    static void seedMine() {
        // B2 keeps B1's other fields, among them its auction, so its rows lead to J1; only the
        // owner and the price change.
        Map<String, Object> bid = new LinkedHashMap<>(stored("auction_bids", "B1"));
        bid.put("id_key", "B2");
        bid.put("z_staff_id", "u1");
        bid.put("z_price", "22");
        server.table("auction_bids").add(bid);
        // J6 copies J5, keeping J5's unreviewed state, which the published list shows as 已提交.
        Map<String, Object> published = new LinkedHashMap<>(stored("auctions", "J5"));
        published.put("id_key", "J6");
        published.put("z_title", "我发布的拍卖");
        published.put("z_staff_id", "u1");
        server.table("auctions").add(published);
        Map<String, Object> favourite = new LinkedHashMap<>();
        favourite.put("usrid", "u1");
        // "jingpai" marks an auction favourite, while MyTenderTabTest uses "toubiao" for a bid.
        favourite.put("z_type", "jingpai");
        favourite.put("z_record_id", "J2");
        server.table("favorites").add(favourite);
    }

    static void expectOpens(Activity from, Class<?> screen, String extra, String value) {
        // Each call takes the next started intent off the queue, so the checks must follow the
        // taps in order; when nothing was started, the next line throws a NullPointerException.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(value, next.getStringExtra(extra));
    }

    @Test
    public void mineTabShowsMyLatestBidAndOpensMyLists() throws Exception {
        signIn();
        seedMine();
        Activity hub = start(new Intent(RuntimeEnvironment.getApplication(), AuctionActivity.class));
        ((ViewPager) hub.findViewById(R.id.vp)).setCurrentItem(2);
        idle();
        RecyclerView latest = hub.findViewById(R.id.jp_rv);
        await(() -> latest.getAdapter().getItemCount() == 1);
        assertEquals("星禾一号客商", text(hub.findViewById(R.id.tv_gs_name)).trim());
        String shown = rows(latest);
        // The whole row text is passed as the message, so a failure shows what was actually
        // listed.
        assertTrue(shown, shown.contains("育肥猪竞拍\n第1名\n未成交\n2099-12-31 18:00结束\n2次出价\n郑州"));
        row(latest, "育肥猪竞拍").findViewById(R.id.root).performClick();
        expectOpens(hub, AuctionDetailsActivity.class, "id_key", "J1");
        row(latest, "育肥猪竞拍").findViewById(R.id.fv).performClick();
        // On the latest-bid card, fv opens the offers of that bid by its id, B2.
        expectOpens(hub, AutionOfferActivity.class, "z_bid_id", "B2");

        hub.findViewById(R.id.tv_all).performClick();
        MyAuctionReleaseListActivity published = start(shadowOf(hub).getNextStartedActivity());
        RecyclerView list = published.findViewById(R.id.swipe_target);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(text(row(list, "我发布的拍卖")).contains("已提交"));

        hub.findViewById(R.id.tv_bid_all).performClick();
        MyAuctionJPListActivity bids = start(shadowOf(hub).getNextStartedActivity());
        RecyclerView bidList = bids.findViewById(R.id.swipe_target);
        await(() -> bidList.getAdapter().getItemCount() == 1);
        row(bidList, "育肥猪竞拍").findViewById(R.id.root).performClick();
        expectOpens(bids, AuctionDetailsActivity.class, "id_key", "J1");
        row(bidList, "育肥猪竞拍").findViewById(R.id.fv).performClick();
        // From the full bids list, fv opens the offers in the "look" mode instead.
        expectOpens(bids, AutionOfferActivity.class, "auction_type", "look");

        hub.findViewById(R.id.rv_collection).performClick();
        AuctionCollectionListActivity favourites = start(shadowOf(hub).getNextStartedActivity());
        RecyclerView favList = favourites.findViewById(R.id.swipe_target);
        await(() -> favList.getAdapter().getItemCount() == 1);
        row(favList, "仔猪拍卖").findViewById(R.id.root).performClick();
        expectOpens(favourites, AuctionDetailsActivity.class, "id_key", "J2");
    }
}
