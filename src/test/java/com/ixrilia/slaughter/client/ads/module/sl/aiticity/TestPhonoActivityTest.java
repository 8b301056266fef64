/*
 * Exercises TestPhonoActivity's picture wall under Robolectric, with a fake gallery and a fake
 * camera. Before each test, storage and camera permissions are granted and a PNG from the server's
 * "updateFiles" table is written to the external DCIM folder. Gallery is registered under the
 * "media" authority, so a picked content Uri resolves to that file. choose taps the wall's add
 * cell and a row of the sheet it opens, and the tests then answer the started intent with
 * receiveResult, as the gallery or camera would. The wall's size is read from the adapter's item
 * count, whose last cell is the add cell while there is room.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrilia.slaughter.client.ads.AppTest;
import com.ixrilia.slaughter.client.ads.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;

/** The photo wall: pictures chosen from the gallery or taken with the camera join the wall. */
public class TestPhonoActivityTest extends AppTest {
    private TestPhonoActivity wall;
    /**
     * Robolectric creates Gallery itself, so the provider can reach the picture only through a
     * static field; openWall sets it before every test.
     */
    private static File picture;

    /** The phone's gallery: each picked row is the picture file. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // MatrixCursor.addRow needs exactly one value per column, so this single-value row
            // answers one-column queries only, with the picture's absolute path.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{picture.getAbsolutePath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static byte[] png() {
        // The picture's bytes come base64-encoded from the server table; when they are absent, the
        // assertion stops the setup before any test runs.
        for (Map<String, Object> row : server.table("updateFiles")) {
            if ("pictures/pig.png".equals(row.get("path"))) {
                return Base64.getDecoder().decode((String) row.get("base64"));
            }
        }
        throw new AssertionError("no picture");
    }

    @Before
    public void openWall() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // External storage is marked mounted before getExternalStorageDirectory is used to place
        // the picture.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        picture = new File(Environment.getExternalStorageDirectory(), "DCIM/pig.png");
        picture.getParentFile().mkdirs();
        Files.write(picture.toPath(), png());
        Robolectric.setupContentProvider(Gallery.class, "media");
        wall = start(new Intent(RuntimeEnvironment.getApplication(), TestPhonoActivity.class));
    }

    private RecyclerView list() {
        RecyclerView list = wall.findViewById(R.id.recyView);
        // Without a measure and layout pass the list has no view holders, and
        // findViewHolderForAdapterPosition would return null; a fixed 480 by 800 area is used.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private View cell(int position, int id) {
        return list().findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Taps the add cell (the last one), then the sheet's row, and returns the screen it asks for. */
    private ShadowActivity.IntentForResult choose(String row) {
        cell(list().getAdapter().getItemCount() - 1, R.id.ivAddPhoto).performClick();
        // The sheet's rows are the TextViews inside the first child of the dialog's content view,
        // and they are matched by their label.
        ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < sheet.getChildCount(); i++) {
            if (((TextView) sheet.getChildAt(i)).getText().toString().equals(row)) {
                sheet.getChildAt(i).performClick();
            }
        }
        // Returns null when no row matched, since then nothing was started.
        return shadowOf(wall).getNextStartedActivityForResult();
    }

    private void fromGallery() {
        ShadowActivity.IntentForResult pick = choose("从手机相册选择");
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(wall).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
    }

    @Test
    public void picturesFromTheGalleryAndTheCameraJoinTheWall() throws Exception {
        // An empty wall holds only the add cell, so the count is 1.
        assertEquals(1, list().getAdapter().getItemCount());
        fromGallery();
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals(View.VISIBLE, cell(0, R.id.ivDisPlayItemPhoto).getVisibility());
        // After one picture the count is 2: the first cell shows the photo with its add icon
        // hidden, and the add cell moves last.
        assertEquals(View.GONE, cell(0, R.id.ivAddPhoto).getVisibility());

        ShadowActivity.IntentForResult shot = choose("拍照");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The camera is handed an output Uri under the app's own provider authority, not a plain
        // file Uri.
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.ixrilia.slaughter.client.ads.provider", output.getAuthority());
        Files.write(new File(wall.tempPath).toPath(), png()); // the camera saves the shot there
        // The camera's result carries no data, so the wall has to read the shot from tempPath,
        // where the test wrote it just before.
        shadowOf(wall).receiveResult(shot.intent, Activity.RESULT_OK, null);
        assertEquals(3, list().getAdapter().getItemCount());
        assertEquals(View.VISIBLE, cell(1, R.id.ivDisPlayItemPhoto).getVisibility());
        assertEquals(View.VISIBLE, cell(2, R.id.ivAddPhoto).getVisibility());
    }

    @Test
    public void aCancelledChoiceAddsNothing() throws Exception {
        shadowOf(wall).receiveResult(choose("拍照").intent, Activity.RESULT_CANCELED, null);
        shadowOf(wall).receiveResult(choose("从手机相册选择").intent, Activity.RESULT_CANCELED, null);
        // Neither a cancelled camera nor a cancelled gallery adds a cell, and the add cell stays
        // alone at index 0.
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals(View.VISIBLE, cell(0, R.id.ivAddPhoto).getVisibility());
    }

    @Test
    public void aFullWallHasNoAddCellUntilAPhotoIsDeletedInEditMode() throws Exception {
        for (int i = 0; i < 6; i++) {
            fromGallery();
        }
        // Six pictures fill the wall: the count stays 6 with no add cell, and no delete icon shows
        // outside edit mode.
        assertEquals(6, list().getAdapter().getItemCount());
        for (int i = 0; i < 6; i++) {
            assertEquals(View.GONE, cell(i, R.id.ivAddPhoto).getVisibility());
            assertEquals(View.GONE, cell(i, R.id.ivDelete).getVisibility());
        }

        // A long click on any photo turns on edit mode, and the delete icon then shows on every
        // cell, index 0 included.
        list().findViewHolderForAdapterPosition(2).itemView.performLongClick();
        assertEquals(View.VISIBLE, cell(0, R.id.ivDelete).getVisibility());
        cell(2, R.id.ivDelete).performClick();
        // Deleting one leaves 5 photos plus the add cell, still 6 items, and ends edit mode; the
        // add cell returns at index 5.
        assertEquals(6, list().getAdapter().getItemCount());
        assertEquals(View.GONE, cell(0, R.id.ivDelete).getVisibility());
        assertEquals(View.VISIBLE, cell(5, R.id.ivAddPhoto).getVisibility());
        assertEquals(View.VISIBLE, cell(4, R.id.ivDisPlayItemPhoto).getVisibility());
    }
}
