/*
 * Wraps a SharedPreferences file with typed get and set methods. It holds a single Editor, created
 * in the constructor and reused for every write. Each setter puts one value and commits it before
 * returning.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.norlelor.apm.trace.core.AppMethodBeat;

public class PrefsStore {
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    /**
     * Builds a new store on every call, always on the preferences file named LOGRECORD-PRIVATE.
     * Callers that need one shared store must cache it, as LogcatErrorPrefs does.
     */
    public static PrefsStore getInstance(Context context) {
        AppMethodBeat.i(24024);
        PrefsStore prefsStore = new PrefsStore(context, "LOGRECORD-PRIVATE");
        AppMethodBeat.o(24024);
        return prefsStore;
    }

    public PrefsStore(Context context, String name) {
        this(context.getSharedPreferences(name, 4));
        AppMethodBeat.i(24040);
        AppMethodBeat.o(24040);
    }

    public PrefsStore(SharedPreferences sharedPreferences) {
        AppMethodBeat.i(24058);
        this.prefs = null;
        this.editor = null;
        this.prefs = sharedPreferences;
        // The editor is created once here, so all setters share it, and any commit also saves
        // earlier pending puts on it.
        this.editor = sharedPreferences.edit();
        AppMethodBeat.o(24058);
    }

    public void setBoolean(String k, boolean v) {
        AppMethodBeat.i(24078);
        this.editor.putBoolean(k, v);
        // commit writes to storage on the calling thread, and its boolean success result is
        // discarded.
        this.editor.commit();
        AppMethodBeat.o(24078);
    }

    public void setInt(String k, int v) {
        AppMethodBeat.i(24093);
        this.editor.putInt(k, v);
        this.editor.commit();
        AppMethodBeat.o(24093);
    }

    public void setLong(String k, long v) {
        AppMethodBeat.i(24109);
        this.editor.putLong(k, v);
        this.editor.commit();
        AppMethodBeat.o(24109);
    }

    public void setString(String k, String v) {
        AppMethodBeat.i(24124);
        this.editor.putString(k, v);
        this.editor.commit();
        AppMethodBeat.o(24124);
    }

    public int getInt(String k, int dv) {
        AppMethodBeat.i(24136);
        int result = this.prefs.getInt(k, dv);
        AppMethodBeat.o(24136);
        return result;
    }

    public long getLong(String k, long dv) {
        AppMethodBeat.i(24144);
        long result = this.prefs.getLong(k, dv);
        AppMethodBeat.o(24144);
        return result;
    }

    public String getString(String k, String dv) {
        AppMethodBeat.i(24163);
        String result = this.prefs.getString(k, dv);
        AppMethodBeat.o(24163);
        return result;
    }
}
