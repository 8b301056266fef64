/*
 * Robolectric tests of SignActivity with the platform Geocoder replaced by StreetGeocoder, so that
 * every position resolves to one fixed address. With a last known GPS fix, the map's location data
 * matches the fix and the address view shows that address. Without a fix the address stays empty,
 * the commit button starts nothing, and the bar's first child closes the screen. commitButton
 * finds that button by a depth-first walk over the map's parent layout.
 */
package com.ixrilia.slaughter.client.ads.module.grpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.ixrilia.slaughter.client.ads.AppTest;
import com.ixrilia.slaughter.client.ads.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The check-in screen: the map and the address from the device's position, and its buttons. */
@Config(shadows = SignActivityTest.StreetGeocoder.class)
public class SignActivityTest extends AppTest {

    /** The address service: every position is on one street. */
    @Implements(Geocoder.class)
    public static class StreetGeocoder {
        /**
         * isPresent reports a geocoder as available. getFromLocation ignores the coordinates and
         * count and returns a single address built from the fixed street line.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAddressLine(0, "上海市黄浦区人民大道200号");
            return Collections.singletonList(address);
        }
    }

    private static SignActivity open() throws Exception {
        return start(new Intent(RuntimeEnvironment.getApplication(), SignActivity.class));
    }

    /**
     * Returns the first Button found depth first, or null if the tree holds none. Because the
     * caller passes the map's parent, any Button placed earlier in that layout would be returned
     * instead.
     */
    private static Button commitButton(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = commitButton(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theMapCentresOnTheDeviceAndShowsTheAddress() throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setAccuracy(15);
        // The fix is timestamped now with 15 m accuracy, so setLastKnownLocation can offer it to
        // the screen when it opens.
        fix.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        SignActivity activity = open();
        MapView map = activity.findViewById(R.id.map_view);
        MyLocationData me = map.getMap().getLocationData();
        // The latitude and longitude must match to within 1e-9 and the accuracy must match
        // exactly, so the map receives the fix's values as they are.
        assertEquals(31.2304, me.latitude, 1e-9);
        assertEquals(121.4737, me.longitude, 1e-9);
        assertEquals(15f, me.accuracy, 0f);
        assertEquals(1, map.getChildCount());
        assertEquals("上海市黄浦区人民大道200号", ((TextView) activity.findViewById(R.id.tv_adress)).getText().toString());
        assertTrue(text(activity).contains("签到"));
    }

    @Test
    public void withoutAPositionThereIsNoAddressCommitDoesNothingAndBackCloses() throws Exception {
        SignActivity activity = open();
        // No fix is set, so the address stays empty while the time view is still filled in.
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_adress)).getText().toString());
        assertFalse(((TextView) activity.findViewById(R.id.tv_time)).getText().toString().isEmpty());

        // Without a position the commit click starts nothing and leaves the screen open, even
        // after idle.
        commitButton((View) activity.findViewById(R.id.map_view).getParent()).performClick();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        ((ViewGroup) activity.findViewById(R.id.base_bar)).getChildAt(0).performClick();
        // Clicking the bar's first child finishes the screen.
        assertTrue(activity.isFinishing());
    }
}
