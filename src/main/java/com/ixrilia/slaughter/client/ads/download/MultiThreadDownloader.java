/*
 * Downloads one HTTP resource into a preallocated local file by splitting it into equal blocks,
 * each fetched by its own DownloadThread, and records each thread's progress through
 * DownloadLogDao so a later run can resume. The constructor asks the server for the content
 * length, creates or reuses the target file and reloads any saved progress. download() then starts
 * threads only for unfinished blocks, rewrites the log and polls until every thread reports
 * finished, restarting any thread whose length is -1. Worker threads report back through
 * addDownloaded and updateThreadProgress, which share downloadedBytes and threadProgress with the
 * polling loop. Thread ids run from 1 to n.
 */
package com.ixrilia.slaughter.client.ads.download;

import android.content.Context;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MultiThreadDownloader {
    /**
     * blockSize is the file size divided by the thread count, rounded up; downloadedBytes is the
     * running total that the worker threads add to.
     */
    private int blockSize, // the size of each block data
    downloadedBytes; // the number of total downloaded bytes
    private String url; // url address of file
    private Context context;
    private File targetFile; // the location of saved data
    private DownloadThread[] threads; // sub-threads for download
    private int fileSize; // file size
    private DownloadLogDao logDao; // data access object for logs
    /**
     * Keys are thread ids from 1 to n and values are the bytes done within that thread's block; a
     * concurrent map because workers write to it while download() reads it.
     */
    private Map<Integer, Integer> threadProgress = new ConcurrentHashMap<>();// downloaded progress of each thread
    /**
     * Set only when the poll loop ends with downloadedBytes exactly equal to fileSize.
     */
    private boolean finished;

    public MultiThreadDownloader(Context context, String dURL, File saveDir,
                                 int number, String fileName) {
        try {
            this.context = context;
            this.url = dURL;
            logDao = new DownloadLogDao(this.context);
            URL remoteURL = new URL(this.url);

            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }
            // The array length fixes the thread count; its slots are filled in download().
            this.threads = new DownloadThread[number];

            // This connection is used only to read the status and content length; its body is not
            // read here.
            HttpURLConnection urlConnection = (HttpURLConnection) remoteURL.openConnection();
            urlConnection.setConnectTimeout(5 * 1000);
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
            urlConnection.setRequestProperty("Accept-Language", "zh-CN");
            urlConnection.setRequestProperty("Referer", dURL);
            urlConnection.setRequestProperty("Charset", "UTF-8");
            urlConnection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
            urlConnection.setRequestProperty("Connection", "Keep-Alive");

            urlConnection.connect();
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                this.fileSize = urlConnection.getContentLength();
                // An unknown (-1) or zero length is rejected, because the blocks cannot be sized
                // without it.
                if (this.fileSize <= 0) {
                    throw new RuntimeException("Unkown file size ");
                }

                this.targetFile = new File(saveDir, fileName);
                // With no local file, any saved log for this URL is stale, so it is cleared before
                // a fresh download starts.
                if (!this.targetFile.exists()) {
                    // clear the redundant download logs of this url
                    logDao.deleteLogs(dURL);
                    this.targetFile.createNewFile();
                } else {
                    /* load downloaded progress by sub-threads*/
                    Map<Integer, Integer> logData = logDao.loadProgress(dURL);
                    if (logData.size() > 0) {
                        for (Map.Entry<Integer, Integer> entry : logData.entrySet())
                            threadProgress.put(entry.getKey(), entry.getValue());
                    }						// end if

                    // sum up the bytes already downloaded by all threads
                    if (this.threadProgress.size() == this.threads.length) {
                        for (int i = 0; i < this.threads.length; i++) {
                            this.downloadedBytes += this.threadProgress.get(i + 1);
                        }				// end for
                    }					// end if
                }						// end if
                // Example: a fileSize of 1000 with 3 threads gives 1000 % 3 = 1, so blockSize =
                // 333 + 1 = 334, and 3 × 334 = 1002 covers all 1000 bytes.
                this.blockSize = this.fileSize % this.threads.length == 0 ? this.fileSize	// the size of per data block
                        / this.threads.length
                        : this.fileSize / this.threads.length + 1;	// rounded up so the blocks cover the whole file

            } else {
                throw new RuntimeException("server no response ");
            }

        } catch (Exception e) {
            // Every failure, including the two messages above, surfaces as this one
            // RuntimeException, and the cause is not attached.
            throw new RuntimeException("don't connection this url");
        }
    }					// constructer end

    /**
     * return true if file has been downloaded; otherwise false.
     */
    public boolean isFinished() {
        return finished;
    }

    /**
     * @return the file size
     */
    public int getFileSize() {
        return fileSize;
    }

    /**
     * add the downloaded data(bytes)
     *
     * @param size number of bytes to add
     */
    protected synchronized void addDownloaded(int size) {
        // Synchronized because several workers add at once, and += on an int is not atomic.
        downloadedBytes += size;
    }

    /**
     * synchroniz update the download progress of each thread to the databases.
     *
     * @param downloadSize
     *            downloaded progress of threads
     * @param thread
     *            thread No
     */
    protected synchronized void updateThreadProgress(int thread, int downloadSize) {
        // Both writes happen under one lock, so the map entry and its log row change together on
        // each call.
        this.threadProgress.put(thread, downloadSize);
        this.logDao.updateProgress(this.url, thread, downloadSize);
    }

    /**
     * Start target file downloads.
     *
     * @return the number of downloaded bytes
     */
    public int download(DownloadProgressListener listener) throws Exception {
        try {
            // Presizing the file to fileSize lets writes land at any offset inside it through
            // random access.
            RandomAccessFile randOut = new RandomAccessFile(this.targetFile, "rw");
            if (this.fileSize > 0)
                randOut.setLength(this.fileSize);
            randOut.close();
            URL url = new URL(this.url);

            // Resume data that does not cover every thread is discarded: every id restarts at 0
            // and so does the total.
            if (this.threadProgress.size() != this.threads.length) {
                this.threadProgress.clear();
                for (int i = 0; i < this.threads.length; i++) {
                    this.threadProgress.put(i + 1, 0);
                }					// end for
                this.downloadedBytes = 0;
            }// end if
            for (int threadId = 0; threadId < this.threads.length; threadId++) {
                // if the data downloaded by current thread has not reached the end position AND the download process has not finished
                if (this.threadProgress.get(threadId + 1) < this.blockSize && this.downloadedBytes < this.fileSize) {
                    this.threads[threadId] = new DownloadThread(this, url, this.targetFile,
                            this.blockSize, this.threadProgress.get(threadId + 1),
                            threadId + 1);
                    this.threads[threadId].setPriority(7);
                    this.threads[threadId].start();
                } else {
                    this.threads[threadId] = null;
                }			// end if
            }

            // clear the existing logs before saving the current progress
            this.logDao.deleteLogs(this.url);

            // Writes one row per thread with its current progress; later updateThreadProgress
            // calls modify these rows.
            this.logDao.insertProgress(this.url, this.threadProgress);

            boolean notFinished = true;
            while (notFinished) { // loop to judge if all sub-threads finished
                // The listener is therefore called about every 9 ms plus the time the loop takes.
                Thread.sleep(9);
                notFinished = false;
                for (int i = 0; i < this.threads.length; i++) {
                    if (this.threads[i] != null && !this.threads[i].isFinished()) {
                        // if the thread occurs download error
                        if (this.threads[i].getDownloadedLength() == -1) {
                            // The replacement thread resumes from the last progress recorded for
                            // that id.
                            this.threads[i] = new DownloadThread(this, url, this.targetFile,
                                    this.blockSize,
                                    this.threadProgress.get(i + 1), i + 1);
                            // re-creat downloading thread and start this thread
                            this.threads[i].setPriority(7);
                            this.threads[i].start();
                        }
                        // Any running or restarted thread keeps the loop going; it exits only once
                        // every non-null slot reports finished.
                        notFinished = true;
                    }
                }
                if (listener != null) {
                    listener.onProgress(this.downloadedBytes);
                }				// end if
            }					// end while

            // if download successfully, clear download progress logs
            if (this.downloadedBytes == this.fileSize) {
                this.finished = true;
                this.logDao.deleteLogs(this.url);
            }

        } catch (Exception e) {
            // The cause is replaced by a generic message.
            throw new Exception("file download error");
        }
        // The total can be below fileSize if the threads stop short, in which case finished stays
        // false and the logs are kept for a resume.
        return this.downloadedBytes;
    }			// download end
}
