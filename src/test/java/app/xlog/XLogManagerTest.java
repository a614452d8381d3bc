/*
 * Starts the log core with a listener that records its callbacks, then checks what reaches the log
 * file and the record returned by XLogManager.getRecord. It also checks the snapshot kept for a
 * business error, the debug status text, and the debug broadcast that asks for logcat. Every test
 * first calls initLogCore, because each later call works on the XLogCore singleton that init sets
 * up.
 */
package app.xlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Base64;

import com.norlelor.report.sdk.config.LogCoreConfig;
import com.norlelor.report.sdk.core.error.ErrorManager;
import com.norlelor.report.sdk.core.error.ErrorType;
import com.norlelor.report.sdk.core.log.HostPropertiesKey;
import com.norlelor.report.sdk.core.log.ILogListener;
import com.norlelor.report.sdk.core.log.XLogCore;
import com.norlelor.report.sdk.debug.DebugBroadcast;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.xlog.XlogFile;

/**
 * With the xlog library (its stand-in, stubs/natives) the log core starts and the app's logs
 * (LogUtils) are written to the log file and read back as the record.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class XLogManagerTest {

    /**
     * Starts the XLogCore singleton with a HostListener that appends each init callback to events
     * and each pingback map to the returned list, so callers can check what init reported.
     */
    private static List<Map<String, String>> initLogCore(List<String> events) {
        List<Map<String, String>> pingbacks = new ArrayList<>();
        XLogCore.getInstance().init(RuntimeEnvironment.getApplication(), new HostListener(events, pingbacks), new LogCoreConfig());
        return pingbacks;
    }

    @Test
    public void logsAreWrittenToTheLogFileAndReadBack() throws Exception {
        final List<String> events = new ArrayList<>();
        List<Map<String, String>> pingbacks = initLogCore(events);

        // Init must report success before anything else, and its pingback must carry "diy_result"
        // set to "1".
        assertEquals("initSuccess", events.get(0));
        assertEquals("1", pingbacks.get(0).get("diy_result"));
        assertTrue(XLogManager.isInitialized());

        LogUtils.w("L1Test", "written ", "to the log file");
        // The file is read right after LogUtils.w returns, with no wait, so the line must already
        // be in the file by then.
        String file = new String(Files.readAllBytes(XlogFile.file().toPath()), StandardCharsets.UTF_8);
        // The message parts "written " and "to the log file" are expected joined with no
        // separator, after the level letter W and the tag.
        assertTrue(file, file.contains(" W L1Test: written to the log file"));
        // The record starts with a "XLOG_GETLOG_START" header line, and its second line is the
        // Base64 of the log text; split("\n")[1] picks out that second line before decoding.
        String record = XLogManager.getRecord(64 * 1024);
        assertTrue(record, record.startsWith("XLOG_GETLOG_START\n"));
        String log = new String(Base64.decode(record.split("\n")[1], Base64.DEFAULT), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("L1Test: written to the log file"));
    }

    /** A business error (PlayerService's snapError) keeps the log as it was in the error folder. */
    @Test
    public void businessErrorSnapsTheLog() throws Exception {
        initLogCore(new ArrayList<>());
        LogUtils.e("L2Test", "player error 104");

        // snapError copies the log as it is now into a folder named after the error type under the
        // internal root; the test expects exactly one file there.
        XLogCore.getInstance().snapError(ErrorType.PLAYER_ERROR);
        File[] snapped = ErrorManager.getFile(ErrorManager.FileType.InternalRoot, ErrorType.PLAYER_ERROR.name()).listFiles();
        assertEquals(1, snapped.length);
        String log = new String(Files.readAllBytes(snapped[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("L2Test: player error 104"));
    }

    /** The debug status text shows xlog running (no compression: work mode 0). */
    @Test
    public void debugInfoReportsTheRunningXlog() {
        initLogCore(new ArrayList<>());
        String info = XLogCore.getInstance().getLogRecordInfo(RuntimeEnvironment.getApplication());
        assertTrue(info, info.contains("init status is true"));
        assertTrue(info, info.contains("xlog workMode is 0"));
        assertTrue(info, info.contains("logcatRunning is false"));
    }

    /**
     * The debug broadcast with "logcat_open" reaches the logcat server (LogcatListener, startLogcat); the
     * host has no device logcat to read, so the server logs the failure and xlog's log server never opens.
     */
    @Test
    public void logcatBroadcastOpensNoLogServerWithoutLogcat() throws Exception {
        initLogCore(new ArrayList<>());
        // initAfterDependenceOther runs before the debug broadcast is registered, so the broadcast
        // reaches the logcat handling it sets up.
        XLogCore.getInstance().initAfterDependenceOther(RuntimeEnvironment.getApplication());
        XLogCore.getInstance().getDebugBroadcast().register(RuntimeEnvironment.getApplication());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DebugBroadcast.ACTION).putExtra(XLogCore.EXTRA_LOGCAT_OPEN, true));
        // The logcat attempt finishes later than sendBroadcast, so the test polls the log file for
        // up to 10000 ms until the failure line appears.
        host.Waits.until(10000, () -> logFile().contains("LogcatServer logcat start failed"));
        String log = logFile();
        assertTrue(log, log.contains("LogcatServer logcat start failed Cannot run program \"logcat\""));
        // With no "openLogServer port=" line, the log server was never opened after logcat failed.
        assertFalse(log, log.contains("openLogServer port="));
    }

    /**
     * Wraps IOException in UncheckedIOException, so this can be called inside the lambda passed to
     * Waits.until without declaring a checked exception.
     */
    private static String logFile() {
        try {
            return new String(Files.readAllBytes(XlogFile.file().toPath()), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /**
     * encrypt returns its input unchanged, so the log file and the record hold plain text that the
     * tests can search. The remaining callbacks do nothing or return null.
     */
    private static final class HostListener implements ILogListener {
        private final List<String> events;
        private final List<Map<String, String>> pingbacks;

        HostListener(List<String> events, List<Map<String, String>> pingbacks) {
            this.events = events;
            this.pingbacks = pingbacks;
        }

        @Override public void initSuccess() { events.add("initSuccess"); }
        @Override public void initFail() { events.add("initFail"); }
        @Override public void onStartRecordSuccess() { }
        @Override public void onStartRecordFail() { }
        @Override public void onStopRecordSuccess() { }
        @Override public void onStopRecordFail() { }
        @Override public void releaseSuccess() { }
        @Override public void releaseFail(String reason) { }
        @Override public String updateLogRecordConfig() { return null; }
        @Override public void pingback(Map<String, String> params) { pingbacks.add(params); }
        @Override public Object getHostProperties(HostPropertiesKey key) { return null; }
        @Override public String encrypt(String content) { return content; }
        @Override public String encrypeVersion() { return "1"; }
    }
}
