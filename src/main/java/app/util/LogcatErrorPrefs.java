/*
 * Keeps one process-wide instance that stores logcat error bookkeeping in a PrefsStore under fixed
 * keys: a reader-exists flag, a send count, a previous time and a date string. The store is
 * created lazily from the first Context passed in and reused afterwards, so later Contexts do not
 * change which store is used.
 */
package app.util;

import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;

public class LogcatErrorPrefs {
    public static final LogcatErrorPrefs instance;
    /**
     * Null until getPrefs or setReaderExist first runs; after that it holds the shared store.
     */
    public PrefsStore prefs;

    static {
        AppMethodBeat.i(27273);
        instance = new LogcatErrorPrefs();
        AppMethodBeat.o(27273);
    }

    public LogcatErrorPrefs() {
        AppMethodBeat.i(27261);
        this.prefs = null;
        AppMethodBeat.o(27261);
    }

    public static LogcatErrorPrefs getInstance() {
        return instance;
    }

    public void setReaderExist(Context context, boolean exist) {
        AppMethodBeat.i(27283);
        this.prefs = getPrefs(context);
        this.prefs.setBoolean("key_logcat_reader_exist", exist);
        AppMethodBeat.o(27283);
    }

    /**
     * Each setter takes effect immediately, since PrefsStore commits on every put.
     */
    public void setErrorSendNum(Context context, int sendnum) {
        AppMethodBeat.i(27290);
        getPrefs(context).setInt("key_logcat_error_sendnum", sendnum);
        AppMethodBeat.o(27290);
    }

    public int getErrorSendNum(Context context, int defValue) {
        AppMethodBeat.i(27297);
        int sendnum = getPrefs(context).getInt("key_logcat_error_sendnum", defValue);
        AppMethodBeat.o(27297);
        return sendnum;
    }

    public void setPreTime(Context context, long time) {
        AppMethodBeat.i(27305);
        getPrefs(context).setLong("key_logcat_error_pretime", time);
        AppMethodBeat.o(27305);
    }

    /**
     * The caller's defValue is returned when no time has been stored yet.
     */
    public long getPreTime(Context context, long defValue) {
        AppMethodBeat.i(27312);
        long pretime = getPrefs(context).getLong("key_logcat_error_pretime", defValue);
        AppMethodBeat.o(27312);
        return pretime;
    }

    public void setDate(Context context, String date) {
        AppMethodBeat.i(27321);
        getPrefs(context).setString("key_logcat_error_date", date);
        AppMethodBeat.o(27321);
    }

    public String getDate(Context context, String defValue) {
        AppMethodBeat.i(27326);
        String date = getPrefs(context).getString("key_logcat_error_date", defValue);
        AppMethodBeat.o(27326);
        return date;
    }

    /**
     * Double-checked locking. The unsynchronized null test skips the lock once the store exists,
     * and the second test inside the lock stops two racing first callers from building two stores.
     */
    public final PrefsStore getPrefs(Context context) {
        AppMethodBeat.i(27333);
        if (this.prefs == null) {
            synchronized (this) {
                if (this.prefs == null) {
                    this.prefs = PrefsStore.getInstance(context);
                }
            }
        }
        PrefsStore prefsStore = this.prefs;
        AppMethodBeat.o(27333);
        return prefsStore;
    }
}
