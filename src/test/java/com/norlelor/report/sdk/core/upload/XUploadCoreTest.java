/*
 * Each test starts the server, clears what LogPaths recorded, and sets up XUploadCore. It then
 * sends an error recorder through sendRecorder and checks the listener's outcome against the
 * forms, files and refusals recorded on the server side. The last test calls TrackerSender
 * directly with a crash file to check when that file is deleted.
 */
package com.norlelor.report.sdk.core.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norlelor.report.sdk.config.LogCoreConfig;
import com.norlelor.report.sdk.config.UploadCoreConfig;
import com.norlelor.report.sdk.core.log.XLogCore;
import com.norlelor.report.sdk.core.upload.config.UploadExtraInfoImpl;
import com.norlelor.report.sdk.core.upload.config.UploadOptionImpl;
import com.norlelor.report.sdk.core.upload.recorder.Recorder;
import com.norlelor.report.sdk.core.upload.recorder.RecorderLogType;
import com.norlelor.report.sdk.core.upload.recorder.RecorderType;
import com.norlelor.report.sdk.core.upload.tracker.TrackerSender;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import feedback.data.FeedbackInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.server.ContentServer;
import stubs.server.LogPaths;

/** A tracker upload the server refuses is tried twice on the system route, then on the UniversalApi route, and reported. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class XUploadCoreTest {

    /**
     * Either callback releases the latch. failure is set only on failure, as "code:msg", so a null
     * failure means the upload succeeded.
     */
    private static final class Result implements IFeedbackResultListener {
        final CountDownLatch done = new CountDownLatch(1);
        String failure;

        @Override
        public void sendReportSuccess(String feedbackId, String code, String msg) {
            done.countDown();
        }

        @Override
        public void sendReportFailed(String code, String msg) {
            this.failure = code + ":" + msg;
            done.countDown();
        }

        /**
         * Fails the test if no callback comes within 20 seconds; it returns itself so the outcome
         * can be read in the same expression.
         */
        Result await() throws InterruptedException {
            assertTrue("upload did not end", done.await(20, TimeUnit.SECONDS));
            return this;
        }
    }

    /**
     * Recorded uploads are cleared and the upload core is set up again before each test, so counts
     * such as LogPaths.forms().size() cover only that test.
     */
    @Before
    public void setUp() {
        ContentServer.start();
        LogPaths.clear();
        XUploadCore.init(RuntimeEnvironment.getApplication(), new UploadCoreConfig());
    }

    /**
     * The upload extra info is built from a map that holds only "otherInfo".
     */
    private static UploadExtraInfoImpl extra() {
        UploadExtraInfoImpl extra = new UploadExtraInfoImpl();
        extra.parseUploadExtraInfoMap(Collections.singletonMap("otherInfo", "player error 104"));
        return extra;
    }

    /**
     * The error recorder shared by the tests, carrying an error code and an API name.
     */
    private static Recorder errorRecorder() {
        return new Recorder.RecorderBuilder(RecorderType._ERROR, RecorderLogType.LOGRECORD_CLICK_FEEDBACK, "12.1",
                "TV-Box-3", "uuid-1", "00:11:22:33:44:55").setErrorCode("E104").setApiName("playUrl").build();
    }

    /** With xlog running: the uploaded log is the log file's, not xlog's "so not load". */
    @Test
    public void uploadedTrackerCarriesTheLog() throws Exception {
        // The log core is started with a null listener, so the log line written next goes to the
        // log file that the upload sends.
        XLogCore.getInstance().init(RuntimeEnvironment.getApplication(), null, new LogCoreConfig());
        LogUtils.e("L3Test", "error 104 on playUrl");
        Result result = new Result();
        XUploadCore.sendRecorder(extra(), new UploadOptionImpl(), errorRecorder(), result);

        assertNull(result.await().failure);
        // Reads the first file of the first accepted upload, which must hold the logged line.
        String uploaded = new String(LogPaths.files().get(0).files.values().iterator().next(), StandardCharsets.UTF_8);
        assertTrue(uploaded, uploaded.contains("L3Test: error 104 on playUrl"));
    }

    /** A recorder without its type fails on the form's own check, not on the builder. */
    @Test
    public void recorderWithoutTypeIsRefusedAsInvalid() throws Exception {
        Result result = new Result();
        // The builder accepts null type and log type. The refusal comes from the upload's own
        // check, and no form reaches the server.
        XUploadCore.sendRecorder(extra(), new UploadOptionImpl(), new Recorder.RecorderBuilder(null, null, "12.1",
                "TV-Box-3", "uuid-1", "00:11:22:33:44:55").build(), result);

        assertTrue(result.await().failure, result.failure.contains("upload params invalid"));
        assertTrue(LogPaths.forms().isEmpty());
    }

    @Test
    public void refusedUploadIsRetriedOnceAndReported() throws Exception {
        // The server refuses the next three uploads. The outcome must be a failure, with one form
        // posted, at least two refusals and no accepted files.
        LogPaths.refuseUploads(3);
        Result result = new Result();
        XUploadCore.sendRecorder(extra(), new UploadOptionImpl(), errorRecorder(), result);

        assertNotNull(result.await().failure);
        assertEquals(1, LogPaths.forms().size());
        assertTrue(LogPaths.refusedUploads() >= 2);
        assertTrue(LogPaths.files().isEmpty());
    }

    /** A crash file stays while its upload is refused, and goes once one is accepted. */
    @Test
    public void crashFileStaysUntilItsUploadIsAccepted() throws Exception {
        // A temporary crash file with one line of text is used as the file to send.
        File crash = File.createTempFile("crash", ".txt");
        Files.write(crash.toPath(), "java.lang.IllegalStateException at PlayerActivity".getBytes(StandardCharsets.UTF_8));
        LogPaths.refuseUploads(3);
        // While uploads are refused, send reports no success and the crash file stays on disk.
        assertFalse(TrackerSender.getInstance().send(errorRecorder().getTracker(), new FeedbackInfo(), extra(),
                new UploadOptionImpl(), crash, true, 0).success);
        assertTrue(crash.exists());

        // The second send succeeds, so the refusals set above do not last past the first send; an
        // accepted upload deletes the crash file.
        assertTrue(TrackerSender.getInstance().send(errorRecorder().getTracker(), new FeedbackInfo(), extra(),
                new UploadOptionImpl(), crash, true, 0).success);
        assertFalse(crash.exists());
    }
}
