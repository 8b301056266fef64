/*
 * Covers paying and editing a deposit and the bond management screens around it. DepositActivity
 * takes payments started with an auction's required amount, and NewDepositActivity takes those
 * started from bond management. Both take a voucher picture from a faked camera or gallery, then
 * submit() fills payer and amount and confirms the alert. Each test checks the result code, the
 * toast and the rows stored in the server's deposits and deposit_files tables, the latter linked
 * by z_vouid. Refusals must keep the screen open and store nothing.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.AppTest;
import com.ixrilia.slaughter.client.ads.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class DepositTest extends AppTest {

    /**
     * Built once for the class; the fake camera and gallery write these bytes, and the stored
     * voucher is compared against them.
     */
    static final byte[] VOUCHER = jpeg();

    /**
     * The same image as AuctionTest.jpeg, with IOException turned into AssertionError so it can
     * run in a static initializer.
     */
    static byte[] jpeg() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Unlike AuctionTest.deposit, the row carries its own id_key, a payer and a pay time;
     * auditMark "1" is approved, and submitted payments are stored with "0".
     */
    static Map<String, Object> deposit(String id, String money, String auditMark) {
        Map<String, Object> row = new HashMap<>();
        row.put("id_key", id);
        row.put("usrid", "u1");
        row.put("z_payer_nm", "张三");
        row.put("z_money", money);
        row.put("audit_mark", auditMark);
        row.put("z_pay_dt", "2026-12-05 08:00:00");
        return row;
    }

    /** Opens the bond management screen as the auction hub's "mine" tab does. */
    static BondManagementActivity openBondManagement() throws Exception {
        Activity hub = start(new Intent(RuntimeEnvironment.getApplication(), AuctionActivity.class));
        ((ViewPager) hub.findViewById(R.id.vp)).setCurrentItem(2);
        // Page 2 of the hub's pager holds rv_bond; idle() lets the pager build that page before
        // the view is looked up.
        idle();
        hub.findViewById(R.id.rv_bond).performClick();
        BondManagementActivity bond = start(shadowOf(hub).getNextStartedActivity());
        // A filled balance shows the screen's answer has arrived.
        await(() -> text(bond.findViewById(R.id.tv_balance)).length() > 0);
        return bond;
    }

    /**
     * Clicks every TextView in the tree whose text equals text exactly, not only the first one.
     */
    static void clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /** Fills payer and amount and confirms the transfer, as the user does. */
    static void submit(Activity screen, String payer, String money) {
        ((EditText) screen.findViewById(R.id.ev_name)).setText(payer);
        ((EditText) screen.findViewById(R.id.ev_money)).setText(money);
        // The confirm button only raises an AlertDialog; its positive button sends the payment.
        screen.findViewById(R.id.bt_sure).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Vouchers point to their payment through z_vouid; null when the payment has none.
     */
    static byte[] bytesOfDeposit(Object id) {
        for (Map<String, Object> f : server.table("deposit_files")) {
            if (id.equals(f.get("z_vouid"))) {
                return (byte[]) f.get("bytes");
            }
        }
        return null;
    }

    @Test
    public void bondManagementShowsTheBalanceAndLeadsOn() throws Exception {
        signIn();
        server.table("deposits").add(deposit("D9", "2000", "1"));
        BondManagementActivity bond = openBondManagement();
        // With the approved 2000 payment added, the balance reads 2000.0.
        assertEquals("2000.0", text(bond.findViewById(R.id.tv_balance)).trim());
        bond.findViewById(R.id.rv_deposit).performClick();
        Intent pay = shadowOf(bond).getNextStartedActivity();
        assertEquals(NewDepositActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("add_deposit", pay.getStringExtra("type"));
        bond.findViewById(R.id.rv_refund).performClick();
        assertEquals(BondOrderActivity.class.getName(), shadowOf(bond).getNextStartedActivity().getComponent().getClassName());
        bond.findViewById(R.id.rv_capital).performClick();
        // The cash-flow screen receives the balance text as an extra.
        assertEquals("2000.0", shadowOf(bond).getNextStartedActivity().getStringExtra("balance"));
    }

    @Test
    public void paysTheDepositATenderAsksForWithACameraVoucher() throws Exception {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Started the way an auction's detail starts it: add_deposit with the required 5000.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DepositActivity.class);
        intent.putExtra("type", "add_deposit");
        intent.putExtra("deposit", "5000");
        DepositActivity screen = start(intent);
        await(() -> text(screen).contains("开户行：示例银行城东支行"));
        assertTrue(text(screen).contains("需缴保证金：5000元"));
        // The balance reads 0.0 here, before any approved payment.
        assertTrue(text(screen).contains("余额(元)：0.0"));
        assertTrue(text(screen).contains("账号：6222000000000001"));

        screen.findViewById(R.id.rv_pz).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        Intent camera = shadowOf(screen).getNextStartedActivity();
        // The camera writes to the screen's imagePath, and the crop that follows is read back from
        // the same path, so the bytes are written before each of the two results.
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Files.write(new File(screen.imagePath).toPath(), VOUCHER);
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Files.write(new File(screen.imagePath).toPath(), VOUCHER);
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());

        submit(screen, "张三", "5000");
        await(screen::isFinishing);
        // Result code 3 ends every saved payment in this class.
        assertEquals(3, shadowOf(screen).getResultCode());
        assertEquals("保存成功，等待审核", ShadowToast.getTextOfLatestToast());
        Map<String, Object> row = server.table("deposits").get(server.table("deposits").size() - 1);
        // New payments are stored pending, with audit_mark "0".
        assertEquals(Arrays.asList("u1", "张三", "5000", "0"),
                Arrays.asList(row.get("usrid"), row.get("z_payer_nm"), row.get("z_money"), row.get("audit_mark")));
        // The stored voucher is byte for byte the camera's image.
        assertArrayEquals(VOUCHER, bytesOfDeposit(row.get("id_key")));
    }

    @Test
    public void recordsAPaymentFromBondManagementWithAGalleryVoucher() throws Exception {
        signIn();
        // Only read storage is granted here, for the gallery route.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        BondManagementActivity bond = openBondManagement();
        bond.findViewById(R.id.rv_deposit).performClick();
        NewDepositActivity screen = start(shadowOf(bond).getNextStartedActivity());
        await(() -> text(screen).contains("户名：星禾食品有限公司"));

        screen.findViewById(R.id.rv_pz).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从手机相册选择");
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = File.createTempFile("voucher", ".jpg");
        Files.write(picture.toPath(), VOUCHER);
        // The pick returns a content URI that the resolver shadow maps to a cursor whose _data
        // column names the temp file.
        Uri uri = Uri.parse("content://gallery.example/images/7");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList("_data"));
        cursor.setResults(new Object[][]{{picture.getPath()}});
        shadowOf(screen.getContentResolver()).setCursor(uri, cursor);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

        submit(screen, "星禾一号客商", "1200.50");
        await(screen::isFinishing);
        assertEquals(3, shadowOf(screen).getResultCode());
        Map<String, Object> row = server.table("deposits").get(server.table("deposits").size() - 1);
        // The amount keeps the typed text 1200.50.
        assertEquals(Arrays.asList("星禾一号客商", "1200.50", "0"),
                Arrays.asList(row.get("z_payer_nm"), row.get("z_money"), row.get("audit_mark")));
        assertArrayEquals(VOUCHER, bytesOfDeposit(row.get("id_key")));
    }

    @Test
    public void editsAPendingPayment() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DepositActivity.class);
        // edit_deposit with a deposit_id loads that payment into the form first.
        intent.putExtra("type", "edit_deposit");
        intent.putExtra("deposit", "5000");
        intent.putExtra("deposit_id", "D1");
        DepositActivity screen = start(intent);
        await(() -> ((EditText) screen.findViewById(R.id.ev_money)).getText().toString().equals("5000"));
        assertEquals("张三", ((EditText) screen.findViewById(R.id.ev_name)).getText().toString());
        submit(screen, "张三", "6000");
        await(screen::isFinishing);
        assertEquals(3, shadowOf(screen).getResultCode());
        // Only the amount changes, and one voucher file remains, so editing without a new picture
        // adds none.
        assertEquals("6000", server.table("deposits").get(0).get("z_money"));
        assertEquals(1, server.table("deposit_files").size());
    }

    @Test
    public void refusesIncompletePaymentsAndClosedAccounts() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DepositActivity.class);
        intent.putExtra("type", "add_deposit");
        intent.putExtra("deposit", "5000");
        DepositActivity screen = start(intent);
        await(() -> text(screen).contains("账号"));
        int before = server.table("deposits").size();
        // Each case gives payer, amount and expected toast. They run in order on one screen, so
        // the third has valid fields and fails only for the missing voucher.
        String[][] mistakes = {{"", "5000", "请输入付款人"}, {"张三", "0", "请输入正确的保证金金额"}, {"张三", "5000", "请上传转账凭证"}};
        for (String[] m : mistakes) {
            submit(screen, m[0], m[1]);
            await(() -> m[2].equals(ShadowToast.getTextOfLatestToast()));
            // A refused submit keeps the screen open.
            assertFalse(screen.isFinishing());
        }
        // None of the refusals stored a payment.
        assertEquals(before, server.table("deposits").size());

        // An audited payment can't be edited any more.
        server.table("deposits").get(0).put("audit_mark", "1");
        // The same intent is reused with its extras changed, so deposit stays 5000.
        intent.putExtra("type", "edit_deposit");
        intent.putExtra("deposit_id", "D1");
        DepositActivity edit = start(intent);
        await(() -> ((EditText) edit.findViewById(R.id.ev_money)).getText().length() > 0);
        submit(edit, "张三", "100");
        await(() -> "只能修改待审核的保证金".equals(ShadowToast.getTextOfLatestToast()));
        // The refused edit leaves the amount untouched.
        assertEquals("5000", server.table("deposits").get(0).get("z_money"));

        // Without a receiving account the payment can't be made.
        server.table("accounts").clear();
        intent.putExtra("type", "add_deposit");
        DepositActivity closed = start(intent);
        // Without an account the submit button is hidden and the no-opening tip is shown.
        await(() -> closed.findViewById(R.id.bt_sure).getVisibility() == View.GONE);
        assertTrue(text(closed).contains(closed.getString(R.string.no_opening_tips)));
    }

    @Test
    public void cashFlowListsPaymentsAndRefunds() throws Exception {
        signIn();
        server.table("deposits").add(deposit("D9", "2000", "1"));
        BondManagementActivity bond = openBondManagement();
        bond.findViewById(R.id.rv_capital).performClick();
        CapitalFlowActivity flow = start(shadowOf(bond).getNextStartedActivity());
        // The refund row is awaited as the sign that the flow list has loaded; the balance line
        // comes first, then each entry's kind, time and amount.
        await(() -> text(flow).contains("退款"));
        // Newest first; the oldest row (缴纳 3000 of 2026-11-02) is below the screen's fold.
        assertTrue(text(flow).startsWith("2000.0\n"
                + "缴纳\n2026-12-05 08:00:00\n2000\n"
                + "缴纳\n2026-11-20 10:00:00\n8000\n"
                + "退款\n2026-11-15 16:00:00\n3000\n"));
    }
}
