package app.xlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.norlelor.report.sdk.config.LogCoreConfig;
import com.norlelor.report.sdk.core.log.HostPropertiesKey;
import com.norlelor.report.sdk.core.log.ILogListener;
import com.norlelor.report.sdk.core.log.XLogCore;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** L1: without libxlog the log core's init fails and the app's logs (LogUtils) go to logcat through XLogManager's fallback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class XLogManagerTest {

    @Test
    public void logsGoThroughTheFallbackWhenXlogCannotLoad() {
        final List<String> events = new ArrayList<>();
        final List<Map<String, String>> pingbacks = new ArrayList<>();
        XLogCore.getInstance().init(RuntimeEnvironment.getApplication(), new HostListener(events, pingbacks), new LogCoreConfig());

        assertEquals("initFail", events.get(0));
        assertEquals("0", pingbacks.get(0).get("diy_result"));
        assertTrue(pingbacks.get(0).get("diy_error_reason").length() > 0);
        assertFalse(XLogManager.isInitialized());

        LogUtils.w("L1Test", "written ", "through the fallback");
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("L1Test").get(0);
        assertEquals(Log.WARN, item.type);
        assertEquals("written through the fallback", item.msg);
        assertEquals("call before init", XLogManager.getRecord(1024));
    }

    /** L5: the debug status text shows xlog missing (KiwiLog's -1000) and no writer. */
    @Test
    public void debugInfoReportsTheFallbackState() {
        String info = XLogCore.getInstance().getLogRecordInfo(RuntimeEnvironment.getApplication());
        assertTrue(info, info.contains("init status is null"));
        assertTrue(info, info.contains("xlog workMode is -1000"));
        assertTrue(info, info.contains("logcatRunning is false"));
    }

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
