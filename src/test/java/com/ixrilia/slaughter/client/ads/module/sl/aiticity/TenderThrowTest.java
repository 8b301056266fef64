/*
 * Drives the bid form, TenderThrowActivity, under Robolectric the way a bidder reaches it. The
 * bidder signs in, pays a deposit through TenderDetailsTest, opens tender T1's detail and taps its
 * bid button; the tests then check the form's fields, the price stepper, the price checks and the
 * confirm dialogs. The helpers share the fake server's tables, and bid() finds the signed-in
 * user's row for T1 in "tender_bids" so each test can read what was stored. openFromDetail is
 * called again after every change, because each change finishes the form. openForT1 builds the
 * form's intent by hand to pick the price step and deposit.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.AppTest;
import com.ixrilia.slaughter.client.ads.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/** A tall screen, so that every view of the form is laid out. */
@Config(qualifiers = "h2000dp")
public class TenderThrowTest extends AppTest {

    /** Opens T1's detail with an approved deposit, agrees once and taps its button, as a bidder does. */
    static TenderThrowActivity openFromDetail() throws Exception {
        TenderDetailsActivity detail = TenderDetailsTest.openDetail("T1");
        detail.findViewById(R.id.bt_throw).performClick();
        // The dialog holding R.id.pdfview is agreed to only when it is the latest dialog and still
        // showing, so a later open that goes straight to the form, or a stale dialog from an
        // earlier open, is passed over.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.pdfview) != null
                && ShadowDialog.getLatestDialog().isShowing()) {
            TenderDetailsTest.agree();
        }
        // The detail fires the form's intent rather than starting it, so the test starts it itself
        // from the shadow's queue.
        TenderThrowActivity form = start(shadowOf(detail).getNextStartedActivity());
        // The form fills tv_bond and ev_tb_price after it starts, so without this wait callers
        // could read them while they are still empty.
        await(() -> text(form.findViewById(R.id.tv_bond)).length() > 0 && text(form.findViewById(R.id.ev_tb_price)).length() > 0);
        return form;
    }

    static String price(Activity form) {
        return ((TextView) form.findViewById(R.id.ev_tb_price)).getText().toString();
    }

    /** One tap on the price stepper (the steppers act on touch down). */
    static void tap(Activity form, int id) {
        form.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The UP event ends the gesture, so the next tap starts a fresh one; both events land at
        // (1,1), inside the view.
        form.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    static String release(Activity form) {
        return ((TextView) form.findViewById(R.id.bt_release)).getText().toString();
    }

    /** Confirms the ConfirmDialog, then waits for the server's answer in the TipDialog and closes it. */
    static void confirmAndClose(Activity form) throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // The server's answer comes in later, so the wait lasts until the TipDialog with tv_sure
        // has become the latest dialog.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // Closing the tip finishes the form, and the callers rely on that to read its result code
        // afterwards.
        assertTrue(form.isFinishing());
    }

    static Map<String, Object> bid() {
        // Returns null when no row matches, which checksThePriceAndTheFields uses to show that a
        // refused submit stored nothing.
        for (Map<String, Object> b : server.table("tender_bids")) {
            if ("u1".equals(b.get("z_staff_id")) && "T1".equals(b.get("z_zb_id"))) {
                return b;
            }
        }
        return null;
    }

    @Test
    public void submitsEditsAndAbandonsABidWithItsFile() throws Exception {
        signIn();
        TenderDetailsTest.deposit("1000");
        TenderThrowActivity form = openFromDetail();
        assertEquals("星禾一号客商", ((TextView) form.findViewById(R.id.ev_tb_org)).getText().toString());
        // The form opens at the tender's price of 2500, with all three of its tries left.
        assertEquals("2500", price(form));
        assertEquals("确认(剩余3次)", release(form));
        tap(form, R.id.rv_sub);
        // One tap on rv_sub lowers 2500 by a step of 10, and the stepper writes the result back as
        // a decimal: "2490.0".
        assertEquals("2490.0", price(form));
        File file = new File(form.getCacheDir(), "报价单.pdf");
        // The picker is answered with a real file in the cache directory, so the form can read its
        // name and contents.
        Files.write(file.toPath(), "%PDF-1.4 quote".getBytes());
        form.findViewById(R.id.bt_flie).performClick();
        // The Uri is handed back as the result of the chooser that bt_flie started, as a file
        // picker would return it.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        form.findViewById(R.id.bt_release).performClick();
        assertTrue(dialogText().contains("本次操作会消耗一次投标次数，您的投标价格是2490.0元"));
        confirmAndClose(form);
        // A first submission finishes with result code 1 and an edit with 2, as checked further
        // down.
        assertEquals(1, shadowOf(form).getResultCode());
        // The price is stored as the form's text, so the stepper's "2490.0" and a typed "2480"
        // each keep their own form.
        assertEquals("2490.0", bid().get("z_price"));
        assertEquals("报价单.pdf", ((Map<?, ?>) ((List<?>) bid().get("tb_file")).get(0)).get("z_name"));

        // the detail now offers the edit; the bid shows its rank and file
        assertEquals("编辑(剩余2次)", TenderDetailsTest.button(TenderDetailsTest.openDetail("T1")));
        // Opening again now leads to the edit of the stored bid, which shows its rank and its
        // attached file.
        TenderThrowActivity edit = openFromDetail();
        assertEquals("第1名", ((TextView) edit.findViewById(R.id.tv_ranking)).getText().toString());
        assertEquals("报价单.pdf", ((TextView) edit.findViewById(R.id.tv_file_name)).getText().toString());
        ((TextView) edit.findViewById(R.id.ev_tb_price)).setText("2500");
        edit.findViewById(R.id.bt_release).performClick();
        // 2500 is above the last bid of 2490.0, so the refusal comes as a toast before any confirm
        // dialog opens.
        assertEquals("投标价格不能高于上次投标价格", ShadowToast.getTextOfLatestToast());
        ((TextView) edit.findViewById(R.id.ev_tb_price)).setText("2480");
        edit.findViewById(R.id.bt_release).performClick();
        confirmAndClose(edit);
        assertEquals(2, shadowOf(edit).getResultCode());
        assertEquals("2480", bid().get("z_price"));
        // Two submissions have used two of the three tries, so the button counts down from 3 to 1.
        assertEquals("确认(剩余1次)", release(openFromDetail()));

        // abandoning keeps the bid as 已弃标
        TenderThrowActivity abandon = openFromDetail();
        // iv_del asks for a confirmation first, and the form finishes only after btn_confirm is
        // tapped.
        abandon.findViewById(R.id.iv_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        await(() -> abandon.isFinishing());
        // The bid row stays in the table and only z_status changes, to "2".
        assertEquals("2", bid().get("z_status"));
        TenderThrowActivity abandoned = openFromDetail();
        assertEquals("已弃标", release(abandoned));
        // On an abandoned bid, the release button only shows a toast and opens no dialog.
        abandoned.findViewById(R.id.bt_release).performClick();
        assertEquals("请联系管理员重新激活投标", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checksThePriceAndTheFields() throws Exception {
        signIn();
        TenderDetailsTest.deposit("1000");
        TenderThrowActivity form = openFromDetail();
        ((TextView) form.findViewById(R.id.ev_tb_price)).setText("2485");
        form.findViewById(R.id.bt_release).performClick();
        // 2485 is not a multiple of 10, so it is refused before the price ceiling is checked.
        assertEquals("请输入10的整倍数,如2480、2490", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.ev_tb_price)).setText("2510");
        form.findViewById(R.id.bt_release).performClick();
        // 2510 is a multiple of 10 but lies above the tender price of 2500.
        assertEquals("投标价格不能高于招标价格", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.ev_tb_org)).setText("");
        form.findViewById(R.id.bt_release).performClick();
        // The price is still 2510 here, yet the toast names the missing field, so the field check
        // runs before the ceiling check.
        assertEquals("请把信息输入完整", ShadowToast.getTextOfLatestToast());
        assertEquals(null, bid());
    }

    /** The form as the detail opens it for T1 (a deposit of 500), with the given price step. */
    static TenderThrowActivity openForT1(String range) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TenderThrowActivity.class);
        // Every extra is put as a String, matching getStringExtra on the receiving side; the
        // deposit of 500 is what the tender asks, checked later in the payment intent.
        for (String[] extra : new String[][]{{"type", "add_throw"}, {"zb_id", "T1"}, {"z_deposit", "500"}, {"z_zb_type", "1"},
                {"z_price", "2500"}, {"z_range", range}, {"z_rest_bid_no", "3"}, {"z_max_bid_no", "3"}, {"z_unit_nm", "吨"}}) {
            intent.putExtra(extra[0], extra[1]);
        }
        return start(intent);
    }

    @Test
    public void aPriceOnATenthStepIsTaken() throws Exception {
        signIn();
        TenderDetailsTest.deposit("1000");
        TenderThrowActivity form = openForT1("0.1");
        ((TextView) form.findViewById(R.id.ev_tb_price)).setText("2499.3");
        // Any toast from opening the form is cleared, so a null afterwards means that submitting
        // raised none.
        ShadowToast.reset();
        form.findViewById(R.id.bt_release).performClick();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // With a step of 0.1, 2499.3 passes the step check and the confirm dialog quotes it
        // unchanged.
        assertTrue(dialogText().contains("2499.3"));
    }

    @Test
    public void tooSmallADepositLeadsToThePayment() throws Exception {
        signIn();
        TenderDetailsTest.deposit("100");
        TenderThrowActivity form = openForT1("10");
        // A paid deposit of 100 is below the 500 the tender asks, and the form shows it as
        // "100.0\n" with tv_explain made visible.
        await(() -> text(form.findViewById(R.id.tv_bond)).equals("100.0\n"));
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_explain).getVisibility());
        form.findViewById(R.id.bt_release).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // The bid is stored even though the deposit falls short; only then does the form move on
        // to payment.
        await(() -> bid() != null);
        Intent pay = await2(form);
        assertEquals(DepositActivity.class.getName(), pay.getComponent().getClassName());
        // The payment screen is asked for the full deposit the tender requires, here 500.
        assertEquals("500", pay.getStringExtra("deposit"));
        // Result code 3 from the payment screen makes the form finish with its own result of 1.
        shadowOf(form).receiveResult(pay, 3, null);
        assertTrue(form.isFinishing());
        assertEquals(1, shadowOf(form).getResultCode());
    }

    private static Intent await2(Activity form) throws Exception {
        // getNextStartedActivity removes the intent from the queue, so the one found inside the
        // lambda is kept in an array, since a lambda can only capture effectively final locals.
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(form).getNextStartedActivity()) != null);
        return next[0];
    }
}
