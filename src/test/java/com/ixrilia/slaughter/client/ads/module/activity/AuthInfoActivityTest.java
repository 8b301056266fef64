/*
 * Robolectric tests of how the main screen shows real-name status. A user with a row in the test
 * server's authentications table sees the il_smyz row marked verified and gets no prompt, and
 * clicking the row opens AuthInfoActivity with the name, a masked ID number and a masked phone.
 * That screen's bt_return then starts ValidatePhoneActivity. A user with no row gets the
 * not-verified dialog instead, and its positive button starts ValidatePhoneActivity. The row is
 * seeded before the main screen starts.
 */
package com.ixrilia.slaughter.client.ads.module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.ixrilia.slaughter.client.ads.AppTest;
import com.ixrilia.slaughter.client.ads.MainActivity;
import com.ixrilia.slaughter.client.ads.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.LinkedHashMap;
import java.util.Map;

public class AuthInfoActivityTest extends AppTest {

    @Test
    public void verifiedIdentityOpensFromPersonalCentre() throws Exception {
        // bank_card is left empty; the other fields are the ones the info screen is expected to
        // show.
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", "u1");
        row.put("vou_name", "张三");
        row.put("id_no", "110101199001011234");
        row.put("bank_card", "");
        row.put("vou_phone", "13900000001");
        server.table("authentications").add(row);
        signIn();
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("flag", 3));
        // The verified label arrives some time after the screen opens, so the test waits for it
        // rather than asserting at once.
        await(() -> text(main.findViewById(R.id.il_smyz)).contains("已认证"));
        // No real-name prompt over this main screen (an answer to an earlier test may still show one elsewhere).
        Dialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt == null || prompt.getOwnerActivity() != main);
        main.findViewById(R.id.il_smyz).performClick();
        Activity info = start(shadowOf(main).getNextStartedActivity());
        assertEquals(AuthInfoActivity.class, info.getClass());
        // Masking keeps the first four and last four ID digits, so 110101199001011234 becomes 1101
        // plus ten stars plus 1234. The phone keeps its first three and last four digits, so
        // 13900000001 shows as 139****0001.
        assertTrue(text(info), text(info).contains("张三\n1101**********1234\n139****0001\n"));
        info.findViewById(R.id.bt_return).performClick();
        // This is the same screen the unverified path reaches.
        assertEquals(ValidatePhoneActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unverifiedUserIsAskedToVerify() throws Exception {
        signIn();
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // With no authentications row the main screen raises the not-verified dialog on its own.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您还未实名认证", shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle lets the button's handler run before the started activity is read.
        idle();
        assertEquals(ValidatePhoneActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
