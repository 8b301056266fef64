/*
 * Stores the highest applied patch number as a string in the private "sp_apatch" preferences under
 * the key "apatch", defaulting to "0". Writes only move the value forward, except "0", which
 * always resets it.
 */
package com.ixrilia.slaughter.client.ads.download;

import android.content.Context;
import android.content.SharedPreferences;

public class VersionPrefs {
    private Context context;

    public VersionPrefs(Context context) {
        this.context = context;
    }

    public void saveApatchVersion(String version) {
        SharedPreferences shared = this.context.getSharedPreferences(
                "sp_apatch", Context.MODE_PRIVATE);
        String localVersion = shared.getString("apatch", "0");
        SharedPreferences.Editor editor = shared.edit();
        // Example: with "4" stored, saving "3" keeps "4" and saving "6" writes "6"; any value that
        // is neither "0" nor numeric throws NumberFormatException.
        if ("0".equals(version)) {
            editor.putString("apatch", version);
            editor.commit();
        } else if (Integer.parseInt(version) > Integer.parseInt(localVersion)) {
            editor.putString("apatch", version);
            editor.commit();
        }
    }

    public String getApatchVersion() {
        SharedPreferences shared = this.context.getSharedPreferences(
                "sp_apatch", Context.MODE_PRIVATE);
        return shared.getString("apatch", "0");
    }
}
