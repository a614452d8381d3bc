package com.norlelor.report.sdk.core.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norlelor.report.sdk.config.UploadCoreConfig;
import com.norlelor.report.sdk.core.upload.config.UploadExtraInfoImpl;
import com.norlelor.report.sdk.core.upload.config.UploadOptionImpl;
import com.norlelor.report.sdk.core.upload.feedback.NewFeedbackEntry;
import com.norlelor.report.sdk.core.upload.feedback.NewFeedbackType;
import com.norlelor.report.sdk.core.upload.recorder.NewRecorder;
import com.norlelor.report.sdk.core.upload.recorder.Recorder;
import com.norlelor.report.sdk.core.upload.recorder.RecorderLogType;
import com.norlelor.report.sdk.core.upload.recorder.RecorderType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipInputStream;

import stubs.server.ContentServer;
import stubs.server.LogPaths;

/** L3 and L4: tracker and feedback uploads through XUploadCore, received by the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class XUploadCoreTest {

    private static final class Result implements IFeedbackResultListener {
        final CountDownLatch done = new CountDownLatch(1);
        String feedbackId;
        String failure;

        @Override
        public void sendReportSuccess(String feedbackId, String code, String msg) {
            this.feedbackId = feedbackId;
            done.countDown();
        }

        @Override
        public void sendReportFailed(String code, String msg) {
            this.failure = code + ":" + msg;
            done.countDown();
        }

        Result await() throws InterruptedException {
            assertTrue("upload did not end", done.await(20, TimeUnit.SECONDS));
            return this;
        }
    }

    @Before
    public void setUp() {
        ContentServer.start();
        LogPaths.clear();
        XUploadCore.init(RuntimeEnvironment.getApplication(), new UploadCoreConfig());
    }

    private static UploadExtraInfoImpl extra() {
        UploadExtraInfoImpl extra = new UploadExtraInfoImpl();
        extra.parseUploadExtraInfoMap(Collections.singletonMap("otherInfo", "player error 104"));
        return extra;
    }

    private static Recorder errorRecorder() {
        return new Recorder.RecorderBuilder(RecorderType._ERROR, RecorderLogType.LOGRECORD_CLICK_FEEDBACK, "12.1",
                "TV-Box-3", "uuid-1", "00:11:22:33:44:55").setErrorCode("E104").setApiName("playUrl").build();
    }

    @Test
    public void trackerFormAndLogReachTheServer() throws Exception {
        Result result = new Result();
        XUploadCore.sendRecorder(extra(), new UploadOptionImpl(), errorRecorder(), result);

        assertNull(result.await().failure);
        LogPaths.Received form = LogPaths.forms().get(0);
        assertEquals("/naja/log/collect_log", form.path);
        assertEquals("tv_logRecord_error", form.fields.get("_bizType"));
        assertEquals("click_feedback", form.fields.get("log_type"));
        assertEquals("E104", form.fields.get("errorCode"));
        LogPaths.Received upload = LogPaths.files().get(0);
        assertEquals(form.id, upload.id);
        assertEquals(form.id, result.feedbackId);
        assertTrue(upload.files.get("logfile").length > 0);
    }

    @Test
    public void refusedUploadIsRetriedOnceAndReported() throws Exception {
        LogPaths.refuseUploads(3);
        Result result = new Result();
        XUploadCore.sendRecorder(extra(), new UploadOptionImpl(), errorRecorder(), result);

        assertNotNull(result.await().failure);
        assertTrue(LogPaths.refusedUploads() >= 2);
        assertTrue(LogPaths.files().isEmpty());
    }

    @Test
    public void feedbackFormAndLogZipReachTheServer() throws Exception {
        NewRecorder recorder = new NewRecorder.RecorderBuilder(NewFeedbackEntry.MENU_FEEDBACK, NewFeedbackType.COMMON,
                "12.1", "TV-Box-3", "uuid-1", "00:11:22:33:44:55").setContent("no sound").build();
        Result result = new Result();
        XUploadCore.sendRecorder(extra(), new UploadOptionImpl(), recorder, result);

        assertNull(result.await().failure);
        LogPaths.Received form = LogPaths.forms().get(0);
        assertEquals("/feedbacks", form.path);
        assertEquals("no sound", form.fields.get("content"));
        assertEquals("127.0.0.1", form.fields.get("ip"));
        assertEquals(form.id, result.feedbackId);
        List<LogPaths.Received> files = LogPaths.files();
        assertEquals(1, files.size());
        assertEquals("uploadlog.zip", files.get(0).fileNames.get("logFiles"));
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(files.get(0).files.get("logFiles")));
        assertNotNull(zip.getNextEntry());
    }
}
