/*
 * Starts PictureActivity with a "url" extra pointing at the server's pictures/pig.png. It waits
 * for the image to load into the PhotoView, checks that the bitmap is square and fills the view's
 * width, then checks that tapping the bar closes the viewer.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.ixrilia.slaughter.client.ads.AppTest;
import com.ixrilia.slaughter.client.ads.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import uk.co.senab.photoview.PhotoView;

/** The picture viewer, opened as AuctionDetailsActivity opens it: the picture of its "url". */
public class PictureActivityTest extends AppTest {

    @Test
    public void thePictureOfTheUrlIsShownAndTheBarCloses() throws Exception {
        PictureActivity viewer = start(new Intent(RuntimeEnvironment.getApplication(), PictureActivity.class)
                .putExtra("url", server.url() + "pictures/pig.png"));
        PhotoView photo = viewer.findViewById(R.id.photo_view);
        // The picture loads over the network after start, so the drawable is null until then.
        await(() -> photo.getDrawable() != null);
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        assertEquals(photo.getWidth(), shown.getWidth()); // the square picture fitted to the viewer
        // A square bitmap shows that the fit to the view's width kept the picture's proportions.
        assertEquals(shown.getWidth(), shown.getHeight());

        // Tapping the bar finishes the viewer at once.
        viewer.findViewById(R.id.rv_bar).performClick();
        assertTrue(viewer.isFinishing());
    }
}
