/*
 * Robolectric tests of ValidatePhoneActivity, opened from the personal centre after signIn. They
 * cover the field errors, the agreement tick that enables the button, the check of the ID number
 * against the login's, the carrier check done through the server, and the three agreement links.
 * openFromPersonalCentre and fill are static so that other tests can open and fill the screen the
 * same way.
 */
package com.ixrilia.slaughter.client.ads.module.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.AppTest;
import com.ixrilia.slaughter.client.ads.MainActivity;
import com.ixrilia.slaughter.client.ads.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class ValidatePhoneActivityTest extends AppTest {

    /** Signs in, opens the personal centre and its 实名认证 row. */
    static Activity openFromPersonalCentre() throws Exception {
        signIn();
        // The test relies on flag 3 showing the page that holds the il_smyz row.
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("flag", 3));
        main.findViewById(R.id.il_smyz).performClick();
        return start(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Fills only the three fields; ticking the agreement is left to each test.
     */
    static void fill(Activity screen, String name, String idCard, String phone) {
        ((EditText) screen.findViewById(R.id.et_name)).setText(name);
        ((EditText) screen.findViewById(R.id.et_idcard)).setText(idCard);
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
    }

    @Test
    public void matchingPhoneCheckLeadsToCertification() throws Exception {
        Activity screen = openFromPersonalCentre();
        assertEquals(ValidatePhoneActivity.class, screen.getClass());
        fill(screen, "张三", "110101199001011234", "13900000001");
        // The agreement must be ticked, or btn_identify stays disabled.
        screen.findViewById(R.id.iv_check).performClick();
        screen.findViewById(R.id.btn_identify).performClick();
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CertificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("手机号认证通过！", ShadowToast.getTextOfLatestToast());
        // The ID number is handed on to CertificationActivity as the idCard extra.
        assertEquals("110101199001011234", next.getStringExtra("idCard"));
        // the button stays locked for the countdown, from the first submission on
        TextView button = screen.findViewById(R.id.btn_identify);
        // After the countdown text shows, 1.5 seconds of ticks are let run, and the button is
        // still not clickable.
        await(() -> button.getText().toString().endsWith("s后重新认证"));
        Thread.sleep(1500);
        idle();
        assertEquals(false, button.isClickable());
        ReflectionHelpers.setField(screen, "counting", false);
    }

    /**
     * Returns null when the field has no error set, so an assertion can tell "no error" apart from
     * an empty message.
     */
    private static String error(Activity screen, int id) {
        CharSequence error = ((EditText) screen.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void fieldRulesAgreementAndTheLoginsIdNumber() throws Exception {
        Activity screen = openFromPersonalCentre();
        // The button is disabled until the agreement is ticked. Each tap toggles it, so two taps
        // leave it off and the third turns it on.
        assertEquals(false, screen.findViewById(R.id.btn_identify).isEnabled());
        screen.findViewById(R.id.iv_check).performClick();
        screen.findViewById(R.id.iv_check).performClick();
        assertEquals(false, screen.findViewById(R.id.btn_identify).isEnabled());
        screen.findViewById(R.id.iv_check).performClick();

        // An empty name, a 10-digit ID number and a 3-digit phone each get their own field error
        // from one submission.
        fill(screen, "", "1101011990", "139");
        screen.findViewById(R.id.btn_identify).performClick();
        assertEquals("姓名不能为空\n至少输入2个字符", error(screen, R.id.et_name));
        assertEquals("请输入18位证件号", error(screen, R.id.et_idcard));
        assertEquals("请输入11位手机号", error(screen, R.id.et_phone));

        // An ID number that differs from the login's (…1234) is refused with a toast before
        // anything is sent on, and no screen opens.
        fill(screen, "张三", "110101199001019999", "13900000001");
        screen.findViewById(R.id.btn_identify).performClick();
        assertEquals("畜牧平台：身份证信息与档案中不一致，请重新修改", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void carrierRecordThatDoesNotMatchIsRefused() throws Exception {
        Activity screen = openFromPersonalCentre();
        // The carrier record matches …0001, so …0000 is refused in a dialog and no screen opens.
        fill(screen, "张三", "110101199001011234", "13900000000");
        screen.findViewById(R.id.iv_check).performClick();
        screen.findViewById(R.id.btn_identify).performClick();
        await(() -> dialogText().contains("手机运营商：手机认证不通过，请重新修改"));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theThreeAgreementsOpen() throws Exception {
        Activity screen = openFromPersonalCentre();
        TextView protocol = screen.findViewById(R.id.tv_protocol);
        // The three links, in order, are the statement, the usage agreement and the privacy page.
        ClickableSpan[] links = ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class);
        // The statement needs the typed data, so with an empty name only a toast appears and
        // nothing opens.
        links[0].onClick(protocol);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        fill(screen, "张三", "110101199001011234", "13900000001");
        links[0].onClick(protocol);
        // The statement url carries the user id, the ID number, the name and the phone, followed
        // by a date.
        assertEquals(true, page(screen).startsWith(server.url() + "web/checking/statement_jsp?userId=u1&idNo=110101199001011234&userName=张三&phone=13900000001&date="));
        links[1].onClick(protocol);
        assertEquals(server.url() + "web/checking/protocolOfUsage.html", page(screen));
        links[2].onClick(protocol);
        assertEquals(server.url() + "web/checking/privacyProtection.html", page(screen));
    }

    /**
     * Starts the screen the link opened, checks that it is ProtocolActivity and returns the url
     * its WebView last loaded.
     */
    private static String page(Activity screen) throws Exception {
        Activity page = start(shadowOf(screen).getNextStartedActivity());
        assertEquals(ProtocolActivity.class, page.getClass());
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }
}
