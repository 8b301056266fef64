/*
 * Prints the launcher's first screen: the activity's name with the server's base URL, every text
 * it shows, then any dialog's text under its own heading, so a single run shows what a user first
 * meets.
 */
package com.ixrilia.slaughter.client.ads;

import android.app.Activity;

import org.junit.Test;

/** The start command of the README: the server stand-in, then the launcher activity; prints what the screen shows. */
public class Start extends AppTest {

    @Test
    public void run() throws Exception {
        Activity screen = launch();
        System.out.println("== " + screen.getClass().getSimpleName() + " (server stand-in at " + server.url() + ")");
        System.out.print(text(screen));
        String dialog = dialogText();
        if (!dialog.isEmpty()) {
            System.out.println("== dialog");
            System.out.print(dialog);
        }
    }
}
