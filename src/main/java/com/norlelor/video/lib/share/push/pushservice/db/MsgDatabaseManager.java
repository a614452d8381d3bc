/*
 * Lazily creates one SQLiteOpenHelper for the database file, at version 1 with empty create and
 * upgrade hooks, behind a double-checked singleton. closeDatabase closes that helper.
 */
package com.norlelor.video.lib.share.push.pushservice.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The message-center database of the push service; the home page closes it when it is
 * destroyed.
 */
public class MsgDatabaseManager {
    private static final String DB_NAME = "push_msg.db";
    private static final int DB_VERSION = 1;
    /**
     * Volatile, so a thread that skips the lock sees a fully built instance.
     */
    private static volatile MsgDatabaseManager sInstance;

    private final SQLiteOpenHelper helper;

    private MsgDatabaseManager(Context context) {
        // The application context is used, so the singleton does not hold on to the caller's
        // activity.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Only the first caller's context is used, and later contexts are ignored.
     */
    public static MsgDatabaseManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (MsgDatabaseManager.class) {
                if (sInstance == null) {
                    sInstance = new MsgDatabaseManager(context);
                }
            }
        }
        return sInstance;
    }

    public synchronized void closeDatabase() {
        helper.close();
    }
}
