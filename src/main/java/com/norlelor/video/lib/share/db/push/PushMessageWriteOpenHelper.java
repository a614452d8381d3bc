package com.norlelor.video.lib.share.db.push;

import android.database.sqlite.SQLiteDatabase;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * The writing side of the push message database: a connection a push writer hands in is kept here
 * until the home screen closes the message databases when the app quits.
 */
public class PushMessageWriteOpenHelper {
    private static final String TAG = "PushMessageWriteOpenHelper";
    private static final PushMessageWriteOpenHelper sInstance = new PushMessageWriteOpenHelper();
    private SQLiteDatabase database;

    public static PushMessageWriteOpenHelper get() {
        return sInstance;
    }

    public synchronized void setDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    public synchronized void close() {
        if (database != null && database.isOpen()) {
            LogUtils.i(TAG, "close");
            database.close();
        }
        database = null;
    }
}
