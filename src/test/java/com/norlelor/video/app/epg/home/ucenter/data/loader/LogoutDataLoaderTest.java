/*
 * Issues a cookie through AccountPaths, sets it on the account manager and loads the logout window
 * twice. While the cookie is live, the loader reports an error and gives no data. After
 * expireCookie, it completes with push-sourced window data. load() collects the Observer's
 * callbacks in a Result and pumps the main looper until one of them fires or 10 s pass.
 */
package com.norlelor.video.app.epg.home.ucenter.data.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.norlelor.video.app.epg.home.ucenter.data.LogoutWindowData;
import com.norlelor.video.app.epg.init.IfManagerProvider;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.data.Observable;
import com.norlelor.video.lib.share.data.Observer;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.InterfaceManager;
import com.norlelor.video.module.ModuleRegisters;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import stubs.server.AccountPaths;
import stubs.server.ContentServer;

/**
 * What the login window says after a logout pushed to this device comes from the passport's
 * logout notice: only a session the server has ended gets one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LogoutDataLoaderTest {
    @BeforeClass
    public static void startServer() {
        ContentServer.start();
    }

    @Test
    public void noticeOnlyForASessionEndedElsewhere() {
        Context context = RuntimeEnvironment.getApplication();
        AppRuntimeEnv.get().init(context);
        // The interface factory and all modules are registered before the account manager is
        // looked up through GetInterfaceTools.
        InterfaceManager.getInstance().register("epgInterfaceFactory", new IfManagerProvider());
        ModuleRegisters.registerAll(context, context.getPackageName());
        AccountPaths.reset();
        // The cookie is issued after reset(), and the same cookie is expired later, so both loads
        // run against one session.
        String cookie = AccountPaths.issueCookie();
        GetInterfaceTools.getIGalaAccountManager().setCookie(cookie);

        Result inForce = load();
        // A session still in force yields no window data, only an error through onError.
        assertNull(inForce.data.get());
        assertNotNull(inForce.error.get());

        AccountPaths.expireCookie(cookie);
        Result ended = load();
        assertNull(ended.error.get());
        LogoutWindowData data = ended.data.get();
        assertNotNull(data);
        assertEquals("push", data.source);
        assertEquals("Your account signed in on another device", data.title);
    }

    /**
     * Holds whichever callback fired: data is set only by onComplete and error only by onError,
     * and both stay null if neither fires.
     */
    private static class Result {
        final AtomicReference<LogoutWindowData> data = new AtomicReference<>();
        final AtomicReference<Exception> error = new AtomicReference<>();
    }

    /**
     * Returns after at most about 10 s even if no callback arrived, leaving both fields null, so
     * the caller's assertions fail instead of hanging.
     */
    private static Result load() {
        Result result = new Result();
        new LogoutDataLoader().load(new Observer<LogoutWindowData, Exception>() {
            @Override
            public void onSubscribe(Observable<LogoutWindowData, Exception> observable) {
            }

            @Override
            public void onComplete(LogoutWindowData windowData) {
                result.data.set(windowData);
            }

            @Override
            public void onError(Exception error) {
                result.error.set(error);
            }
        });
        long end = System.currentTimeMillis() + 10000;
        // The loop stops as soon as either field is set; each pass advances the main looper by 100
        // ms and then sleeps 20 ms.
        while (result.data.get() == null && result.error.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        return result;
    }
}
