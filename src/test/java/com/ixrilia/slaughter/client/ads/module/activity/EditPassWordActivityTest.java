/*
 * Tests the password change screen, both from the personal centre and as a forced step after
 * logging in with a weak password. Each test checks the users table on the test server and the
 * PASSWORD preference. change fills the old, new and confirm fields of their ItemLayouts and
 * returns the toast raised by the submit control. That lets each validation message be asserted in
 * the order the screen checks them.
 */
package com.ixrilia.slaughter.client.ads.module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ixrilia.slaughter.client.ads.AccountTest;
import com.ixrilia.slaughter.client.ads.MainActivity;
import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.ui.ItemLayout;
import com.ixrilia.slaughter.client.ads.util.StringUtil;

import org.junit.Test;

public class EditPassWordActivityTest extends AccountTest {

    private static String change(Activity screen, String old, String pwd, String confirm) throws Exception {
        ((ItemLayout) screen.findViewById(R.id.il_jmm)).setEditText(old);
        ((ItemLayout) screen.findViewById(R.id.il_xmm)).setEditText(pwd);
        ((ItemLayout) screen.findViewById(R.id.il_xmm_confirm)).setEditText(confirm);
        // The submit control is found by position, as the fourth child of il_jmm's parent, so
        // reordering that layout breaks this helper.
        return toastAfter(((ViewGroup) screen.findViewById(R.id.il_jmm).getParent()).getChildAt(3));
    }

    private static Object storedPassword(String logid) {
        // Finds the user by logid; get throws if no user has that logid.
        return server.table("users").stream().filter(u -> logid.equals(u.get("logid"))).findFirst().get().get("pwd");
    }

    @Test
    public void changesThePasswordFromThePersonalCentre() throws Exception {
        // A password with both letters and digits leads straight to the main screen, unlike the
        // six-digit one below.
        MainActivity main = (MainActivity) logIn(openLogin(), "13900000001", "abc12345");
        personalCentre(main).getView().findViewById(R.id.il_xgmm).performClick();
        EditPassWordActivity screen = next(main);
        assertEquals("修改成功", change(screen, "abc12345", "abc99999", "abc99999"));
        assertTrue(screen.isFinishing());
        assertEquals("abc99999", storedPassword("13900000001"));
        assertEquals("abc99999", prefs("userInfoSnzd").getString("PASSWORD", ""));
    }

    @Test
    public void aWeakPasswordMustBeChangedAfterLogin() throws Exception {
        MainActivity main = (MainActivity) logIn(openLogin(), "13900000002", "123456");
        // After the weak login, the main screen itself starts EditPassWordActivity with type y.
        // That screen hides the first child of its bar, which type n does not.
        EditPassWordActivity screen = next(main);
        assertEquals("y", screen.getIntent().getStringExtra("type"));
        assertEquals(View.GONE, ((ViewGroup) screen.findViewById(R.id.base_bar)).getChildAt(0).getVisibility());
        assertEquals("修改成功", change(screen, "123456", "abc45678", "abc45678"));
        assertEquals("abc45678", storedPassword("13900000002"));
        // Once the change is saved, needModifyPassword no longer asks for another change.
        assertFalse(StringUtil.needModifyPassword(main));
    }

    @Test
    public void checksEachFieldAndTheOldPasswordBeforeSending() throws Exception {
        signIn();
        // PASSWORD is seeded by hand because no login ran to save it.
        prefs("userInfoSnzd").edit().putString("PASSWORD", "abc12345").commit();
        EditPassWordActivity screen = start(intent(EditPassWordActivity.class).putExtra("type", "n"));
        // Checks run in this order: an empty old password, an empty new one, format (1234567 has
        // no letter), a mismatched confirmation, then a wrong old password. None of them changes
        // the stored password.
        assertEquals("请输入旧密码", change(screen, "", "", ""));
        assertEquals("请输入新密码", change(screen, "abc12345", "", ""));
        assertEquals("密码为6到18个字符，必须同时包含字母和数字", change(screen, "abc12345", "1234567", "1234567"));
        assertEquals("两次密码不一致，请重新输入", change(screen, "abc12345", "abc99999", "abc88888"));
        assertEquals("修改失败，旧密码不正确，请重新输入", change(screen, "abc00000", "abc99999", "abc99999"));
        assertEquals("abc12345", storedPassword("13900000001"));
    }
}
