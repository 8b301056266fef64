/*
 * Robolectric tests of the screens behind InvestFragment's grid on MainActivity's page 0, with
 * tenders and bids kept in the server's tables. openQuery signs in, opens page 0, taps a grid
 * position and starts the screen it leads to. The tests check paging and refresh on the tender
 * query, the tender list, the bid query with its date popup, and saving or editing a tender bid.
 * They reuse MyTenderTabTest's list, row, next and stored helpers.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import static com.ixrilia.slaughter.client.ads.module.sl.auction.MyTenderTabTest.list;
import static com.ixrilia.slaughter.client.ads.module.sl.auction.MyTenderTabTest.next;
import static com.ixrilia.slaughter.client.ads.module.sl.auction.MyTenderTabTest.row;
import static com.ixrilia.slaughter.client.ads.module.sl.auction.MyTenderTabTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ixrilia.slaughter.client.ads.AppTest;
import com.ixrilia.slaughter.client.ads.MainActivity;
import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.module.tz.InvestFragment;
import com.ixrilia.slaughter.client.ads.widget.view.OneItemTextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The query screens of MainActivity's page 0 (InvestFragment's grid). */
public class QueryScreensTest extends AppTest {

    static Activity openQuery(int position, Class<?> screen) throws Exception {
        signIn();
        // Page 0 is reached by tapping the first customTab child; idle lets the fragment attach
        // before it is searched.
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((ViewGroup) main.findViewById(R.id.customTab)).getChildAt(0).performClick();
        idle();
        Fragment page = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof InvestFragment).findFirst().get();
        ((AdapterView<?>) page.getView().findViewById(R.id.gv_menu)).performItemClick(null, position, position);
        // next checks that the started intent targets the expected screen before it is started.
        return start(next(main, screen));
    }

    /** Taps the row showing those words; returns the id and type that the tender detail it opens is given. */
    static String opened(Activity query, String words) {
        // A raw touch pair at (1,1) on the row, then idle, lets the row's listener start the
        // tender detail.
        View row = row(list(query, R.id.swipe_target), words);
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        Intent detail = next(query, TenderDetailsActivity.class);
        // Returns the id and type joined by a space, e.g. "T6 all_list_detail".
        return detail.getStringExtra("id_key") + " " + detail.getStringExtra("type");
    }

    static int count(Activity activity) {
        return list(activity, R.id.swipe_target).getAdapter().getItemCount();
    }

    @Test
    public void tenderQueryPagesOnLoadMoreAndStartsAgainOnRefresh() throws Exception {
        // Ten copies of T1 (Q0 to Q9) join the five stored tenders. The first page shows 10,
        // loading more adds the other 5 to make 15, and a refresh starts again at 10.
        for (int i = 0; i < 10; i++) {
            Map<String, Object> copy = new LinkedHashMap<>(stored("tenders", "T1"));
            copy.put("id_key", "Q" + i);
            server.table("tenders").add(copy);
        }
        Activity query = openQuery(0, CheckBiddingActivity.class);
        await(() -> count(query) == 10);
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) query.findViewById(R.id.swipeToLoadLayout2);
        swipe.setLoadingMore(true);
        await(() -> count(query) == 15 && !swipe.isLoadingMore());
        assertTrue(text(row(list(query, R.id.swipe_target), "麸皮原料采购招标")).contains("2025-06-10 18:00结束"));
        assertEquals("T6 all_list_detail", opened(query, "麸皮原料采购招标"));
        swipe.setRefreshing(true);
        await(() -> count(query) == 10 && !swipe.isRefreshing());
    }

    @Test
    public void tenderListOfTheThirdItemLists() throws Exception {
        // Position 2 lists the five stored tenders, and tv_throw opens AuctionReleaseActivity.
        Activity query = openQuery(2, CheckThrowBidActivity.class);
        await(() -> count(query) == 5);
        assertEquals("T1 all_list_detail", opened(query, "玉米原料采购招标"));
        query.findViewById(R.id.tv_throw).performClick();
        next(query, AuctionReleaseActivity.class);
    }

    @Test
    public void bidQueryListsMyBidsAndFiltersByDate() throws Exception {
        Activity query = openQuery(1, CheckTenderActivity.class);
        // Only one tender carries a bid of the signed-in user, so the list has one row.
        await(() -> count(query) == 1);
        assertTrue(text(row(list(query, R.id.swipe_target), "麸皮原料采购招标")).contains("1次出价"));
        assertEquals("T6 my_tb_detail", opened(query, "麸皮原料采购招标"));
        ((ViewGroup) ((ViewGroup) query.findViewById(R.id.action_bar_ll_right)).getChildAt(1)).getChildAt(0).performClick();
        // The date popup sits in its own window outside the activity's views, so it is taken as
        // the last window the WindowManagerGlobal holds.
        List<View> windows = ReflectionHelpers.callInstanceMethod(WindowManagerGlobal.getInstance(), "getWindowViews");
        View popup = windows.get(windows.size() - 1);
        assertTrue(text(popup).contains("投标开始时间"));
        // Querying with the popup's dates leaves the list empty.
        popup.findViewById(R.id.btn_query).performClick();
        await(() -> count(query) == 0);
    }

    @Test
    public void newBidDetailSavesABidOnTheTypedTender() throws Exception {
        Activity detail = openQuery(3, CheckTenderDetailsActivity.class);
        // The screen greets with a hint that the tender id can be copied from the tender detail.
        assertEquals("可在招标详情中复制招标记录id", ShadowToast.getTextOfLatestToast());
        type(detail, R.id.one_zb_id, "T1");
        type(detail, R.id.one_tender_name, "张三");
        type(detail, R.id.one_bidding_phone, "13900000001");
        type(detail, R.id.one_pig_price, "2450");
        type(detail, R.id.one_address, "湖滨路1号");
        type(detail, R.id.one_content, "按期送货");
        detail.findViewById(R.id.btn_save).performClick();
        // Waits until the server holds a bid by u1 on T1, then reads the first bid on T1 for its
        // fields.
        await(() -> server.table("tender_bids").stream().anyMatch(b -> "T1".equals(b.get("z_zb_id")) && "u1".equals(b.get("z_staff_id"))));
        Map<String, Object> bid = server.table("tender_bids").stream().filter(b -> "T1".equals(b.get("z_zb_id"))).findFirst().get();
        assertEquals("2450", bid.get("z_price"));
        assertEquals("按期送货", bid.get("z_content"));
        await(detail::isFinishing);
        assertEquals("投标成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updatingABidShowsItAndSendsTheEdits() throws Exception {
        signIn();
        Map<String, Object> bid = new LinkedHashMap<>();
        bid.put("id_key", "B9");
        bid.put("z_zb_id", "T1");
        bid.put("z_staff_id", "u1");
        bid.put("z_name", "张三");
        bid.put("z_price", "2450");
        bid.put("z_status", "0");
        bid.put("z_bid_times", "1");
        bid.put("tb_file", new ArrayList<>());
        server.table("tender_bids").add(bid);
        // key_type 111 opens the screen on an existing bid, and it loads bid B9 by its id_key.
        Activity detail = start(new Intent(RuntimeEnvironment.getApplication(), CheckTenderDetailsActivity.class)
                .putExtra("key_type", 111).putExtra("id_key", "B9"));
        OneItemTextView price = detail.findViewById(R.id.one_pig_price);
        await(() -> "2450".equals(price.getValue()));
        type(detail, R.id.one_pig_price, "2500");
        detail.findViewById(R.id.btn_save).performClick();
        await(detail::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The price is changed, the untouched name is sent again, and the try count goes from 1 to
        // 2.
        assertEquals("2500 张三 2", bid.get("z_price") + " " + bid.get("z_name") + " " + bid.get("z_bid_times"));
    }

    /**
     * Writes straight into the value TextView of the OneItemTextView, as typing would.
     */
    static void type(Activity activity, int id, String value) {
        ((OneItemTextView) activity.findViewById(id)).getValueTv().setText(value);
    }
}
