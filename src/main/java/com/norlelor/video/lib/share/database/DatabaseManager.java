/*
 * Shares one writable SQLite connection across callers by reference counting. getInstance lazily
 * builds the singleton around a GiftDbHelper on the application context. getDatabase opens the
 * connection on the first acquire, and release closes it when the count returns to zero. Each
 * getDatabase call therefore needs a matching release.
 */
package com.norlelor.video.lib.share.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager {

    private static DatabaseManager instance;
    private static SQLiteOpenHelper helper;
    private SQLiteDatabase database;
    private AtomicInteger refCount;
    public DatabaseManager() {
        AppMethodBeat.i(68959);
        refCount = new AtomicInteger();
        AppMethodBeat.o(68959);
    }
    
    /**
     * 初始化，只做一次.
     */
    private synchronized static void init(SQLiteOpenHelper helper) {
        AppMethodBeat.i(68961);
        instance = new DatabaseManager(); 
        DatabaseManager.helper = helper;
        AppMethodBeat.o(68961);
    }

    public synchronized static DatabaseManager getInstance() {
        AppMethodBeat.i(68964);
        if(instance == null) {
            init(new GiftDbHelper(AppRuntimeEnv.get().getApplicationContext()));  
        }
        
        DatabaseManager manager = instance;
        AppMethodBeat.o(68964);
        return manager;
    } 

    public synchronized SQLiteDatabase getDatabase() {
        AppMethodBeat.i(68968);
        // Only the step from 0 to 1 opens the connection. For example, two acquires followed by
        // one release leave the count at 1 and the connection open.
        if (refCount.incrementAndGet() == 1) {
            // Opening new database
            database = helper.getWritableDatabase();
        }
        SQLiteDatabase db = database;
        AppMethodBeat.o(68968);
        return db;
    }

    public synchronized void release() {
        AppMethodBeat.i(68970);
        // Closing happens only when the count drops to exactly 0. A release without a prior
        // acquire drives the count negative and closes nothing.
        if (refCount.decrementAndGet() == 0) {
            // Closing database
            database.close();

        }
        AppMethodBeat.o(68970);
    }
}
