/*
 * Tests the two-step registration and the edit of basic information, each driven as a user would
 * through pickers, a popup list, an address popup and text fields. Step one checks the input
 * locally, then checks the tax number and phone against existing users. Step two sends an SMS code
 * and creates the account, which is then able to log in. In edit mode ("updata") a change waits
 * for review until it is given up, and nothing is sent when the account's information never
 * loaded.
 */
package com.ixrilia.slaughter.client.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.entity.God;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

public class RegisterActivityTest extends AccountTest {

    /** Opens a one-wheel picker by its field (once the picker exists), turns the wheel to index and confirms. */
    private static void pick(Activity screen, int field, int index) throws Exception {
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The picker is added as a new child of the content root, so the child count before the
        // click tells which child is the new picker.
        int before = content.getChildCount();
        // The click is repeated until the picker appears, because it opens only once the field's
        // choices exist.
        await(() -> {
            screen.findViewById(field).performClick();
            return content.getChildCount() > before;
        });
        // Inside the new child, the first view holds the picker, and the picker's second child is
        // its wheel; index 1 picks the wheel's second entry.
        ViewGroup picker = (ViewGroup) ((ViewGroup) content.getChildAt(before)).getChildAt(0);
        ((NumberPicker) picker.getChildAt(1)).setValue(index);
        click(picker, "确定");
    }

    private static View popup() {
        // Popups are read from the application's shadow, which records the latest PopupWindow
        // shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Fills step one as a user does: the pickers, the industry list, the address and the text fields. */
    private static void fillStepOne(Activity screen, String taxNo, String phone) throws Exception {
        pick(screen, R.id.tv_card_type, 1);
        pick(screen, R.id.tv_account_type, 0);
        // The industry popup holds its list as the second child; the first entry is checked and
        // then confirmed with "完成".
        screen.findViewById(R.id.tv_industry_type).performClick();
        ((ListView) ((ViewGroup) popup()).getChildAt(1)).setItemChecked(0, true);
        click(popup(), "完成");
        screen.findViewById(R.id.tv_choose_address).performClick();
        // Confirms the address popup's default choice, which the login test below reads back as
        // 福建厦门思明区.
        click(popup(), "确定");
        type(screen, R.id.ev_company_name, "星禾三号客商");
        type(screen, R.id.ev_idcard, taxNo);
        type(screen, R.id.ev_name, "赵六");
        type(screen, R.id.ev_phone, phone);
        type(screen, R.id.ev_address, "软件园4号");
    }

    @Test
    public void registersInTwoStepsAndTheNewAccountLogsIn() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.tv_register).performClick();
        // Step one opens from the login screen's register link.
        RegisterActivity one = next(login);
        fillStepOne(one, "91350200MA2YYYYY2B", "13900000008");
        one.findViewById(R.id.bt_register).performClick();
        RegisterTwoActivity two = next(one);

        // Sending the code succeeds, and the button then counts down with text that starts "还剩".
        assertEquals("发送成功", toastAfter(two.findViewById(R.id.bt_code)));
        assertTrue(((TextView) two.findViewById(R.id.bt_code)).getText().toString().startsWith("还剩"));
        type(two, R.id.ev_password, "abc33333");
        type(two, R.id.ev_confirm_password, "abc33333");
        // The code is read from the server's smsCodes table, just as a user would read it from the
        // SMS.
        type(two, R.id.ev_code, (String) server.table("smsCodes").get(0).get("code"));
        assertEquals("注册成功", toastAfter(two.findViewById(R.id.bt_register)));
        assertTrue(two.isFinishing());
        // Step one opened step two for a result; handing it result code 666 makes step one finish
        // as well.
        shadowOf(one).receiveResult(shadowOf(one).getNextStartedActivityForResult().intent, 666, null);
        assertTrue(one.isFinishing());

