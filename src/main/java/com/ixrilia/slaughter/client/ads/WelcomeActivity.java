/*
 * A start screen that opens LoginActivity and finishes at once, so back from login does not return
 * to it.
 */
package com.ixrilia.slaughter.client.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Start screen: opens the login screen and closes itself.
 */
public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
