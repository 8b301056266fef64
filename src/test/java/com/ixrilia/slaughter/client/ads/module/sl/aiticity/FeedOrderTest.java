/*
 * Drives the feed-ordering screens end to end under Robolectric against the base class's server,
 * then checks what that server's tables hold. Each test comes in through openFeed (grid item 0
 * opens the goods picker, item 1 the order list), follows each started screen with next, and
 * presses action-bar buttons with barIcon or barText. The helpers choose, quantity and lines wrap
 * the repeated steps: picking goods, typing amounts and reading an order's stored lines. The tests
 * rely on rows the server starts with, such as order DD20261101501 with id 501 and its address
 * list.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.ixrilia.slaughter.client.ads.MainActivity;
import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.widget.view.PickItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Ordering feed, the orders and their lines, the address book. */
public class FeedOrderTest extends FeedScreens {

    /**
     * Returns the same activity so a call can be passed straight to next. It clicks the layout of
     * each named goods row, so a name that is not shown makes row throw. The final bar-icon press
     * moves on to the chosen-goods screen.
     */
    static SlOrderActivity choose(SlOrderActivity order, String... goods) throws Exception {
        ExpandableListView list = (ExpandableListView) order.findViewById(R.id.xListview);
        // The list fills from the server after the screen starts, so both groups must exist before
        // they are expanded. Otherwise goods in a missing group could not be found as rows.
        await(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        list.expandGroup(0);
        list.expandGroup(1);
        for (String name : goods) {
            row(list, name).findViewById(R.id.layout).performClick();
        }
        barIcon(order);
        return order;
    }

    /**
     * Finds the row on the chosen-goods list that shows that goods name and types the amount into
     * its number field. The tests pass "" and "0" here to trigger the screen's checks.
     */
    static void quantity(SlOrderChoseActivity chose, String goods, String amount) {
        ((EditText) row((ViewGroup) chose.findViewById(R.id.lv_sl_chose), goods).findViewById(R.id.tv_number)).setText(amount);
    }

    /**
     * Keeps the orderLines table's order, so tests can index lines by position. The result is
     * empty when nothing matches, and orderId must not be null because equals is called on it.
     */
    static List<Map<String, Object>> lines(String orderId) {
        List<Map<String, Object>> lines = new ArrayList<>();
        for (Map<String, Object> line : server.table("orderLines")) {
            if (orderId.equals(line.get("vou_id"))) {
                lines.add(line);
            }
        }
        return lines;
    }

    @Test
    public void orderedFeedIsStoredAndShowsInTheOrderList() throws Exception {
        // Two goods are picked, and the chosen-goods screen then shows both per-tonne prices.
        SlOrderChoseActivity chose = next(choose(openFeed(0), "育肥猪饲料", "仔猪教槽料"));
        assertTrue(text(chose).contains("5200.0元/吨") && text(chose).contains("3200.0元/吨"));
        quantity(chose, "育肥猪饲料", "3");
        quantity(chose, "仔猪教槽料", "1.5");
        barIcon(chose);
        CommitOrderActivity commit = next(chose);
        PickItem address = (PickItem) commit.findViewById(R.id.pic_item);
        // The address picker fills in the default address once the address list has arrived, so
        // the test waits for that before it opens the popup.
        await(() -> address.getText().equals("福建厦门思明区湖滨路1号"));
        address.performClick();
        // Lets the popup window appear before it is read back from the application's shadow.
        idle();
        ((AdapterView<?>) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv)).performItemClick(null, 1, 1);
        ((EditText) commit.findViewById(R.id.et_bz)).setText("下午送货");
        assertTrue(text(commit.findViewById(R.id.layout_left)).contains("返回"));
        assertTrue(text(commit.findViewById(R.id.layout_right)).contains("提交订单"));
        // The right bar button submits the order; saving is asynchronous, so the test waits for
        // the screen to finish.
        commit.findViewById(R.id.layout_right).performClick();
        await(commit::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // The remark check below confirms that index 0 holds the order just submitted.
        Map<String, Object> order = server.table("orders").get(0);
        // Popup position 1 picked 仓储路8号 in place of the default 湖滨路1号, and the stored order keeps
        // that choice.
        assertEquals("福建厦门湖里区仓储路8号", order.get("s_client_address"));
        assertEquals("下午送货", order.get("s_remark"));
        List<Map<String, Object>> lines = lines((String) order.get("id_key"));
        assertEquals("3", lines.get(0).get("s_amount_t"));
        // 7800.0 matches 1.5 × 5200.0: the quantity typed for the second goods times one of the
        // per-tonne prices checked earlier.
        assertEquals("7800.0", lines.get(1).get("s_money_t"));
        DgcxActivity list = openFeed(1);
        await(() -> text(list).contains((String) order.get("s_orderform_no")));
    }

    @Test
    public void orderLineIsEditedGoodsAddedAndSaved() throws Exception {
        // Gives the stored order a non-default address, so the detail screen can be shown to keep
        // it instead of switching to the default.
        server.table("orders").get(0).put("s_client_address", "福建厦门湖里区仓储路8号");
        DgcxActivity list = openFeed(1);
        await(() -> text(list).contains("DD20261101501"));
        row((ViewGroup) list.findViewById(R.id.aRecycleview), "DD20261101501").performClick();
        CdDdDetailsActivity details = next(list);
        ViewGroup lines = (ViewGroup) details.findViewById(R.id.lv);
        await(() -> text(lines).contains("确认数量:2"));
        assertTrue(text(lines).contains("规格:40kg/包"));
        assertEquals("上午送货", ((EditText) details.findViewById(R.id.et_bz)).getText().toString());
        // the order keeps its own address once the address list has come
        await(() -> details.findViewById(R.id.img_refrush).getVisibility() == View.GONE);
        assertEquals("福建厦门湖里区仓储路8号", ((PickItem) details.findViewById(R.id.pic_item)).getText());

        // Clicking a line opens the single-line editor for it.
        row(lines, "育肥猪饲料").findViewById(R.id.layout_item).performClick();
        SlddEditSingleActivity edit = next(details);
        editText(edit.findViewById(R.id.il_sl)).setText("5");
        // The confirm control is found as the sibling row that shows 确定, next to the wrapped
        // quantity field.
        row((ViewGroup) edit.findViewById(R.id.il_sl).getParent(), "确定").performClick();
        idle();
        // The edited quantity comes back to the details list as 5.0.
        assertTrue(text(lines).contains("确认数量:5.0"));

        // On the details screen the bar icon opens the goods picker, which adds lines to this
        // order.
        barIcon(details);
        SlOrderActivity add = next(details);
        SlOrderChoseActivity chose = next(choose(add, "母猪饲料"));
        quantity(chose, "母猪饲料", "2");
        barIcon(chose);
        // Confirming the chosen goods finishes that screen at once and hands the new line back to
        // the details list.
        assertTrue(chose.isFinishing());
        assertTrue(text(row(lines, "母猪饲料")).contains("确认数量:2"));

        // The bar text saves the whole order, and the screen finishes once the server has
        // answered.
        barText(details);
        await(details::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("福建厦门湖里区仓储路8号", server.table("orders").get(0).get("s_client_address"));
        // The edited line stays first, and the added goods G002 follows with money 7000 for amount
        // 2.
        List<Map<String, Object>> saved = lines("501");
        assertEquals("5.0", saved.get(0).get("s_amount_t"));
        assertEquals("G002", saved.get(1).get("s_goods_id"));
        assertEquals("7000", saved.get(1).get("s_money_t"));
    }

    @Test
    public void orderIsDeletedFromTheList() throws Exception {
        DgcxActivity list = openFeed(1);
        await(() -> text(list).contains("DD20261101501"));
        // The delete icon on the order's row asks for confirmation, and the yes button confirms
        // it.
        row((ViewGroup) list.findViewById(R.id.aRecycleview), "DD20261101501").findViewById(R.id.img_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.table("orders").isEmpty());
        // Deleting the order also removes its lines from the server.
        assertTrue(lines("501").isEmpty());
        // The list is laid out again so that its rows reflect the adapter after the removal.
        assertFalse(text(laidOut((ViewGroup) list.findViewById(R.id.aRecycleview))).contains("DD20261101501"));
    }

    @Test
    public void addressesAreListedAddedAndDeleted() throws Exception {
        signIn();
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((ViewGroup) main.findViewById(R.id.customTab)).getChildAt(3).performClick();
        idle();
        main.findViewById(R.id.il_ddwh).performClick();
        // Built with a controller so the book can be paused and resumed later, which makes it load
        // its list again.
        ActivityController<AddressActivity> controller = Robolectric.buildActivity(AddressActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        AddressActivity book = controller.get();
        ViewGroup list = (ViewGroup) book.findViewById(R.id.lv_address);
        await(() -> text(list).contains("福建厦门湖里区仓储路8号"));
        assertEquals(View.VISIBLE, row(list, "湖滨路1号").findViewById(R.id.tv_default).getVisibility());
        // Each shown text ends with a newline, so the default row ends with its address, 默认 and
        // 删除.
        assertTrue(text(row(list, "湖滨路1号")).endsWith("湖滨路1号\n默认\n删除\n"));

        barText(book);
        AddAddressActivity add = next(book);
        assertEquals("请输入收货地址", ((EditText) add.findViewById(R.id.et_address)).getHint().toString());
        assertEquals("设为默认地址\n", text(add.findViewById(R.id.cb_default)));
        // Saving with an empty address is refused with a toast, and the screen stays open.
        add.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入收货地址", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_address)).setText("福建厦门集美区杏林路3号");
        // Ticking the default box makes the new address the default; the checks at 170–171 show
        // the marker moving off 湖滨路1号.
        add.findViewById(R.id.cb_default).performClick();
        add.findViewById(R.id.btn_save).performClick();
        await(add::isFinishing);
        // The list reloads on resume, which is how the new address reaches it.
        controller.pause().resume();
        await(() -> text(list).contains("杏林路3号"));
        assertEquals(View.VISIBLE, row(list, "杏林路3号").findViewById(R.id.tv_default).getVisibility());
        assertEquals(View.GONE, row(list, "湖滨路1号").findViewById(R.id.tv_default).getVisibility());

        row(list, "仓储路8号").findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !text(list).contains("仓储路8号"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // After one address was added and one deleted, two remain on the server.
        assertEquals(2, server.table("addresses").size());
    }

    @Test
    public void mistakesAreStoppedBeforeSaving() throws Exception {
        SlOrderActivity order = openFeed(0);
        await(() -> ((ExpandableListView) order.findViewById(R.id.xListview)).getExpandableListAdapter().getGroupCount() == 2);
        // Moving on with no goods selected is refused with a toast.
        barIcon(order);
        assertEquals("检测到你没有选择商品", ShadowToast.getTextOfLatestToast());

        SlOrderChoseActivity chose = next(choose(order, "母猪饲料"));
        quantity(chose, "母猪饲料", "");
        barIcon(chose);
        assertEquals("商品数量不能空", ShadowToast.getTextOfLatestToast());

        // The address table is cleared before the commit screen opens, so that screen finds no
        // address.
        server.table("addresses").clear();
        // A quantity of "0" passes the chosen-goods screen, unlike the single-line editor at 218.
        quantity(chose, "母猪饲料", "0");
        barIcon(chose);
        CommitOrderActivity commit = next(chose);
        await(() -> "检测到您没有收货地址，请新增".equals(ShadowToast.getTextOfLatestToast()));
        commit.findViewById(R.id.layout_right).performClick();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Submitting without an address does not finish the screen, and no order is added beyond
        // the one already stored.
        assertFalse(commit.isFinishing());
        assertEquals(1, server.table("orders").size());
    }

    @Test
    public void lastLineStaysAndQuantityMustBePositive() throws Exception {
        DgcxActivity list = openFeed(1);
        await(() -> text(list).contains("DD20261101501"));
        row((ViewGroup) list.findViewById(R.id.aRecycleview), "DD20261101501").performClick();
        CdDdDetailsActivity details = next(list);
        ViewGroup lines = (ViewGroup) details.findViewById(R.id.lv);
        await(() -> text(lines).contains("育肥猪饲料"));
        // Deleting this line is refused with the 至少保留一项明细 toast.
        row(lines, "育肥猪饲料").findViewById(R.id.img_delete).performClick();
        assertEquals("至少保留一项明细", ShadowToast.getTextOfLatestToast());

        row(lines, "育肥猪饲料").findViewById(R.id.layout_item).performClick();
        SlddEditSingleActivity edit = next(details);
        editText(edit.findViewById(R.id.il_sl)).setText("0");
        row((ViewGroup) edit.findViewById(R.id.il_sl).getParent(), "确定").performClick();
        // A zero quantity is rejected, and the editor stays open.
        assertEquals("数量必须大于0", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    /**
     * Searches depth-first and returns the first EditText, either the view itself or a descendant,
     * or null if there is none. It is needed because il_sl is a wrapper around its input field.
     */
    static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
