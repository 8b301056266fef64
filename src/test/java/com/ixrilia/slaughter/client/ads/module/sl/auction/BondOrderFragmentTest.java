/*
 * Tests BondOrderActivity's four deposit tabs and the refund request. open signs in and adds an
 * audited deposit D9 from 李四 to the "deposits" table before the screen starts, then waits until
 * tabs 1 and 3 show text. tab finds a fragment by its "position" argument and returns its text, or
 * null when no fragment has that position.
 */
package com.ixrilia.slaughter.client.ads.module.sl.auction;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.ixrilia.slaughter.client.ads.AppTest;
import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.BondOrderActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BondOrderFragmentTest extends AppTest {

    private BondOrderActivity orders;

    /** What tab n (待审核, 已审核, 退款中, 已退款) lists. */
    private String tab(int n) {
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            // Every fragment in the manager is expected to carry arguments with "position"; the
            // index in the manager is not used.
            if (f.getArguments().getInt("position") == n) {
                return text(f.getView());
            }
        }
        return null;
    }

    private void open() throws Exception {
        signIn();
        Map<String, Object> audited = new HashMap<>();
        audited.put("id_key", "D9");
        audited.put("usrid", "u1");
        audited.put("z_payer_nm", "李四");
        audited.put("z_money", "2000");
        audited.put("audit_mark", "1");
        audited.put("z_pay_dt", "2026-12-05 08:00:00");
        server.table("deposits").add(audited);
        orders = start(new Intent(RuntimeEnvironment.getApplication(), BondOrderActivity.class));
        // Tabs 3 and 1 are both filled by then, the second of them holding the added D9.
        await(() -> tab(3).length() > 0 && tab(1).length() > 0);
    }

    @Test
    public void listsTheFourStatesAndAsksARefund() throws Exception {
        open();
        assertEquals("张三\n5000\n2026-12-01 09:30:00\n", tab(0));
        // Only the audited tab offers 申请退款 under a row.
        assertEquals("李四\n2000\n2026-12-05 08:00:00\n申请退款\n", tab(1));
        assertEquals("星禾一号客商\n8000\n2026-11-20 10:00:00\n", tab(2));
        assertEquals("张三\n3000\n2026-11-15 16:00:00\n", tab(3));

        ListView audited = orders.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.lv_bond);
        // D9 is the only audited row, so the first child of tab 1's list is its row.
        audited.getChildAt(0).findViewById(R.id.tv_refund).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> tab(2).contains("李四"));
        assertEquals("退款申请已提交", ShadowToast.getTextOfLatestToast());
        assertEquals("", tab(1));
        // D9 was added after the table's three other rows, so it sits at index 3; its audit_mark
        // moves from "1" to "2", which takes it to tab 2 and leaves tab 1 empty.
        assertEquals("2", server.table("deposits").get(3).get("audit_mark"));
    }

    @Test
    public void searchesByPayer() throws Exception {
        open();
        EditText search = orders.findViewById(R.id.ev_search);
        shadowOf(orders).setCurrentFocus(search);
        search.setText("星禾");
        // The search is fired through the keyboard's search action on the field rather than by a
        // button.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Tab 3 emptying shows that the filtered reload has arrived; only 星禾一号客商's row, in tab 2,
        // is left.
        await(() -> tab(3).isEmpty());
        assertEquals("", tab(0));
        assertEquals("星禾一号客商\n8000\n2026-11-20 10:00:00\n", tab(2));
    }
}
