/*
 * Stand-in for the outside crash SDK xcrash (com.xcrash.crashreporter), which no registry serves.
 * It handles Java crashes as the SDK does towards its host: an uncaught exception becomes a report
 * JSON (CrashMsg, Pname, StartTime, CrashTime, AppData) that the host's callback may ignore;
 * otherwise the report is written to a crash file, the callback is told its path, and on the next
 * start sendStartup hands the file back to the callback as an earlier crash. Native crashes and
 * the SDK's own upload are not stood in for.
 */
package com.xcrash.crashreporter;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.xcrash.crashreporter.a.a_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashReporter {
    private static final String TAG = "CrashReporter";
    public static final int TYPE_JAVA = 3;
    private static final CrashReporter INSTANCE = new CrashReporter();

    private Context context;
    private a_2 params = new a_2();
    private double bizErrorSampleRate = 1;
    private String patchVersion = "";
    private final long startTime = System.currentTimeMillis();

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the parameters and catches this process's uncaught exceptions, passing each on to
     * the handler that was set before.
     */
    public synchronized void init(Context context, a_2 params) {
        this.context = context;
        this.params = params;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                handleJavaCrash(thread, throwable);
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }

    public a_2 getReportParams() {
        return params;
    }

    public void setBizErrorSampleRate(double rate) {
        this.bizErrorSampleRate = rate;
    }

    public void setPatchVersion(String patchVersion) {
        this.patchVersion = patchVersion;
    }

    public String getPatchVersion() {
        return patchVersion;
    }

    /**
     * Hands each crash file of an earlier run to the callback as an earlier crash, then deletes
     * it.
     */
    public void sendStartup() {
        File[] files = crashDir() == null ? null : crashDir().listFiles();
        if (files == null || params.callback == null) {
            return;
        }
        for (File file : files) {
            try {
                params.callback.b(new JSONObject(read(file)), TYPE_JAVA, "");
            } catch (IOException | JSONException e) {
                Log.e(TAG, "bad crash file " + file, e);
            }
            file.delete();
        }
    }

    /**
     * Builds the report of a Java crash; unless the callback ignores it, writes it to a crash file
     * and tells the callback the path. Returns the path, or null when ignored or not written.
     */
    public String handleJavaCrash(Thread thread, Throwable throwable) {
        if (params.callback == null) {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH);
            String processName = context == null ? "" : Application.getProcessName();
            StringWriter trace = new StringWriter();
            throwable.printStackTrace(new PrintWriter(trace));
            JSONObject report = new JSONObject();
            report.put("CrashMsg", trace.toString());
            report.put("Pname", processName);
            report.put("Thread", thread == null ? "" : thread.getName());
            report.put("StartTime", format.format(new Date(startTime)));
            report.put("CrashTime", format.format(new Date()));
            report.put("PatchVersion", patchVersion);
            JSONObject appData = params.callback.a(processName, true, TYPE_JAVA);
            report.put("AppData", appData == null ? new JSONObject() : appData);
            if (params.callback.a(report, TYPE_JAVA, "")) {
                return null;
            }
            File dir = crashDir();
            if (dir == null || (!dir.exists() && !dir.mkdirs())) {
                params.callback.a("", true);
                return null;
            }
            File file = new File(dir, "java_" + System.currentTimeMillis() + ".json");
            FileOutputStream out = new FileOutputStream(file);
            out.write(report.toString().getBytes("UTF-8"));
            out.close();
            params.callback.a(file.getAbsolutePath(), true);
            return file.getAbsolutePath();
        } catch (Exception e) {
            Log.e(TAG, "handle crash failed", e);
            return null;
        }
    }

    private File crashDir() {
        return context == null ? null : new File(context.getFilesDir(), "app_crash");
    }

    private static String read(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int len;
            while (off < data.length && (len = in.read(data, off, data.length - off)) > 0) {
                off += len;
            }
            return new String(data, 0, off, "UTF-8");
        } finally {
            in.close();
        }
    }
}
