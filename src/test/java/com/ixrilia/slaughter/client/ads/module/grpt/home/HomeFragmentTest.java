/*
 * Tests the personal centre page of MainActivity against the test server. It covers each row's
 * target screen and type extra, signing out, the version row's update dialogs, and notices with
 * their read state. barIcon reaches the bar's right icon or its red dot by child index, and read
 * looks in noticeReads for a row matching a notice id and user u1. answerNotice and updateDialog
 * find the currently shown NoticeDialog or support AlertDialog through dialog. Clicks that reach
 * the server are followed by idle or await before anything is asserted.
 */
package com.ixrilia.slaughter.client.ads.module.grpt.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.AccountTest;
import com.ixrilia.slaughter.client.ads.LoginActivity;
import com.ixrilia.slaughter.client.ads.MainActivity;
import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.module.sl.aiticity.AdvertisementActivity;
import com.ixrilia.slaughter.client.ads.ui.NoticeDialog;

import org.junit.Test;

import java.util.Map;

public class HomeFragmentTest extends AccountTest {

    /** The bar's right icon (0) or its red dot (1). */
    private static View barIcon(View page, int which) {
        // Child 1 of action_bar_ll_right is itself a group, with the icon at index 0 and the dot
        // at index 1. Changing that layout breaks these indexes.
        return ((ViewGroup) ((ViewGroup) page.findViewById(R.id.action_bar_ll_right)).getChildAt(1)).getChildAt(which);
    }

    private static boolean read(String id) {
        // A notice counts as read only when one row pairs its id_key with usrid u1.
        return server.table("noticeReads").stream().anyMatch(r -> id.equals(r.get("id_key")) && "u1".equals(r.get("usrid")));
    }

    private static void answerNotice(int button) {
        // idle after the click lets the dialog's handler, and any work it queues, run before the
        // caller checks results.
        dialog(NoticeDialog.class, null).getButton(button).performClick();
        idle();
    }

