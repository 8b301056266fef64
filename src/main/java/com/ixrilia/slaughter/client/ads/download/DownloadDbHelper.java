/*
 * Opens download.db and creates its one table, which records how many bytes each thread has
 * fetched for each download path, one row per path and thread id.
 */
package com.ixrilia.slaughter.client.ads.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database of the download progress logs (table filedownlog) read and written by DownloadLogDao.
 */
public class DownloadDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "download.db";
    /**
     * Raising VERSION runs onUpgrade, which drops all saved progress and recreates an empty table.
     */
    private static final int VERSION = 1;

    public DownloadDbHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS filedownlog (id integer primary key autoincrement,"
                + " downpath varchar(100), threadid INTEGER, downlength INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS filedownlog");
        onCreate(db);
    }
}
