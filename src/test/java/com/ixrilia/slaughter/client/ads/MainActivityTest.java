package com.ixrilia.slaughter.client.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.entity.NoticeInfoNotReadBean;
import com.ixrilia.slaughter.client.ads.util.StringUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import server.StubServer;

public class MainActivityTest extends AccountTest {

    /** Clicks a tab and gives the page then shown; only that tab is marked. */
    private static int clickTab(MainActivity main, int index) {
        ViewGroup tabs = main.findViewById(R.id.customTab);
        tabs.getChildAt(index).performClick();
        // Lets the pager's page change run before the page and the tab marks are read.
        idle();
        int page = ((ViewPager) main.findViewById(R.id.vp)).getCurrentItem();
        // The tab bar is expected to hold exactly four tabs, one per pager page.
        for (int i = 0; i < 4; i++) {
            assertEquals(i == page, tabs.getChildAt(i).isSelected());
        }
        return page;
    }

    /** Confirms the push dialog with this text and gives what it opened. */
    private static String confirmPush(MainActivity main, String content) {
        dialog(AlertDialog.class, content).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent detail = shadowOf(main).getNextStartedActivity();
        // Strips everything up to the last dot from the class name, so the result reads like
        // "TenderDetailsActivity T9 all_list_detail".
        return detail.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + detail.getStringExtra("id_key") + " " + detail.getStringExtra("type");
    }

    @Test
    public void tabsAndPagesStayInStepAndPageOneIsForTypeTwoOnly() throws Exception {
        signIn();
        MainActivity main = start(intent(MainActivity.class));
        // For the default account, tab index and page index are the same.
        assertEquals(2, clickTab(main, 2));
        assertEquals(1, clickTab(main, 1));
        assertEquals(3, clickTab(main, 3));
        // The "flag" extra picks the page shown at start, here page 3.
        assertEquals(3, ((ViewPager) start(intent(MainActivity.class).putExtra("flag", 3)).findViewById(R.id.vp)).getCurrentItem());

        // For the account signed in with these arguments, tab 1 is refused: the pager stays on
        // page 0 and a toast says the type is unsupported.
        signIn("13900000002", "123456", "1");
        MainActivity other = start(intent(MainActivity.class));
        assertEquals(0, clickTab(other, 1));
        assertEquals("账号类型不支持", ShadowToast.getTextOfLatestToast());
        assertEquals(2, clickTab(other, 2));
    }

    @Test
    public void loadsUnitsUserInfoAndSortsUnreadNotices() throws Exception {
        signIn();
        // Each row holds a preference key, the notice id expected under it, and the two codes
        // passed to addNotice; for example "2","1" must land only in bid_force_list.
        String[][] lists = {{"feed_force_list", "F1", "1", "1"}, {"feed_remind_list", "F2", "1", "2"}, {"bid_force_list", "B1", "2", "1"},
                {"bid_remind_list", "B2", "2", "2"}, {"other_force_list", "O1", "3", "1"}, {"other_remind_list", "N1", "3", "2"}};
        // Only the first five rows are added as notices, while the loop below checks all six keys.
        for (int i = 0; i < 5; i++) {
            addNotice(lists[i][1], lists[i][2], lists[i][3]);
        }
        start(intent(MainActivity.class));
        // The lists arrive in the background, so the test waits until the last notice key, the
        // unit dictionary and the user bean are all stored.
        await(() -> prefs("sp").contains("other_force_list") && prefs("sp").contains("getUnitDic") && prefs("sp").contains("updataUserBean"));
        assertTrue(prefs("sp").getString("getUnitDic", "").contains("公斤"));
        assertTrue(prefs("sp").getString("updataUserBean", "").contains("91350200MA2XXXXX1A"));
        for (String[] list : lists) {
            // Each key must hold exactly one notice, so no notice is filed under two lists.
            List<NoticeInfoNotReadBean.InfosBean> notices = StringUtil.toNoticeList(prefs("sp").getString(list[0], ""));
            assertEquals(list[0], 1, notices.size());
            assertEquals(list[1], notices.get(0).getId_key());
        }
    }

    @Test
    public void startedWithExtrasRestoresTheSessionAndShowsThePushThatOpenedIt() throws Exception {
        signIn();
        // Dropping the cached user shows that the activity restores it by itself when started with
        // extras.
        God.sInfoBean = null;
        // Push type "0" with id T9 should open the tender details with type "all_list_detail".
        MainActivity main = start(intent(MainActivity.class).putExtra(JPushInterface.EXTRA_ALERT, "{\"id\":\"T9\",\"type\":\"0\",\"content\":\"新的招标\"}"));
        assertEquals("u1", God.sInfoBean.getUsrid());
        assertEquals("TenderDetailsActivity T9 all_list_detail", confirmPush(main, "新的招标"));
        // Waits for the background loading to end before the test returns.
        await(() -> prefs("sp").contains("other_remind_list"));
    }

    @Test
    public void pushSetsAliasAndTagAndAReceivedMessageOpensItsAuction() throws Exception {
        signIn();
        MainActivity main = start(intent(MainActivity.class));
        // The push alias is the user id, and the single tag is "real".
        assertEquals("u1", JPushInterface.getAlias());
        assertEquals("[real]", JPushInterface.getTags().toString());
        // the push service's custom message, as it sends it to the app's receiver
        main.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(main.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"id\":\"A7\",\"type\":\"1\",\"content\":\"新的拍卖\"}"));
        // Delivers the broadcast so the receiver can show its dialog.
        idle();
        // Push type "1" opens the auction details with type "auction".
        assertEquals("AuctionDetailsActivity A7 auction", confirmPush(main, "新的拍卖"));
    }

    @Test
    public void backOnceWarnsAndALostSessionLeadsBackToLogin() throws Exception {
        signIn();
        MainActivity main = start(intent(MainActivity.class));
        // The first back press is not consumed and only warns, so the activity keeps running.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // Dropping every server session makes the current token invalid, so the next start falls
        // back to login with a "token失效" toast.
        server.sessions.clear();
        assertEquals(LoginActivity.class, next(start(intent(MainActivity.class))).getClass());
        assertEquals("token失效", ShadowToast.getTextOfLatestToast());

        signIn();
        // The unit dictionary now answers 401 with a message, which must also lead back to login.
        server.route("ztb/getUnitDic", call -> new StubServer.Status(401, StubServer.fail("账号已在别处登录")));
        try {
            MainActivity other = start(intent(MainActivity.class));
            await(() -> "账号已在别处登录".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(LoginActivity.class, next(other).getClass());
        } finally {
            // server is shared by the helpers, so the normal route, which answers from the "units"
            // table, is put back even when an assertion fails.
            server.route("ztb/getUnitDic", call -> {
                Map<String, Object> answer = StubServer.ok("查询成功", null);
                answer.put("infos", server.table("units"));
                return answer;
            });
        }
    }
}