    private static android.support.v7.app.AlertDialog updateDialog() {
        return dialog(android.support.v7.app.AlertDialog.class, null);
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        signIn();
        MainActivity main = start(intent(MainActivity.class));
        View page = personalCentre(main).getView();
        assertEquals("星禾一号客商", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        String opened = "";
        // Clicks each row in turn and records the started screen's name and type extra. Every row
        // must start an activity, or getNextStartedActivity returns null and the loop throws.
        for (View row : new View[]{page.findViewById(R.id.il_xgmm), page.findViewById(R.id.il_yzsj), page.findViewById(R.id.rv_basics),
                page.findViewById(R.id.il_ddwh), page.findViewById(R.id.il_smyz), page.findViewById(R.id.il_bzjjn), barIcon(page, 0)}) {
            row.performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            // replaceAll strips everything up to the last dot, so
            // .module.activity.EditPassWordActivity becomes EditPassWordActivity, followed by :n
            // from the type extra.
            opened += intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + ":" + intent.getStringExtra("type") + " ";
        }
        assertEquals("EditPassWordActivity:n RegisterActivity:updata RegisterActivity:updata AddressActivity:null ValidatePhoneActivity:null "
                + "NewDepositActivity:add_deposit AdvertisementActivity:null ", opened);
        page.findViewById(R.id.il_me).performClick();
        assertTrue(text(next(main)).contains("版本号：1.3.2"));
    }

    @Test
    public void signOutReturnsToLogin() throws Exception {
        signIn();
        // AUTO_ISCHECK is set to true first so that the test can see sign-out clear it.
        prefs("userInfoSnzd").edit().putBoolean("AUTO_ISCHECK", true).commit();
        MainActivity main = start(intent(MainActivity.class));
        personalCentre(main).getView().findViewById(R.id.tv_sign_out).performClick();
        assertEquals(LoginActivity.class, next(main).getClass());
        assertEquals("", God.TOKEN);
        assertFalse(prefs("userInfoSnzd").getBoolean("AUTO_ISCHECK", true));
        assertTrue(main.isFinishing());
    }

    @Test
    public void versionRowChecksTheUpdateInformationTheServerHolds() throws Exception {
        signIn();
        MainActivity main = start(intent(MainActivity.class));
        View version = personalCentre(main).getView().findViewById(R.id.rv_ver);
        // With the update info the server starts with, the row only toasts that the app is already
        // up to date.
        assertEquals("当前已是最新版本", toastAfter(version));

        Map<String, Object> info = server.table("updateInfo").get(0);
        // Raising the stored z_android_ver and z_android_vername makes the next click show the
        // update dialog with the new name. The later-update button closes it.
        info.put("z_android_ver", "35");
        info.put("z_android_vername", "1.4.0");
        version.performClick();
        await(() -> updateDialog() != null);
        assertTrue(text(updateDialog().getWindow().getDecorView()).contains("发现新版本：1.4.0"));
        click(updateDialog().getWindow().getDecorView(), "稍后更新");
        assertEquals(null, updateDialog());

        // With z_must set to 1, the dialog cannot be cancelled and its negative button is hidden,
        // leaving only the update-now button, which closes the dialog.
        info.put("z_must", "1");
        version.performClick();
        await(() -> updateDialog() != null);
        assertFalse(shadowOf(updateDialog()).isCancelable());
        assertEquals(View.GONE, updateDialog().getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        click(updateDialog().getWindow().getDecorView(), "立即更新");
        assertEquals(null, updateDialog());
    }

    @Test
    public void unreadNoticesShowTheirDotAndDialogs() throws Exception {
        signIn();
        // Notice O1 is seeded before the main screen starts. The test waits until its id appears
        // in the other_force_list preference and the bar's red dot is visible.
        addNotice("O1", "3", "1");
        MainActivity main = start(intent(MainActivity.class));
        await(() -> prefs("sp").getString("other_force_list", "").contains("O1"));
        View page = personalCentre(main).getView();
        await(() -> barIcon(page, 1).getVisibility() == View.VISIBLE);

        assertTrue(text(dialog(NoticeDialog.class, null).getWindow().getDecorView()).contains("公告O1"));
        answerNotice(AlertDialog.BUTTON_POSITIVE);
        // A positive answer empties the forced list to [] and records O1 as read on the server.
        await(() -> "[]".equals(prefs("sp").getString("other_force_list", "")));
        assertTrue(read("O1"));

        page.findViewById(R.id.fa).performClick();
        assertTrue(text(dialog(NoticeDialog.class, null).getWindow().getDecorView()).contains("平台使用提醒"));
        answerNotice(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(View.GONE, page.findViewById(R.id.fa).getVisibility());
        // The negative answer leaves N1 unread on the server.
        assertFalse(read("N1"));
    }

    @Test
    public void noticeListMarksNoticesRead() throws Exception {
        signIn();
        MainActivity main = start(intent(MainActivity.class));
        barIcon(personalCentre(main).getView(), 0).performClick();
        AdvertisementActivity list = next(main);
        RecyclerView rows = list.findViewById(R.id.swipe_target);
        // The list loads from the server, so the test waits for both rows. Their text is checked
        // in order, N2 first and then N1.
        await(() -> rows.getChildCount() == 2);
        assertEquals("春节放假安排\n发布时间：2026-12-10 09:00:00\n平台使用提醒\n发布时间：2026-12-01 09:00:00\n", text(rows));
        rows.getChildAt(0).performClick();
        // Opened from the list, the notice dialog has no negative button. N2 is recorded as read
        // while the dialog is open, and after the answer the row's fv_red marker becomes
        // invisible.
        assertEquals(View.GONE, dialog(NoticeDialog.class, null).getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        await(() -> read("N2"));
        answerNotice(AlertDialog.BUTTON_POSITIVE);
        assertEquals(View.INVISIBLE, rows.getChildAt(0).findViewById(R.id.fv_red).getVisibility());

        // The second row, N1, ends the same way: read on the server and its marker invisible.
        rows.getChildAt(1).performClick();
        answerNotice(AlertDialog.BUTTON_POSITIVE);
        await(() -> read("N1"));
        assertEquals(View.INVISIBLE, rows.getChildAt(1).findViewById(R.id.fv_red).getVisibility());
    }
}
