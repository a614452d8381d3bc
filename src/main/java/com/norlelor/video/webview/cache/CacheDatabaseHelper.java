/*
 * Opens the SQLite file holding the web cache's file records, creating its directory first, and
 * defines the single table, keyed by file path. A schema version change drops and recreates the
 * table, losing all records. checkDatabaseValidation reports whether the file exists and passes
 * the integrity check.
 */
package com.norlelor.video.webview.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norlelor.video.webview.utils.WebLog;

import java.io.File;

/**
 * The web cache's database "webcache.db" in the cache's database directory: one table "fileinfo"
 * (name, md5, version, modifyTime) of the files the cache holds.
 */
public class CacheDatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = "Web/Cache/CacheDatabaseHelper";
    private static final String DB_NAME = "webcache.db";
    private static final int DB_VERSION = 1;

    private final String mDatabasePath;

    public CacheDatabaseHelper(Context context, String databaseDirPath) {
        super(context, databasePath(databaseDirPath), null, DB_VERSION);
        mDatabasePath = databasePath(databaseDirPath);
    }

    private static String databasePath(String dir) {
        // mkdirs runs before SQLiteOpenHelper gets the path, so the database file can be created
        // there; it does nothing when the directory exists.
        new File(dir).mkdirs();
        return dir + File.separator + DB_NAME;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS fileinfo (name TEXT PRIMARY KEY, md5 TEXT, version TEXT, modifyTime TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS fileinfo");
        onCreate(db);
    }

    /** Whether the database file is there and passes SQLite's integrity check. */
    public boolean checkDatabaseValidation() {
        // Checked first so that getReadableDatabase does not create a fresh empty database just to
        // validate it.
        if (!new File(mDatabasePath).exists()) {
            return false;
        }
        try {
            SQLiteDatabase db = getReadableDatabase();
            boolean ok = db.isDatabaseIntegrityOk();
            // Closed after the check, and any open or check error counts as invalid.
            db.close();
            return ok;
        } catch (Exception e) {
            WebLog.e(TAG, "checkDatabaseValidation failed ", e.toString());
            return false;
        }
    }
}
