/*
 * The test sends a menu feedback through FeedBackApiImpl, then polls the server's record in
 * LogPaths until an uploaded file arrives or 20 s pass. It then checks the form's path and fields,
 * that the upload carries the form's id, and that the logFiles part opens as a zip with at least
 * one entry.
 */
package com.norlelor.video.app.epg.feedback.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.norlelor.report.sdk.core.upload.feedback.NewFeedbackEntry;
import com.norlelor.report.sdk.core.upload.feedback.NewFeedbackType;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.feedback.IFeedbackResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.util.zip.ZipInputStream;

import stubs.server.ContentServer;
import stubs.server.LogPaths;

/** The "FeedBack" module sends the feedback form, then uploads the log zip under the feedback id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FeedBackApiImplTest {

    @Test
    public void feedbackFormAndLogZipReachTheServer() throws Exception {
        ContentServer.start();
        // Clearing the record makes index 0 of forms() and files() this test's requests.
        LogPaths.clear();
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());

        FeedBackApiImpl.getInstance().sendFeedback(RuntimeEnvironment.getApplication(), NewFeedbackEntry.MENU_FEEDBACK,
                NewFeedbackType.COMMON, Boolean.TRUE, IFeedbackResultCallback.SourceType.MENU);

        // Only the upload is awaited. If nothing arrives in 20 s, get(0) below throws instead of
        // an assertion failing.
        long end = System.currentTimeMillis() + 20000;
        while (LogPaths.files().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        LogPaths.Received form = LogPaths.forms().get(0);
        assertEquals("/feedbacks", form.path);
        assertEquals("MENU_FEEDBACK", form.fields.get("entry"));
        assertEquals("0", form.fields.get("errorCode"));
        assertEquals("127.0.0.1", form.fields.get("ip"));
        LogPaths.Received upload = LogPaths.files().get(0);
        // The same id ties the log upload to the feedback form.
        assertEquals(form.id, upload.id);
        assertEquals("uploadlog.zip", upload.fileNames.get("logFiles"));
        // getNextEntry returns null for a stream with no zip entry, so the non-null check proves
        // at least one entry.
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(upload.files.get("logFiles")));
        assertNotNull(zip.getNextEntry());
        assertTrue(form.fields.containsKey("attachInfo"));
    }
}
