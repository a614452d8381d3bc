/*
 * Stand-in for the outside crash SDK xcrash (com.xcrash.crashreporter), which no registry serves:
 * the host's crash callback as the program implements it (CustomCrashCallback).
 */
package com.xcrash.crashreporter.a;

import org.json.JSONObject;

public interface d {
    /** Extra app data for a report of the given process and crash type (3 Java, 1 native). */
    JSONObject a(String processName, boolean isOnCrash, int type);

    /** A crash as it happens; true when the host ignores it. */
    boolean a(JSONObject forwardJson, int type, String emergency);

    /** The crash file was written at crashPath. */
    void a(String crashPath, boolean isOnCrash);

    /** A crash of an earlier run, reported on the next start; true when the host ignores it. */
    boolean b(JSONObject forwardJson, int type, String emergency);

    /** Whether crashes are uploaded through the host's own tracker. */
    boolean a();
}
