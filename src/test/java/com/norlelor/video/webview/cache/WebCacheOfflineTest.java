/*
 * Starts the local content server, turns on the common web cache, points it at a manifest on that
 * server and runs one update, waiting on a latch that either update callback releases. It then
 * polls until the cache serves a listed script, overwrites a cached stylesheet on disk and expects
 * that file to stop being served. A second test checks cache names of same-named pages in
 * different directories.
 */
package com.norlelor.video.webview.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceResponse;

import com.norlelor.video.webview.cache.common.CommonCacheImpl;
import com.norlelor.video.webview.cache.common.ICommonCacheUpdater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.server.ContentServer;

/**
 * The offline web cache downloads the files its manifest lists from the server stand-in, checks
 * them against their MD5 and serves them in place of the static host; a file changed on disk is
 * no longer served.
 */
@RunWith(RobolectricTestRunner.class)
public class WebCacheOfflineTest {
    @Test
    public void downloadsChecksAndServesFiles() throws Exception {
        String base = ContentServer.start();
        WebCache cache = WebCache.getsInstance();
        cache.enableWebCache(true, CacheType.COMMON);
        cache.init(RuntimeEnvironment.getApplication(), base + "tv/nocache/baseline-ssr-offline.json");

        final CountDownLatch done = new CountDownLatch(1);
        // Only onUpdateFinished writes the status, so the initial -2 stays when onUpdateFailed
        // runs instead.
        final AtomicInteger status = new AtomicInteger(-2);
        ICommonCacheUpdater updater = new ICommonCacheUpdater() {
            @Override
            public void onUpdateFinished(int s, String version) {
                status.set(s);
                done.countDown();
            }

            @Override
            public void onUpdateFailed(Exception e) {
                // Releasing the latch on failure too lets the await return at once, so the status
                // assertion reports the failure instead of a timeout.
                done.countDown();
            }
        };
        // the cache holds its updater weakly
        cache.startUpdateCommonCacheTask(0, updater);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals(CommonCacheImpl.CHECK_UPDATE_STATUS_SUCCESS, status.get());
        // Using updater after the wait keeps it strongly reachable until its callback has run.
        assertNotNull(updater);

        // served once the cache has listed its files (on its own thread)
        WebResourceResponse js = null;
        // Polls at most 50 times with 100 ms sleeps, about 5 seconds, because the listing finishes
        // on the cache's own thread.
        for (int i = 0; i < 50 && js == null; i++) {
            js = cache.getCommonResponse("http://files.example/tv/js/bridge.js");
            if (js == null) {
                Thread.sleep(100);
            }
        }
        assertNotNull(js);
        assertTrue(read(js.getData()).contains("callApp"));

        File css = new File(RuntimeEnvironment.getApplication().getFilesDir(), "webcache/files/tv/css/common.css");
        assertTrue(css.exists());
        try (FileWriter w = new FileWriter(css)) {
            w.write("tampered");
        }
        // The rewritten content no longer matches its MD5, so no response is returned.
        assertNull(cache.getCommonResponse("http://files.example/tv/css/common.css"));
    }

    @Test
    public void samePageNameInTwoDirectoriesGetsTwoCacheFiles() {
        // Both calls differ only in the directory, tv/a against tv/b, with the same page name,
        // "{}" and base folder.
        String a = WebCacheHelper.generateHtmlCacheName(Uri.parse("http://files.example/tv/a/index.html"), "{}", "/data/localhtmls");
        String b = WebCacheHelper.generateHtmlCacheName(Uri.parse("http://files.example/tv/b/index.html"), "{}", "/data/localhtmls");
        assertNotEquals(a, b);
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        // Reading ends when read returns -1 at the end of the stream; a read of 0 bytes also ends
        // it.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
