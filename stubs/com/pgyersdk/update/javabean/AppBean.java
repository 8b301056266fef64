// Stand-in for the Pgyer SDK 3.x (com.pgyersdk.update.javabean), not served by Maven Central: a published build.
package com.pgyersdk.update.javabean;

public class AppBean {
    private String versionCode;
    private String downloadURL;

    public String getVersionCode() {
        return versionCode;
    }

    public String getDownloadURL() {
        return downloadURL;
    }
}
