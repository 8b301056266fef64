/*
 * Drives the auction release form end to end. Fields are typed, wheel pickers are turned and
 * confirmed through tap(), a cover comes from a faked gallery and a wall photo from a faked
 * camera, and the saved row and uploaded cover are then read back from the test server. tap() and
 * collect() walk a view tree depth-first, and picker() finds the bottom picker a click has just
 * added. The second test leaves permissions ungranted, so the permission request comes before any
 * gallery intent.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.entity.God;
import com.ixrilia.slaughter.client.ads.net.RetrofitManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Publishing an auction from my published auctions: fields, pickers, photos; it then shows in the lists. */
public class AuctionReleaseTest extends AuctionTest {

    /** Turns the wheels under root to the values given, then clicks the last view there showing that text. */
    static void tap(View root, String shown, Integer... values) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        // Wheels take the values in depth-first order: the first NumberPicker met gets values[0];
        // pickers beyond the values keep their own value, and surplus values are ignored.
        int wheel = 0;
        for (View v : views) {
            if (v instanceof NumberPicker && wheel < values.length) {
                ((NumberPicker) v).setValue(values[wheel++]);
            }
        }
        // Searching from the end clicks the last matching TextView in depth-first order, so the
        // view added last wins when several show the same text; with no match nothing is clicked.
        for (int i = views.size() - 1; i >= 0; i--) {
            if (views.get(i) instanceof TextView && ((TextView) views.get(i)).getText().toString().equals(shown)) {
                views.get(i).performClick();
                return;
            }
        }
    }

    /**
     * Adds root before its children, so the list follows a preorder walk of the tree.
     */
    static void collect(View root, List<View> out) {
        out.add(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            collect(((ViewGroup) root).getChildAt(i), out);
        }
    }

    /** The bottom picker the screen shows last. */
    static View picker(Activity screen) {
        // Relies on the picker being added as the content frame's last child.
        ViewGroup content = screen.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void publishesAnAuctionWithPhotos() throws Exception {
        signIn();
        // Stores the server's own unit dictionary under "getUnitDic" before the form opens; wheel
        // value 1 below ends up saved as 公斤.
        RuntimeEnvironment.getApplication().getSharedPreferences("sp", 0).edit().putString("getUnitDic",
                RetrofitManager.getService(RuntimeEnvironment.getApplication()).getUnitDic(God.TOKEN).toBlocking().first().string()).commit();
        // Camera and storage permissions are granted and external storage mounted, so the photo
        // choices go on to the camera and gallery; the last test leaves them out.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MyAuctionReleaseListActivity mine = start(new Intent(RuntimeEnvironment.getApplication(), MyAuctionReleaseListActivity.class));
        mine.findViewById(R.id.tv_release).performClick();
        Intent intent = shadowOf(mine).getNextStartedActivity();
        AuctionReleaseActivity release = start(intent);

        // Fields and values pair by index, so both arrays must keep the same length and order.
        int[] fields = {R.id.ev_title, R.id.ev_address, R.id.ev_goods_name, R.id.ev_up_num, R.id.ev_deposit, R.id.ev_start_price,
                R.id.ev_range, R.id.ev_contacts, R.id.ev_contacts_phone, R.id.ev_explain};
        String[] values = {"新发布生猪拍卖", "中山路3号", "三元猪", "60", "600", "16", "0.5", "张三", "13900000001", "现货"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) release.findViewById(fields[i])).setText(values[i]);
        }
        release.findViewById(R.id.tv_choose_address).performClick();
        // No wheel values are given, so the address popup confirms its default province and city,
        // which the saved row shows below.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "确定");
        release.findViewById(R.id.tv_num_unit).performClick();
        // Unit wheel value 1 is saved as 公斤.
        tap(picker(release), "确定", 1);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        release.findViewById(R.id.tv_choose_start).performClick();
        // Only the year wheel is turned for the start, to last year.
        tap(picker(release), "确定", year - 1);
        release.findViewById(R.id.tv_choose_end).performClick();
        // Wheels run year, month, day, hour, minute; month 6 is saved as 06, so months are
        // one-based, giving an end of next year's 06-30 18:00.
        tap(picker(release), "确定", year + 1, 6, 30, 18, 0);
        release.findViewById(R.id.tv_up_time).performClick();
        // The listing time is saved in z_date as next year's 07-01 08:00.
        tap(picker(release), "确定", year + 1, 7, 1, 8, 0);

        // the cover from the gallery
        release.findViewById(R.id.rv_photo).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从手机相册选择");
        Intent gallery = shadowOf(release).getNextStartedActivity();
        File cover = File.createTempFile("cover", ".jpg");
        Files.write(cover.toPath(), jpeg());
        Uri uri = Uri.parse("content://gallery.example/images/3");
        // The gallery answers with a content URI; the resolver shadow maps it to a cursor whose
        // DATA column holds the temp file's path.
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
        cursor.setResults(new Object[][]{{cover.getPath()}});
        shadowOf(release.getContentResolver()).setCursor(uri, cursor);
        shadowOf(release).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(uri));
        // a photo of the wall from the camera
        RecyclerView wall = release.findViewById(R.id.recyView);
        // Laying the wall list out first creates its first row, which carries the add-photo
        // button.
        rows(wall);
        wall.getChildAt(0).findViewById(R.id.ivAddPhoto).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        Intent camera = shadowOf(release).getNextStartedActivity();
        // The camera result carries no data, so the picture is written to the screen's own
        // photoPath before the result arrives.
        Files.write(new File(release.photoPath).toPath(), jpeg());
        shadowOf(release).receiveResult(camera, Activity.RESULT_OK, null);
        // The single camera photo brings the wall list to two items.
        assertEquals(2, wall.getAdapter().getItemCount());

        // the server's refusal shows and the screen stays; its success shows and closes it
        ((EditText) release.findViewById(R.id.ev_title)).setText("");
        release.findViewById(R.id.bt_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // The empty title is refused only after the confirm dialog; the toast arrives
        // asynchronously, hence the await, and the screen stays open.
        await(() -> "请把信息输入完整".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(release.isFinishing());
        ((EditText) release.findViewById(R.id.ev_title)).setText(values[0]);
        release.findViewById(R.id.bt_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        await(release::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The server holds five auctions before this, so the new one is the sixth, at index 5.
        assertEquals(6, server.table("auctions").size());
        Map<String, Object> a = server.table("auctions").get(5);
        StringBuilder saved = new StringBuilder();
        // Reads back each saved field, space-separated, in the order of the expected string, which
        // includes the signed-in u1 and audit mark 9.
        for (String key : new String[]{"z_title", "z_province", "z_city", "z_address", "z_pig_type", "z_num", "z_unit_nm", "z_deposit_money",
                "z_price", "z_range", "z_name", "z_tel", "z_content", "z_staff_id", "z_audit_mark", "z_end_date", "z_date"}) {
            saved.append(a.get(key)).append(' ');
        }
        assertEquals("新发布生猪拍卖 福建 厦门 中山路3号 三元猪 60 公斤 600 16 0.5 张三 13900000001 现货 u1 9 " + (year + 1) + "-06-30 18:00 "
                + (year + 1) + "-07-01 08:00 ", saved.toString());
        // Only the wall photo lands in zb_file; the cover is kept apart under z_main_url.
        assertEquals(1, ((List<?>) a.get("zb_file")).size());
        // the cover comes back as it was sent, at the address the app appends its "?sid=" to
        assertArrayEquals(Files.readAllBytes(cover.toPath()), new OkHttpClient().newCall(new Request.Builder()
                .url(server.url() + a.get("z_main_url") + "?sid=" + a.get("sid")).build()).execute().body().bytes());

        // back in my published auctions it shows as submitted
        release.findViewById(R.id.iv_back).performClick();
        // The release screen's result is delivered by hand, with code 888, to the list that
        // started it, after which the list shows the new auction.
        shadowOf(mine).receiveResult(intent, 888, null);
        RecyclerView list = mine.findViewById(R.id.swipe_target);
        await(() -> rows(list).contains("新发布生猪拍卖"));
        assertTrue(text(row(list, "新发布生猪拍卖")).contains("已提交"));
    }

    @Test
    public void galleryAsksForTheStoragePermissionFirst() throws Exception {
        signIn();
        // One unit is enough here, so the dictionary is written by hand instead of being fetched.
        RuntimeEnvironment.getApplication().getSharedPreferences("sp", 0).edit().putString("getUnitDic",
                "{\"flag\":\"true\",\"message\":\"\",\"infos\":[{\"z_unit_nm\":\"头\"}]}").commit();
        AuctionReleaseActivity release = start(new Intent(RuntimeEnvironment.getApplication(), AuctionReleaseActivity.class).putExtra("type", "add_release"));
        release.findViewById(R.id.rv_photo).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从手机相册选择");
        // With no permissions granted, idle() lets the request run, and the shadow records it as a
        // started activity carrying the permission-request action.
        idle();
        // the system is asked for the permission, and the gallery does not open
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(release).getNextStartedActivity().getAction());
        // Nothing follows the request, so the gallery pick never started.
        assertNull(shadowOf(release).getNextStartedActivity());
    }
}
