/*
 * Launches the app and checks that the first screen is LoginActivity, with its name field,
 * password field and login button present.
 */
package com.ixrilia.slaughter.client.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import org.junit.Test;

public class LauncherTest extends AppTest {

    @Test
    public void launcherReachesTheLoginScreen() throws Exception {
        Activity screen = launch();
        assertEquals(LoginActivity.class, screen.getClass());
        assertNotNull(screen.findViewById(R.id.et_name));
        assertNotNull(screen.findViewById(R.id.et_passw));
        assertNotNull(screen.findViewById(R.id.btn_login));
    }
}
