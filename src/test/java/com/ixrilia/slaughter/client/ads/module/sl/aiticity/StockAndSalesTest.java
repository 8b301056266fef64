/*
 * Tests the period inventory screen, the daily sales screen and the payment query screen that
 * openFeed reaches, against the server's stock data. Dates are set through FeedScreens' pickDate
 * after clicking the matching date field. Filters take effect only when the search or query button
 * is pressed. rows lays out the inventory list so that child counts and row text reflect what is
 * on screen. Paging is checked by counting laid-out rows after refresh and load-more, and
 * validation by the latest toast.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ixrilia.slaughter.client.ads.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

/** The inventory of a period, daily sales and the payment query screen. */
public class StockAndSalesTest extends FeedScreens {

    /**
     * The list is laid out before use, so getChildCount is the number of rows shown and not zero.
     */
    static ViewGroup rows(InventoryActivity stock) {
        return laidOut((ViewGroup) stock.findViewById(R.id.swipe_target));
    }

    @Test
    public void inventoryOfAPeriodIsFilteredAndPaged() throws Exception {
        InventoryActivity stock = openFeed(4);
        await(() -> text(rows(stock)).contains("G002"));
        // Each row starts with five figures on separate lines, and these are compared as a prefix.
        // A new start date must change them, which shows the period decides the figures.
        assertTrue(text(row(rows(stock), "G001")).startsWith("6\n0\n0\n0\n6\n"));

        stock.findViewById(R.id.tv_start_date).performClick();
        pickDate(stock, 2025, 2, 1);
        stock.findViewById(R.id.tv_btn_search).performClick();
        await(() -> text(row(rows(stock), "G001")).startsWith("10\n0\n4\n0\n6\n"));
        assertTrue(text(row(rows(stock), "G002")).startsWith("0\n5\n0\n-1\n4\n"));

        ((EditText) stock.findViewById(R.id.et_good_name)).setText("G002");
        stock.findViewById(R.id.tv_btn_search).performClick();
        await(() -> !text(rows(stock)).contains("G001"));

        // Twelve more goods, G010 to G021, are added to KF01 with one unit stocked each. Together
        // with G001 and G002 that makes 14 goods: 10 on the first page, 4 after one load-more, and
        // then the last-page toast.
        for (int i = 10; i < 22; i++) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("kf_id", "KF01");
            row.put("s_date", "2025-02-02");
            row.put("s_goods_code", "G0" + i);
            row.put("kind", "rk");
            row.put("amount", "1");
            server.table("stock").add(row);
        }
        ((EditText) stock.findViewById(R.id.et_good_name)).setText("");
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) stock.findViewById(R.id.swipeToLoadLayout);
        swipe.setRefreshing(true);
        await(() -> rows(stock).getChildCount() == 10);
        swipe.setLoadingMore(true);
        await(() -> rows(stock).getChildCount() == 14);
        swipe.setLoadingMore(true);
        assertEquals("已经最后一页了！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inventoryDatesAndAnEmptyResultAreChecked() throws Exception {
        InventoryActivity stock = openFeed(4);
        await(() -> text(rows(stock)).contains("G002"));
        // Next year's date is always after today, so the start date is refused whatever day the
        // test runs on.
        int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        stock.findViewById(R.id.tv_start_date).performClick();
        pickDate(stock, nextYear, 1, 1);
        assertEquals("选择的日期不能大于今天日期", ShadowToast.getTextOfLatestToast());
        stock.findViewById(R.id.tv_end_date).performClick();
        pickDate(stock, 2025, 1, 1);
        assertEquals("选择的日期不能小于开始时间", ShadowToast.getTextOfLatestToast());

        ((EditText) stock.findViewById(R.id.et_good_name)).setText("G999");
        stock.findViewById(R.id.tv_btn_search).performClick();
        await(() -> "没有搜索到相关数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows(stock).getChildCount());
    }

    @Test
    public void dailySalesOfTheChosenDaysAndThePaymentScreen() throws Exception {
        DailySalesActivity sales = openFeed(5);
        sales.findViewById(R.id.tv_begin_data).performClick();
        pickDate(sales, 2025, 3, 1);
        sales.findViewById(R.id.tv_end_data).performClick();
        // An end date before the chosen start is refused with a toast. The end date is then picked
        // again as a valid date before querying.
        pickDate(sales, 2025, 2, 1);
        assertEquals("选择的日期不能小于开始时间", ShadowToast.getTextOfLatestToast());
        sales.findViewById(R.id.tv_end_data).performClick();
        pickDate(sales, 2025, 3, 31);
        sales.findViewById(R.id.btn_query).performClick();
        DailySalesDetailsActivity details = next(sales);
        // The query opens a details screen whose web page is fetched like the statement pages. The
        // page is passed as the assertion message so that a failure prints it.
        String page = StatementTest.page(details);
        assertTrue(page, page.contains("2025-03-01 至 2025-03-31"));
        assertTrue(page, page.contains("合计:9900"));
        assertFalse(page.contains("28800"));

        // Grid item 6 is only checked to open the payment query screen by its title text.
        assertTrue(text(openFeed(6)).contains("付款查询"));
    }
}
