package com.ixrilia.slaughter.client.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.entity.God;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AccountTest {

    /**
     * Clicks the index-th clickable span in text, starts the activity that login then queued, and
     * gives "ActivityName url" from that page's WebView; each call takes the next queued intent.
     */
    private static String openLink(Activity login, TextView text, int index) throws Exception {
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[index].onClick(text);
        Activity page = start(shadowOf(login).getNextStartedActivity());
        return page.getClass().getSimpleName() + " " + shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void firstRunAsksForConsentBeforeLogin() throws Exception {
        Activity login = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        TextView links = dialog.findViewById(R.id.tv_argeen);
        assertEquals("AWAgreementActivity " + server.url() + "web/checking/protocolOfUsage.html", openLink(login, links, 0));
        assertEquals("WebViewActivity " + server.url() + "policy/yszc/", openLink(login, links, 1));

        // The confirm button stays disabled until the consent box is ticked.
        assertFalse(dialog.findViewById(R.id.bt_argeen).isEnabled());
        ((CheckBox) dialog.findViewById(R.id.cb_argeen)).setChecked(true);
        dialog.findViewById(R.id.bt_argeen).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        // Clearing the recorded dialogs means a null at the next check proves the relaunch showed
        // no consent dialog, because consent is kept between launches.
        ShadowDialog.reset();
        assertTrue(launch().findViewById(R.id.btn_login).isEnabled());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void userLogsInRemembersAndLogsInAutomatically() throws Exception {
        // Ticking both boxes turns on remembering the account and automatic login for the next
        // start.
        LoginActivity login = openLogin();
        ((CheckBox) login.findViewById(R.id.cb_remeber)).setChecked(true);
        ((CheckBox) login.findViewById(R.id.cb_zd)).setChecked(true);
        assertEquals(MainActivity.class, logIn(login, "13900000001", "abc12345").getClass());
        assertTrue(login.isFinishing());
        assertEquals("u1", God.sInfoBean.getUsrid());
        assertTrue(server.sessions.containsKey(God.TOKEN));

        // With the token emptied, the session check at the end can only pass if the second screen
        // got a new token from the remembered credentials.
        God.TOKEN = "";
        LoginActivity again = start(intent(LoginActivity.class));
        assertEquals("13900000001", ((EditText) again.findViewById(R.id.et_name)).getText().toString());
        assertEquals(MainActivity.class, next(again).getClass());
        assertTrue(server.sessions.containsKey(God.TOKEN));
    }

    @Test
    public void administratorAndTouristLogIn() throws Exception {
        LoginActivity login = openLogin();
        // This toggle switches to administrator mode, and the label then reads 管理员.
        login.findViewById(R.id.rv_exchange).performClick();
        assertEquals("管理员", ((TextView) login.findViewById(R.id.tv_ordinary)).getText().toString());
        logIn(login, "admin", "admin123");
        // Administrator accounts come back with type "8".
        assertEquals("8", God.sInfoBean.getType());

        LoginActivity other = openLogin();
        // Tourist entry needs no credentials and still reaches MainActivity.
        other.findViewById(R.id.tv_tourist).performClick();
        assertEquals(MainActivity.class, next(other).getClass());
        assertEquals("游客", God.sInfoBean.getKf_name());
    }

    @Test
    public void wrongOrMissingPasswordKeepsTheLoginScreen() throws Exception {
        LoginActivity login = openLogin();
        // A null from logIn means the screen stayed, because no next activity was started.
        assertNull(logIn(login, "13900000001", ""));
        assertEquals("账号密码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(logIn(login, "13900000001", "wrong123"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // Without the administrator toggle, the administrator's credentials are refused like a
        // wrong password.
        assertNull(logIn(login, "admin", "admin123"));
        assertEquals("用户不存在或密码错误", ShadowToast.getTextOfLatestToast());
        // No failed attempt leaves a token behind.
        assertEquals("", God.TOKEN);
    }
}
