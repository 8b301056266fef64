// Stand-in for the Pgyer SDK 3.x update check (com.pgyersdk.update), not served by Maven Central: a plain stand-in of
// the app distribution service. It publishes no builds, so register() always reports that no update is available.
package com.pgyersdk.update;

import android.os.Handler;
import android.os.Looper;

public class PgyUpdateManager {
    /**
     * Would download and install the build; the stand-in publishes none, so there is nothing to fetch.
     */
    public static void downLoadApk(String downloadUrl) {
    }

    public static class Builder {
        private boolean forced;
        private boolean userCanRetry = true;
        private boolean deleteHistroyApk;
        private UpdateManagerListener listener;

        public Builder setForced(boolean forced) {
            this.forced = forced;
            return this;
        }

        public Builder setUserCanRetry(boolean userCanRetry) {
            this.userCanRetry = userCanRetry;
            return this;
        }

        public Builder setDeleteHistroyApk(boolean deleteHistroyApk) {
            this.deleteHistroyApk = deleteHistroyApk;
            return this;
        }

        public Builder setUpdateManagerListener(UpdateManagerListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Checks for a newer build; the answer reaches the listener on the main thread.
         */
        public void register() {
            final UpdateManagerListener l = listener;
            if (l == null) return;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.onNoUpdateAvailable();
                }
            });
        }
    }
}
