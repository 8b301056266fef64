/*
 * Callback that receives the running byte total, invoked on whichever thread runs download().
 */
package com.ixrilia.slaughter.client.ads.download;

public interface DownloadProgressListener {
    /**
     * data download progress
     * @param downloadSize the number of bytes downloaded so far
     */
    public void onProgress(int downloadSize);
}
