/*
 * Persists per-thread download progress in the SQLite table filedownlog, with one row per download
 * URL and thread id, so a multi-threaded download can resume after a restart. The expected cycle
 * is deleteLogs, then insertProgress with a row for every thread, then repeated updateProgress
 * calls, and finally deleteLogs again once the download completes. Every method opens a connection
 * from DownloadDbHelper, does its work and closes that connection before it returns.
 */
package com.ixrilia.slaughter.client.ads.download;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

// Each call opens and closes the helper's one database, and the download threads log at once: one call at a time.
public class DownloadLogDao {
    private DownloadDbHelper dbHelper;

    public DownloadLogDao(Context context) {
        dbHelper = new DownloadDbHelper(context);
    }

    /**
     * Load the downloaded progress of each thread
     *
     * @param dURL download url
     * @return key:thread ID；value:downloaded size。
     */
    public synchronized Map<Integer, Integer> loadProgress(String dURL) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(
                "select threadid, downlength from filedownlog where downpath=?",
                new String[]{dURL});
        // Returns an empty map when no row matches the URL; if two rows share a thread id, the one
        // the cursor reads later wins.
        Map<Integer, Integer> logData = new HashMap<Integer, Integer>();
        while (cursor.moveToNext()) {
            logData.put(cursor.getInt(0), cursor.getInt(1));
        }// end while
        cursor.close();
        db.close();

        return logData;
    }

    /**
     * Save the downloaded progress of each thread
     *
     * @param dURL download url
     * @param map
     *            downloaded size of each thread.
     */
    public synchronized void insertProgress(String dURL, Map<Integer, Integer> map) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        // All rows in the batch commit together: if any insert throws, endTransaction runs without
        // setTransactionSuccessful, the batch rolls back and the exception propagates.
        db.beginTransaction();
        try {
            for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
                // A plain insert adds a row without replacing one, so callers delete the URL's
                // rows first to keep a single row per thread.
                db.execSQL(
                        "insert into filedownlog(downpath, threadid, downlength) values(?,?,?)",
                        new Object[]{dURL, entry.getKey(), entry.getValue()});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    /**
     * update the downloaded progress of each thread.
     *
     * @param dURL download url
     * @param threadID thread No
     * @param downloadProgress downloaded size of the thread
     */
    public synchronized void updateProgress(String dURL, int threadID, int downloadProgress) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        // Only changes an existing row; if insertProgress never wrote a row for this URL and
        // thread, nothing changes.
        db.execSQL(
                "update filedownlog set downlength=? where downpath=? and threadid=?",
                new Object[]{downloadProgress, dURL, threadID});
        db.close();
    }

    /**
     * Clear the logs of downloading from one url
     *
     * @param dURL download url
     */
    public synchronized void deleteLogs(String dURL) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        db.execSQL("delete from filedownlog where downpath=?",
                new Object[]{dURL});
        db.close();
    }
}
