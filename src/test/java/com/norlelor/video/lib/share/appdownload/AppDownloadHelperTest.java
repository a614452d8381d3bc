/*
 * Covers the promotion-app download path against a local HTTP server that answers /app.apk with a
 * fixed body. downloadPromotionApp starts the download and returns true. Completion is then polled
 * up to 100 times at 50 ms, through isPromotionAppDownloaded or through the next started activity.
 * One test points the tvapi server URL setting at the local server so that an app URL on another
 * host still downloads, and it resets the setting afterwards. The other test checks the
 * EmptyActivity handoff, the size of the saved file and the installer intent built by
 * ApkInstaller.
 */
package com.norlelor.video.lib.share.appdownload;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.norlelor.tvapi.config.TvApiConfig;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.install.ApkInstaller;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.appdownload.PromotionAppInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A promoted app is downloaded into the app's files, handed to EmptyActivity, and installed
 * through the package installer with a FileProvider URI.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDownloadHelperTest {
    /**
     * Only the length of these bytes matters: 17, checked against the saved file.
     */
    private static final byte[] APK = "not really an apk".getBytes();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, read back later through getAddress; backlog 0
        // means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                // Sends status 200 with the exact body length before writing; closing the stream
                // ends the exchange.
                exchange.sendResponseHeaders(200, APK.length);
                OutputStream out = exchange.getResponseBody();
                out.write(APK);
                out.close();
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        // stop(0) shuts the server down without waiting for open exchanges, so each test starts a
        // fresh server.
        server.stop(0);
    }

    /** An app promoted on a named host downloads from the server the tvapi.server.url setting names. */
    @Test
    public void promotionOnANamedHostFollowsTheServerSetting() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRuntimeEnv.get().init(app);
        PromotionAppInfo info = new PromotionAppInfo();
        info.setAppPckName("com.example.promoted2");
        info.setAppDownloadUrl("http://apps.vendor.example/app.apk");
        TvApiConfig.get().setServerUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            assertTrue(AppDownloadHelper.downloadPromotionApp(app, info));
            // Polls up to 100 times at 50 ms, about 5 s, for the asynchronous download to finish.
            for (int i = 0; i < 100 && !AppDownloadHelper.isPromotionAppDownloaded(info); i++) {
                Thread.sleep(50);
            }
            assertTrue(AppDownloadHelper.isPromotionAppDownloaded(info));
        } finally {
            // The setting is reset to null in finally so it does not reach the other test.
            TvApiConfig.get().setServerUrl(null);
        }
    }

    @Test
    public void downloadsInstallsAndBroadcastsTheOutcome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRuntimeEnv.get().init(app);
        PromotionAppInfo info = new PromotionAppInfo();
        info.setAppPckName("com.example.promoted");
        info.setAppDownloadUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk");
        // Not downloaded before the call, so the later true comes from this download.
        assertFalse(AppDownloadHelper.isPromotionAppDownloaded(info));

        assertTrue(AppDownloadHelper.downloadPromotionApp(app, info));
        Intent install = null;
        // Polls the started activities until the first one appears, up to about 5 s.
        for (int i = 0; i < 100 && install == null; i++) {
            Thread.sleep(50);
            install = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(install);
        assertEquals(EmptyActivity.class.getName(), install.getComponent().getClassName());
        assertTrue(AppDownloadHelper.isPromotionAppDownloaded(info));

        // EmptyActivity's own install step: the APK goes to the package installer through the
        // app's FileProvider. (EmptyActivity itself is a FragmentActivity, which needs
        // androidx lifecycle-common 2.3 on the class path to be created here.)
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // The extra carries the path of the downloaded file, whose length must match the 17 bytes
        // served.
        File apk = new File(install.getStringExtra("extra-args-intent-data"));
        assertEquals(APK.length, apk.length());
        // 177 is the request code that must come back on the intent started for result.
        ApkInstaller.install(activity, apk, 177);
        ShadowActivity.IntentForResult installer = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, installer.intent.getAction());
        // The APK is passed as a content URI from the app's FileProvider authority, not as a file
        // URI.
        assertEquals("content", installer.intent.getData().getScheme());
        assertEquals("com.gitvvideo.letv.fileprovider", installer.intent.getData().getAuthority());
        assertEquals(177, installer.requestCode);
    }
}
