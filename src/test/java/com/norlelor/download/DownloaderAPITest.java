/*
 * Starts the content server, sets up the downloader, and loads the same URL twice through
 * loadFile. Both loads must return the same cached path, and the server log must show no new
 * request for the second load.
 */
package com.norlelor.download;

import android.app.Application;

import com.norlelor.download.base.FileRequest;
import com.norlelor.download.base.IFileCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import stubs.server.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The start task's downloader fetches a file on the thread pool into the app's cache and
 * gives the cached copy for the same URL afterwards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloaderAPITest {

    @Test
    public void fileIsDownloadedOnceThenServedFromCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // ContentServer.start returns a base URL, and the file path is appended to it.
        String url = ContentServer.start() + "img/openplay_operate.png";
        // The downloader is set up with the application and a user before any loadFile call.
        DownloaderAPI.getDownloader().initialize(app, "user1");

        String first = load(url);
        assertNotNull(first);
        assertTrue(new File(first).length() > 0);
        // The request count after the first load is kept so the second load can be checked against
        // it.
        int requests = countRequests();

        assertEquals(first, load(url));
        assertEquals(requests, countRequests());
    }

    /**
     * Waits up to 10 seconds for either callback. On failure the latch is still released, but the
     * result stays null, so the caller's assertNotNull catches it.
     */
    private static String load(String url) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<String> result = new AtomicReference<>();
        DownloaderAPI.getDownloader().loadFile(new FileRequest(url), new IFileCallback() {
            @Override
            public void onSuccess(FileRequest request, String path) {
                result.set(path);
                done.countDown();
            }

            @Override
            public void onFailure(FileRequest request, Exception e) {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result.get();
    }

    /**
     * Counts the logged server requests whose path ends with the image file's path.
     */
    private static int countRequests() {
        int count = 0;
        for (String request : ContentServer.get().requestLog()) {
            if (request.endsWith("/img/openplay_operate.png")) {
                count++;
            }
        }
        return count;
    }
}
