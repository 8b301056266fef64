/*
 * Tests the tender detail screen, opened directly with the extras the lists pass, against the
 * server's tenders, deposits, opt_infos and favorites tables. The main button's text and action
 * depend on the tender's state, the signed-in account and any approved deposit. Without one, the
 * agreement dialog comes first and leads to the deposit screen. With one, the button leads
 * straight to bidding. Files open in FileDisplayActivity, the contact row starts a dial intent,
 * and the favourite mark is sent to the server only when the screen pauses.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.AppTest;
import com.ixrilia.slaughter.client.ads.R;
import com.joanzapata.pdfview.PDFView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/** A tall screen, so that every view of the detail is laid out. */
@Config(qualifiers = "h2000dp")
public class TenderDetailsTest extends AppTest {

    /** Opens a tender's detail as the lists do. */
    static TenderDetailsActivity openDetail(String idKey) throws Exception {
        // The type extra all_list_detail selects the detail mode the lists use. The wait ends once
        // the bid name is filled, meaning the tender has loaded.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TenderDetailsActivity.class);
        intent.putExtra("type", "all_list_detail");
        intent.putExtra("id_key", idKey);
        TenderDetailsActivity detail = start(intent);
        await(() -> ((TextView) detail.findViewById(R.id.tv_bid_name)).getText().length() > 0);
        return detail;
    }

    static String button(Activity detail) {
        return ((Button) detail.findViewById(R.id.bt_throw)).getText().toString();
    }

    /** An approved deposit payment of the signed-in user u1, as the deposits helper stores it. */
    static void deposit(String money) {
        // The id is built from the amount, so deposit("1000") stores D1000. An audit_mark of "1"
        // is what makes the deposit count as approved here.
        Map<String, Object> row = new HashMap<>();
        row.put("id_key", "D" + money);
        row.put("usrid", "u1");
        row.put("z_money", money);
        row.put("audit_mark", "1");
        server.table("deposits").add(row);
    }

    /** Reads the agreement to its last page, ticks it and agrees. */
    static void agree() {
        // The tick box is hidden until the last page is reached, and pressing the button before
        // that only shows a toast. Jumping to the last page, ticking the box and pressing again
        // must dismiss the dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        PDFView pdf = (PDFView) dialog.findViewById(R.id.pdfview);
        assertTrue(pdf.getPageCount() > 1);
        assertEquals(View.GONE, dialog.findViewById(R.id.cb).getVisibility());
        dialog.findViewById(R.id.bt).performClick();
        assertEquals("请阅读本协议至最后一页，并同意本协议", ShadowToast.getTextOfLatestToast());
        pdf.jumpTo(pdf.getPageCount());
        ((CheckBox) dialog.findViewById(R.id.cb)).setChecked(true);
        dialog.findViewById(R.id.bt).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void depositDecidesTheButtonAndTheAgreementComesOnce() throws Exception {
        signIn();
        TenderDetailsActivity detail = openDetail("T1");
        String shown = text(detail);
        assertTrue(shown.contains("玉米原料采购招标"));
        assertTrue(shown.contains("保证金：500元"));
        assertTrue(shown.contains("参考价格：2500元/吨"));
        assertTrue(shown.contains("进行中"));
        assertEquals("缴纳保证金", button(detail));

        // Without a deposit, the first press shows the agreement. Agreeing records one opt_infos
        // row for T1 and starts DepositActivity with the tender's deposit as the string "500".
        detail.findViewById(R.id.bt_throw).performClick();
        agree();
        await(() -> server.table("opt_infos").size() == 1);
        assertEquals("T1", server.table("opt_infos").get(0).get("z_zb_id"));
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(DepositActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("500", pay.getStringExtra("deposit"));

        // with the deposit approved, the page offers the bid, with no second agreement
        deposit("1000");
        TenderDetailsActivity paid = openDetail("T1");
        // With an approved deposit the button offers the bid and shows the remaining tries, three
        // for T1.
        assertEquals("投标(剩余3次)", button(paid));
        // The latest dialog stays the one from before the press, which proves no new agreement
        // dialog opened.
        Dialog agreement = ShadowDialog.getLatestDialog();
        paid.findViewById(R.id.bt_throw).performClick();
        assertEquals(agreement, ShadowDialog.getLatestDialog());
        Intent bid = shadowOf(paid).getNextStartedActivity();
        assertEquals(TenderThrowActivity.class.getName(), bid.getComponent().getClassName());
        assertEquals("add_throw", bid.getStringExtra("type"));
        assertEquals("T1", bid.getStringExtra("zb_id"));
    }

    @Test
    public void buttonFollowsTheTenderState() throws Exception {
        signIn();
        deposit("1000");
        // With a deposit on record, the button text follows the state of each stored tender: not
        // started, ended, or open for bids.
        assertEquals("未开始", button(openDetail("T3")));
        assertEquals("已结束", button(openDetail("T4")));
        assertEquals("投标", button(openDetail("T2")));
        // the publisher (a slaughterhouse account) gets no bid button
        signIn("13900000003", "abc12345", "1");
        assertEquals(View.GONE, openDetail("T1").findViewById(R.id.bt_throw).getVisibility());
    }

    @Test
    public void filesOpenAndTheContactIsDialled() throws Exception {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TenderDetailsActivity detail = openDetail("T1");
        RecyclerView files = (RecyclerView) detail.findViewById(R.id.mrv);
        assertTrue(text(files).contains("招标文件.txt"));
        // Clicking rv4 in the first file row starts an intent whose url extra is the server URL
        // plus the file path. That intent is then started for real.
        files.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv4).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(server.url() + "ztb/file/9001", open.getStringExtra("url"));
        FileDisplayActivity display = start(open);
        // The display screen either hands the file on to another activity or finishes. In both
        // cases the download must already be in the cache directory under the file's own name.
        await(() -> shadowOf(display).getNextStartedActivity() != null || display.isFinishing());
        File saved = new File(display.getCacheDir(), "招标文件.txt");
        assertEquals("招标文件：玉米100吨，按期送货到厂。", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));

        detail.findViewById(R.id.rv_tel).performClick();
        assertEquals("tel:13900000003", shadowOf(detail).getNextStartedActivity().getData().toString());
    }

    /** Whether the server holds u1's favourite mark on T1. */
    static boolean marked() {
        // A row counts as the mark only when user, type and record id all match, so marks on other
        // records or by other users are ignored.
        for (Map<String, Object> f : server.table("favorites")) {
            if ("u1".equals(f.get("usrid")) && "zhaobiao".equals(f.get("z_type")) && "T1".equals(f.get("z_record_id"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void favouriteMarkIsSentWhenLeaving() throws Exception {
        signIn();
        TenderDetailsActivity detail = openDetail("T1");
        // The click alone changes nothing on the server. The mark is sent when the screen pauses,
        // which callActivityOnPause triggers here.
        detail.findViewById(R.id.rv_collection).performClick();
        new android.app.Instrumentation().callActivityOnPause(detail);
        await(() -> marked());

        TenderDetailsActivity again = openDetail("T1");
        // Reopening reads a "collection" flag that is true in the "sp" preferences. A second click
        // followed by a pause must remove the server row.
        assertTrue(again.getSharedPreferences("sp", 0).getBoolean("collection", false));
        again.findViewById(R.id.rv_collection).performClick();
        new android.app.Instrumentation().callActivityOnPause(again);
        await(() -> !marked());
    }
}
