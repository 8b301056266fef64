/*
 * Tests publishing, editing and deleting tenders as the slaughterhouse publisher account, against
 * the server's tenders and units tables. signInPublisher also writes the unit dictionary into
 * preferences. pick sets the wheels of whatever picker is showing and presses its confirm button,
 * and confirm answers the confirmation dialog. tender finds a saved row by its title. Each test
 * fills the form, releases it, waits for the form to finish, then checks the stored row, the
 * result code and the publisher's list.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixrilia.slaughter.client.ads.AppTest;
import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.module.sl.auction.TenderListFragmentTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A tall screen, so that every view of the form is laid out. */
@Config(qualifiers = "h2000dp")
public class TenderReleaseTest extends AppTest {

    /** Signs in as the slaughterhouse's buyer, with the unit dictionary MainActivity caches at sign-in. */
    static void signInPublisher() throws Exception {
        // The dictionary is stored as JSON with a flag and the rows of the server's units table,
        // under the same key MainActivity uses. commit writes it synchronously, so it is in place
        // before the form reads it.
        signIn("13900000003", "abc12345", "1");
        Map<String, Object> dic = new LinkedHashMap<>();
        dic.put("flag", "true");
        dic.put("infos", server.table("units"));
        RuntimeEnvironment.getApplication().getSharedPreferences("sp", 0).edit().putString("getUnitDic", new Gson().toJson(dic)).commit();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Sets the wheels of the picker on show (the ones given, in order) and confirms it. */
    static void pick(Activity activity, int... values) {
        // The picker is taken to be the last child added to the content view. Its NumberPickers
        // are collected in view order, and values fill the first wheels, e.g. five values for
        // year, month, day, hour and minute.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        ViewGroup picker = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker, wheels);
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        // The confirm control is the third child of the bar nested two levels inside the picker.
        // Giving more values than there are wheels throws IndexOutOfBoundsException.
        ViewGroup bar = (ViewGroup) ((ViewGroup) picker.getChildAt(0)).getChildAt(0);
        bar.getChildAt(2).performClick();
    }

    /**
     * NumberPicker is itself a ViewGroup, so it is tested first. This stops the walk from going
     * into its inner children and keeps one entry per wheel.
     */
    private static void collect(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
    }

    /**
     * This returns the first row whose z_title matches, or null when none does, which the delete
     * test uses to show the row is gone.
     */
    static Map<String, Object> tender(String title) {
        for (Map<String, Object> t : server.table("tenders")) {
            if (title.equals(t.get("z_title"))) {
                return t;
            }
        }
        return null;
    }

    @Test
    public void publishesANewTenderWithAFile() throws Exception {
        signInPublisher();
        // The hub is opened with empty arguments. Its publish button is found through the tab
        // bar's parent.
        Activity hub = TenderListFragmentTest.openHub("", "");
        ((ViewGroup) hub.findViewById(R.id.customTab).getParent()).findViewById(R.id.fv).performClick();
        Activity form = start(shadowOf(hub).getNextStartedActivity());

        form.findViewById(R.id.bt_release).performClick();
        assertEquals("请把信息输入完整", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.tv_dtrade_type).performClick();
        // Choosing the trade type at index 1 also presets the unit field to a default. The unit is
        // then picked again, and the saved row must hold the unit name for index 2.
        pick(form, 1);
        assertEquals("车", ((TextView) form.findViewById(R.id.tv_num_unit)).getText().toString());
        form.findViewById(R.id.tv_num_unit).performClick();
        pick(form, 2);
        type(form, R.id.ev_title, "冷链物流招标");
        type(form, R.id.ev_goods, "冷链运输");
        type(form, R.id.ev_reference_price, "2000");
        type(form, R.id.ev_num, "10");
        type(form, R.id.ev_account_period, "30");
        type(form, R.id.ev_deposit, "300");
        type(form, R.id.ev_money_range, "10");
        type(form, R.id.ev_offer_num, "2");
        type(form, R.id.ev_tendering_unit, "屠宰场采购部");
        type(form, R.id.ev_adress, "港中路2号");
        type(form, R.id.ev_name, "赵六");
        type(form, R.id.ev_phone, "13900000003");
        type(form, R.id.ev_content, "按时到厂");
        form.findViewById(R.id.tv_choose_start).performClick();
        // Five values fill the date-time wheels. The start is saved in the form yyyy-MM-dd HH:mm.
        pick(form, 2030, 1, 1, 8, 0);
        form.findViewById(R.id.tv_choose_end).performClick();
        pick(form, 2030, 2, 1, 18, 0);
        form.findViewById(R.id.tv_choose_address).performClick();
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
        assertEquals("福建厦门思明区", ((TextView) form.findViewById(R.id.tv_choose_address)).getText().toString());
        File file = new File(form.getCacheDir(), "报价说明.txt");
        Files.write(file.toPath(), "报价含运费".getBytes(StandardCharsets.UTF_8));
        // The file button starts a chooser. Its intent is answered with RESULT_OK and the file's
        // Uri, as a picker app would answer it.
        form.findViewById(R.id.bt_flie).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        form.findViewById(R.id.bt_release).performClick();
        confirm();
        await(() -> tender("冷链物流招标") != null && form.isFinishing());
        Map<String, Object> saved = tender("冷链物流招标");
        assertEquals("物流", saved.get("z_dtrade_type"));
        assertEquals("吨", saved.get("z_unit_nm"));
        assertEquals("2030-01-01 08:00", saved.get("z_begin_date"));
        assertEquals("厦门", saved.get("z_city"));
        // The new row carries the publisher's staff id and audit mark "9". A new tender ends the
        // form with result code 1, where an edit gives 2.
        assertEquals("z1", saved.get("z_staff_id"));
        assertEquals("9", saved.get("z_audit_mark"));
        assertEquals(1, shadowOf(form).getResultCode());
        // Attachments are saved as a list of maps, and the first must name the chosen file.
        Map<?, ?> attached = (Map<?, ?>) ((List<?>) saved.get("zb_file")).get(0);
        assertEquals("报价说明.txt", attached.get("z_name"));

        // it shows in the publisher's list, as submitted
        RecyclerView list = TenderListFragmentTest.list(TenderListFragmentTest.openHub("", ""));
        await(() -> text(list).contains("冷链物流招标"));
        assertTrue(text(list).contains("已提交"));
    }

    @Test
    public void editsAndDeletesATender() throws Exception {
        signInPublisher();
        // The draft is a copy of a stored tender with id E1 and audit mark "0". The copy is added
        // to the table, so the server edits this same map.
        Map<String, Object> draft = new LinkedHashMap<>(tender("玉米原料采购招标"));
        draft.put("id_key", "E1");
        draft.put("z_title", "玉米草稿");
        draft.put("z_audit_mark", "0");
        server.table("tenders").add(draft);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TenderNoticeReleaseActivity.class);
        intent.putExtra("type", "edit_release");
        intent.putExtra("id_key", "E1");
        Activity form = start(intent);
        await(() -> ((TextView) form.findViewById(R.id.ev_title)).getText().toString().equals("玉米草稿"));
        assertEquals("招标文件.txt", ((TextView) form.findViewById(R.id.tv_file_name)).getText().toString());
        type(form, R.id.ev_title, "玉米采购(修订)");
        // the loaded record does not refill the trade type of a many-trade account: it is chosen again
        form.findViewById(R.id.tv_dtrade_type).performClick();
        pick(form, 0);
        form.findViewById(R.id.bt_release).performClick();
        confirm();
        await(() -> form.isFinishing());
        assertEquals("玉米采购(修订)", tender("玉米采购(修订)").get("z_title"));
        // The edit updates the draft map in place rather than adding a row. It sets the audit mark
        // to "9" and fills the city.
        assertEquals("9", draft.get("z_audit_mark"));
        assertEquals("厦门", draft.get("z_city"));
        assertEquals(2, shadowOf(form).getResultCode());

        // The same edit intent is started again. Deleting from it, once confirmed, removes the
        // row, which tender then no longer finds.
        Activity edit = start(intent);
        await(() -> ((TextView) edit.findViewById(R.id.ev_title)).getText().length() > 0);
        edit.findViewById(R.id.iv_del).performClick();
        confirm();
        await(() -> edit.isFinishing());
        assertNull(tender("玉米采购(修订)"));
    }
}
