/*
 * Tests the monthly statement, signing status and contract seal screens that openFeed reaches,
 * against the server's bills and authentications tables. A Robolectric WebView only records the
 * address it was told to load, so page fetches that address over HTTP to check what the screen
 * would show. started waits for an asynchronously started activity, and bill reads server rows by
 * index. A test that leaves out verified sees the real-name prompt instead of the signing page, as
 * the last test shows.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.NumberPicker;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.heqian.AutoSign;
import com.ixrilia.slaughter.client.ads.module.activity.ValidatePhoneActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Monthly statements and their signing, the signing status and contract view, contract seals. */
public class StatementTest extends FeedScreens {

    /**
     * This adds an authentication row for u1. The signing page later has to echo its id_no, which
     * links the two tables in the first test.
     */
    static void verified() {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", "u1");
        row.put("id_no", "110101199001011234");
        server.table("authentications").add(row);
    }

    /** What the screen's web view shows: the page at the address it loaded. */
    static String page(Activity activity) throws Exception {
        // The shadow WebView records the last URL but renders nothing, so the page body is
        // requested again with OkHttp. body().string() reads the whole response.
        String url = shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    static <T extends Activity> T started(Activity from) throws Exception {
        // The screen starts its next activity only after background work, so this polls until an
        // intent is queued before next consumes it.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    static Map<String, Object> bill(int index) {
        // The index follows the server table's insertion order. Rows are live maps, so a put on
        // them changes what the server serves next.
        return server.table("bills").get(index);
    }

    @Test
    public void monthlyStatementIsShownAndSigned() throws Exception {
        verified();
        DzcxActivity list = openFeed(2);
        await(() -> list.findViewById(R.id.tv).getVisibility() == View.VISIBLE);
        // The bar icon opens a year and month dialog. np1 takes the year and np2 the month before
        // the positive button runs the query.
        barIcon(list);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.np1)).setValue(2026);
        ((NumberPicker) dialog.findViewById(R.id.np2)).setValue(11);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ViewGroup bills = (ViewGroup) list.findViewById(R.id.mRecyclerView);
        // laidOut forces the RecyclerView to lay out, so row views exist before their text is
        // read.
        await(() -> text(laidOut(bills)).contains("2026-11"));
        assertTrue(text(bills).contains("7400.0"));

        row(bills, "2026-11").findViewById(R.id.linear).performClick();
        FrDzdmx_Activity report = next(list);
        assertTrue(page(report).contains("本月应收:7400"));
        barIcon(report);
        // The report's bar icon starts AutoSign on the signing address built from the server URL
        // and the contract id. After signing, bill 0's url must point at that contract's PDF.
        AutoSign sign = started(report);
        assertEquals(server.url() + "hesigning/sign/HQ701", shadowOf((WebView) sign.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(page(sign).contains("110101199001011234"));
        assertEquals("contract/HQ701.pdf", bill(0).get("url"));
    }

    @Test
    public void signingStatusShowsReportsAndContract() throws Exception {
        CkqzActivity list = openFeed(3);
        ViewGroup bills = (ViewGroup) list.findViewById(R.id.swipe_target);
        await(() -> text(laidOut(bills)).contains("2026-10"));
        assertTrue(text(row(bills, "2026-11")).contains("未签署"));
        assertTrue(text(row(bills, "2026-10")).contains("已签署"));

        row(bills, "2026-11").findViewById(R.id.linear).performClick();
        FrCkdmx_Activity report = next(list);
        assertTrue(page(report).contains("2026-11 星禾饲料厂"));

        // The server row is edited in place, and a refresh must show the new amount. This proves
        // the refresh fetches the data again instead of reusing the old page.
        bill(1).put("s_money_ysje", 2000);
        ((SwipeToLoadLayout) list.findViewById(R.id.swipeToLoadLayout2)).setRefreshing(true);
        await(() -> text(laidOut(bills)).contains("2000.0"));
        ((SwipeToLoadLayout) list.findViewById(R.id.swipeToLoadLayout2)).setLoadingMore(true);
        // This is checked straight away with no await: loading more on this screen ends at once.
        assertTrue(!((SwipeToLoadLayout) list.findViewById(R.id.swipeToLoadLayout2)).isLoadingMore());

        row(bills, "2026-10").findViewById(R.id.tv_ckfj).performClick();
        PdfActivity contract = started(list);
        assertTrue(page(contract).contains("HQ702"));
        barIcon(contract);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> dialogText().contains("下载完成"));
        File pdf = new File(dialogText().split("合同存放地址")[1].split("\n")[0], "HQ702.pdf");
        // The bytes are decoded as ISO-8859-1, which maps every byte to one character, so the
        // header check holds for any binary content.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
    }

    @Test
    public void contractSealSignsTheMonthThenDownloadsThePdf() throws Exception {
        verified();
        // bill 0's month is set to the current month, formatted as yyyy-MM, because the seal
        // screen signs the present month. The same string must then appear in the signed file.
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        bill(0).put("s_month", month);
        SignPdfActivity seal = openFeed(7);
        assertTrue(text(seal).contains("合同签章查看"));
        assertTrue(page(seal).contains("本月应收:7400"));
        barIcon(seal);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The intent is polled with idle for up to ten seconds. getNextStartedActivity removes
        // what it returns, so the loop stops at the first intent.
        Intent autoSign = null;
        long end = System.currentTimeMillis() + 10000;
        while (autoSign == null && System.currentTimeMillis() < end) {
            idle();
            autoSign = shadowOf(seal).getNextStartedActivity();
        }
        AutoSign sign = start(autoSign);
        // The signing view was given a file URI, and the local file behind it must contain the
        // contract id and month.
        File pdf = new File(URI.create(shadowOf((WebView) sign.findViewById(R.id.webview)).getLastLoadedUrl()));
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").contains("HQ701 " + month));
        // After signing, status_id on the row is the integer 1, not a string.
        assertEquals(1, bill(0).get("status_id"));
    }

    @Test
    public void signingASignedStatementNeedsTheRealNameCheck() throws Exception {
        signIn();
        // The report is started directly with the extras a list would pass. With these extras it
        // opens with a dialog saying the contract was signed already, which must be confirmed
        // before the page loads.
        FrDzdmx_Activity report = start(new Intent(RuntimeEnvironment.getApplication(), FrDzdmx_Activity.class)
                .putExtra("fr_url", "sl/dzd_month.cpt").putExtra("chooseData", "2026-10").putExtra("type", 2)
                .putExtra("client_id", "KF01").putExtra("org_code", "ORG01"));
        assertTrue(dialogText().contains("本份合同已经签署过"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(page(report).contains("2026-10"));
        barIcon(report);
        // verified was not called, so the bar icon leads to the real-name prompt. Confirming it
        // starts ValidatePhoneActivity.
        await(() -> dialogText().contains("您还未实名认证"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(ValidatePhoneActivity.class.getName(), shadowOf(report).getNextStartedActivity().getComponent().getClassName());
    }
}
