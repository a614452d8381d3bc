/*
 * Checks the log record provider built on the report SDK, which setUp fetches and initialises with
 * an empty config before each test. The first test sends a "pushlog" push through the push action.
 * It checks that the stored push data is cleared and that xlog's push flag stays off, so the push
 * is not replayed. The second sends a crash recorder to the local content server and waits on a
 * latch for the listener. It then checks the collect form's fields and that the log file was
 * uploaded under the same id.
 */
package com.norlelor.video.lib.share.ifimpl.logrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norlelor.report.sdk.core.log.XLogCore;
import com.norlelor.report.sdk.core.upload.SimpleFeedbackResultListener;
import com.norlelor.report.sdk.core.upload.config.UploadExtraInfoType;
import com.norlelor.report.sdk.core.upload.recorder.Recorder;
import com.norlelor.report.sdk.core.upload.recorder.RecorderLogType;
import com.norlelor.report.sdk.core.upload.recorder.RecorderType;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifimpl.logrecord.store.LogRecordStore;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.logrecord.ILogRecordProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.logrecord.collection.UploadExtraMap;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.logrecord.collection.UploadOptionMap;
import com.norlelor.video.lib.share.push.pushservice.IMPushActionImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.server.ContentServer;
import stubs.server.LogPaths;

/** The log record provider over the report SDK facade. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LogRecordProviderTest {
    /**
     * Set anew by setUp before each test, so neither test depends on the other's provider state.
     */
    private ILogRecordProvider provider;

    @Before
    public void setUp() {
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());
        provider = GetInterfaceTools.getILogRecordProvider();
        provider.initialize(new LogRecordConfig("{}"));
    }

    /** A "pushlog" push starts a live log upload; without xlog's monitor it ends in error and is not replayed. */
    @Test
    public void pushWhoseMonitorCannotStartIsDroppedAndNotReplayed() {
        // Earlier push data is stored first, so that its clearing afterwards can be seen.
        LogRecordStore.setPushData("{\"status\":1,\"groupId\":\"old\"}");

        // onMessage returns true, so the "pushlog" message was accepted even though the log upload
        // it starts fails.
        assertTrue(IMPushActionImpl.getInstance().onMessage("multitv", "pushlog", "{\"status\":1,\"groupId\":\"g7\",\"duration\":60}"));

        // The stored push data is now empty, so nothing is left to replay on a later start.
        assertEquals("", LogRecordStore.getPushData());
        assertFalse(XLogCore.getInstance().isPushEnable());
    }

    /** A crash recorder with the host's extra and option maps: the collect form, then the log under its id. */
    @Test
    public void crashRecorderReachesTheTracker() throws Exception {
        ContentServer.start();
        // Earlier requests are dropped, so index 0 of the forms and files below belongs to this
        // test.
        LogPaths.clear();
        UploadExtraMap extraMap = new UploadExtraMap();
        // Thread info goes in under the THREADINFO type's value; the provider parses the map
        // before sending.
        extraMap.setUploadInfo(UploadExtraInfoType.THREADINFO.getValue(), "main: RUNNABLE");
        UploadOptionMap optionMap = new UploadOptionMap();
        // Logcat upload is turned off for this recorder.
        optionMap.setIsUploadlogcat(false);
        // Crash type with an auto report log type, plus version, model, uuid and MAC strings; the
        // crash type "JAVA" comes back below as the form's "crashType".
        Recorder recorder = new Recorder.RecorderBuilder(RecorderType._CRASH, RecorderLogType.LOGRECORD_REPORT_AUTO, "12.1",
                "TV-Box-3", "uuid-1", "00:11:22:33:44:55").setCrashType("JAVA").build();
        // The result arrives through a callback, so the latch lets the test wait for either
        // outcome.
        final CountDownLatch done = new CountDownLatch(1);
        // A one-element array lets the anonymous listener write a value the test can read
        // afterwards.
        final String[] failure = new String[1];
        provider.sendRecorder(RuntimeEnvironment.getApplication(), provider.getUploadExtraInfoAndParse(extraMap),
                provider.getUploadOptionInfoAndParse(optionMap), recorder, new SimpleFeedbackResultListener() {
                    @Override
                    public void sendReportSuccess(String feedbackId, String code, String msg) {
                        done.countDown();
                    }

                    @Override
                    public void sendReportFailed(String code, String msg) {
                        failure[0] = msg;
                        done.countDown();
                    }
                });

        // true means a callback arrived within 20 seconds; a null failure message means it was the
        // success one.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertNull(failure[0]);
        LogPaths.Received form = LogPaths.forms().get(0);
        // The crash type and the auto report log type come back as "tv_logRecord_crash" and
        // "report_auto" in the form.
        assertEquals("tv_logRecord_crash", form.fields.get("_bizType"));
        assertEquals("report_auto", form.fields.get("log_type"));
        assertEquals("JAVA", form.fields.get("crashType"));
        LogPaths.Received upload = LogPaths.files().get(0);
        // The file upload carries the form's id, which ties the log to its collect record, and its
        // "logfile" part is not empty.
        assertEquals(form.id, upload.id);
        assertTrue(upload.files.get("logfile").length > 0);
    }
}