        assertEquals(MainActivity.class, logIn(openLogin(), "13900000008", "abc33333").getClass());
        // A self-registered account comes back with type "2", and the default address is stored as
        // province, city and area.
        assertEquals("2", God.sInfoBean.getType());
        assertEquals("福建厦门思明区", God.sInfoBean.getRegInfo().getProv() + God.sInfoBean.getRegInfo().getCity() + God.sInfoBean.getRegInfo().getArea());
    }

    @Test
    public void registrationRefusesWrongOrMissingInput() throws Exception {
        RegisterActivity one = start(intent(RegisterActivity.class).putExtra("type", "register"));
        View next = one.findViewById(R.id.bt_register);
        // Checks run in this order: tax or ID number, phone, completeness, then the two server
        // checks for a number already in use.
        assertEquals("税号或身份证号错误", toastAfter(next));
        type(one, R.id.ev_idcard, "110101199001011234");
        assertEquals("手机号错误", toastAfter(next));
        type(one, R.id.ev_phone, "13900000008");
        assertEquals("请把信息输入完整", toastAfter(next));
        fillStepOne(one, "91350200MA2XXXXX1A", "13900000008");
        // 91350200MA2XXXXX1A already belongs to the signed-in test user, the same value found in
        // updataUserBean in MainActivityTest.
        assertEquals("该税号或身份证号已注册", toastAfter(next));
        type(one, R.id.ev_idcard, "91350200MA2YYYYY2B");
        type(one, R.id.ev_phone, "13900000001");
        // 13900000001 is the phone used by the login tests, so it counts as taken.
        assertEquals("该手机号已注册", toastAfter(next));

        RegisterTwoActivity two = start(intent(RegisterTwoActivity.class).putExtra("phone", "13900000008"));
        View register = two.findViewById(R.id.bt_register);
        // Step two checks in this order: empty fields, mismatched passwords, then a wrong code.
        assertEquals("必填项不能为空", toastAfter(register));
        type(two, R.id.ev_password, "abc33333");
        type(two, R.id.ev_confirm_password, "abc33334");
        assertEquals("两次输入密码不一致", toastAfter(register));
        type(two, R.id.ev_confirm_password, "abc33333");
        type(two, R.id.ev_code, "000000");
        assertEquals("验证码错误", toastAfter(register));
        // None of the refused attempts created a user.
        assertTrue(server.table("users").stream().noneMatch(u -> "13900000008".equals(u.get("logid"))));
    }

    @Test
    public void editsBasicInformationUnderReviewAndGivesTheEditUp() throws Exception {
        signIn();
        RegisterActivity edit = start(intent(RegisterActivity.class).putExtra("type", "updata"));
        // Edit mode fills the form from the stored user, so the test waits for the company name
        // before typing.
        await(() -> "星禾一号客商".equals(((EditText) edit.findViewById(R.id.ev_company_name)).getText().toString()));
        type(edit, R.id.ev_company_name, "星禾一号客商（厦门）");
        assertEquals("提交成功，等待审核", toastAfter(edit.findViewById(R.id.bt_register)));
        await(edit::isFinishing);
        Map<String, Object> pending = server.table("infoUpdates").get(0);
        // The pending change is stored with z_state "9", which the screens read as under review.
        assertEquals("星禾一号客商（厦门）9", pending.get("commpay_nm") + "" + pending.get("z_state"));

        MainActivity main = start(intent(MainActivity.class));
        // The personal centre shows the pending review.
        assertEquals("审核中", ((TextView) personalCentre(main).getView().findViewById(R.id.tv_basics_right)).getText().toString());

        RegisterActivity again = start(intent(RegisterActivity.class).putExtra("type", "updata"));
        // Reopening the edit shows the top banner together with the pending name instead of the
        // stored one.
        await(() -> again.findViewById(R.id.rv_top).getVisibility() == View.VISIBLE);
        assertEquals("星禾一号客商（厦门）", ((EditText) again.findViewById(R.id.ev_company_name)).getText().toString());
        again.findViewById(R.id.tv_give_up).performClick();
        // Giving up needs the dialog's confirm button.
        assertEquals("已放弃修改", toastAfter(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm)));
        await(again::isFinishing);
        assertTrue(server.table("infoUpdates").isEmpty());
        // Giving up removes the pending row and brings the cached user back to z_state "1".
        assertTrue(prefs("sp").getString("updataUserBean", "").contains("\"z_state\":\"1\""));
    }

    @Test
    public void savingAnEditWhoseInformationNeverCameSendsNothing() throws Exception {
        // This account's information never fills the edit form, so saving must not send an update.
        signIn("13900000002", "123456", "1");
        RegisterActivity edit = start(intent(RegisterActivity.class).putExtra("type", "updata"));
        fillStepOne(edit, "91350200MA2YYYYY2B", "13900000002");
        edit.findViewById(R.id.bt_register).performClick();
        // Lets any request run before checking that none reached the server.
        idle();
        assertTrue(server.table("infoUpdates").isEmpty());
    }
}
