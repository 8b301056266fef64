/*
 * Static helpers over a Context: the app's package name, and switching speakerphone routing on and
 * off through AudioManager.
 */
package com.belleria.idauth.sdk.tool;

import android.content.Context;
import android.media.AudioManager;

public class AppUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Voice prompts on: sound goes out of the loudspeaker.
     */
    public static void openSpeaker(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(true);
    }

    /**
     * Undoes openSpeaker. The setting lives in the system AudioManager, not in an activity, so it
     * stays until this runs.
     */
    public static void closeSpeaker(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(false);
    }
}
