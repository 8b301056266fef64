/*
 * Fetches one fixed-size block of a file over HTTP and writes it at its own offset in the shared
 * save file, so several threads can fill one file at once. Block n (threadId counted from 1)
 * covers bytes blockSize*(n-1) to blockSize*n-1. The request starts after the bytes this thread
 * already holds. Every chunk is reported to the downloader, both as this thread's new total and as
 * an addition to the overall count. finished and downloadedLength tell the downloader how the
 * thread ended.
 */
package com.ixrilia.slaughter.client.ads.download;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one block of the target file with an HTTP Range request, resuming after the bytes
 * this thread already has.
 */
public class DownloadThread extends Thread {
    private MultiThreadDownloader downloader;
    private URL url;
    private File saveFile;
    private int blockSize;
    private int downloadedLength; // -1 after a download error
    private int threadId;
    private boolean finished;

    public DownloadThread(MultiThreadDownloader downloader, URL url, File saveFile,
                          int blockSize, int downloadedLength, int threadId) {
        this.downloader = downloader;
        this.url = url;
        this.saveFile = saveFile;
        this.blockSize = blockSize;
        this.downloadedLength = downloadedLength;
        this.threadId = threadId;
    }

    @Override
    public void run() {
        // A block already complete is marked finished without sending any request.
        if (downloadedLength < blockSize) {
            try {
                // Example: blockSize 1000, threadId 2, 300 bytes already held gives startPos 1300
                // and endPos 1999.
                int startPos = blockSize * (threadId - 1) + downloadedLength;
                int endPos = blockSize * threadId - 1;
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(5 * 1000);
                connection.setRequestMethod("GET");
                connection.setRequestProperty("Range", "bytes=" + startPos + "-" + endPos);
                InputStream inStream = connection.getInputStream();
                // Seeking to startPos puts these bytes at the block's own place in the file,
                // whatever the other threads have written so far.
                RandomAccessFile threadFile = new RandomAccessFile(saveFile, "rwd");
                threadFile.seek(startPos);
                byte[] buffer = new byte[1024];
                int offset;
                while ((offset = inStream.read(buffer, 0, 1024)) != -1) {
                    threadFile.write(buffer, 0, offset);
                    downloadedLength += offset;
                    // updateThreadProgress receives this thread's running total, while
                    // addDownloaded receives only this chunk's size.
                    downloader.updateThreadProgress(threadId, downloadedLength);
                    downloader.addDownloaded(offset);
                }
                threadFile.close();
                inStream.close();
            } catch (Exception e) {
                // An error leaves finished false and sets the length to -1, which is what
                // getDownloadedLength then reports.
                downloadedLength = -1;
                return;
            }
        }
        finished = true;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * @return bytes downloaded by this thread, or -1 if the download failed
     */
    public int getDownloadedLength() {
        return downloadedLength;
    }
}
