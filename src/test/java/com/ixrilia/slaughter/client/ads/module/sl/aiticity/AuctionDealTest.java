/*
 * Follows a closed deal through three screens, each started from the intent the previous one
 * recorded. The deal list must show one row, and clicking that row sends the auction id J4 to the
 * winning-bid screen. That screen's number field then opens the auction detail in its
 * "winning_detail" mode, which shows the closed state.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixrilia.slaughter.client.ads.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Closed deals (成交信息, from the tender tab's grid): the list, a deal's winning bids, and opening the auction. */
public class AuctionDealTest extends AuctionTest {

    @Test
    public void showsDealsAndOpensTheAuction() throws Exception {
        signIn();
        AuctionDealActivity deals = start(new Intent(RuntimeEnvironment.getApplication(), AuctionDealActivity.class));
        RecyclerView list = deals.findViewById(R.id.swipe_target);
        // The list loads after the screen starts, so the test waits until the adapter holds the
        // single deal.
        await(() -> list.getAdapter().getItemCount() == 1);
        String shown = text(row(list, "肉猪成交"));
        assertTrue(shown, shown.contains("预计上市时间：2026-11-20 08:00\n郑州\n2026-11-01 08:00至2026-11-10 18:00"));
        row(list, "肉猪成交").findViewById(R.id.root).performClick();
        Intent intent = shadowOf(deals).getNextStartedActivity();
        assertEquals("J4", intent.getStringExtra("id_key"));

        WinAuctionActivity deal = start(intent);
        await(() -> text(deal.findViewById(R.id.tv_zb_no)).contains("JP0004"));
        shown = text(deal);
        assertTrue(shown, shown.contains("竞拍标题：肉猪成交\n竞拍单位：丰源养殖场\n商品名称：肉猪\n招标数量：80头\n账期：30天\n联系人：王五\n联系电话：13900000009"));
        // rows() lays the list out before reading it; the one winning bid reads buyer, quantity
        // and price, each line ending in a newline.
        assertEquals("华南肉联\n数量：80头\n价格：19.5\n", rows((RecyclerView) deal.findViewById(R.id.rv)));
        deal.findViewById(R.id.tv_zb_no).performClick();
        Intent open = shadowOf(deal).getNextStartedActivity();
        assertEquals("winning_detail", open.getStringExtra("type"));
        AuctionDetailsActivity details = start(open);
        await(() -> text(details).contains("已成交 2026-11-10 18:00结束"));
        // A finished deal hides the bid button outright instead of showing it disabled.
        assertEquals(View.GONE, details.findViewById(R.id.bt_auction).getVisibility());
    }
}
