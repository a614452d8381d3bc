/*
 * Runs the QR login controller on a SimpleLoginQrView against ContentServer. start() fetches a
 * token, which is stored in LoginTokenManager and placed at the end of the QR content. The
 * controller then polls on the main looper: it stays silent while the scan is unconfirmed and,
 * once AccountPaths confirms the scan, logs the device in through the callback.
 * LoginTokenManager's token is empty after the login.
 */
package com.norlelor.video.lib.share.login.controller;

import host.Waits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.video.app.epg.init.IfManagerProvider;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.InterfaceManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.bean.UserInfoBean;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.callback.ILoginCallback;
import com.norlelor.video.lib.share.login.widget.SimpleLoginQrView;

import com.norlelor.video.module.ModuleRegisters;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubs.server.AccountPaths;
import stubs.server.ContentServer;

/** The login QR shows a token of the passport stand-in, and polling logs in once the phone confirms it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoginQrViewControllerTest {
    private Context context;

    @BeforeClass
    public static void startServer() {
        ContentServer.start();
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppRuntimeEnv.get().init(context);
        InterfaceManager.getInstance().register("epgInterfaceFactory", new IfManagerProvider());
        ModuleRegisters.registerAll(context, context.getPackageName());
        AccountPaths.reset();
        // Clears any token left by an earlier test so that the wait below sees only the one
        // fetched by this controller.
        LoginTokenManager.getInstance().clearToken();
    }


    @Test
    public void qrShowsTheTokenAndPollingLogsInAfterTheScan() {
        SimpleLoginQrView view = new SimpleLoginQrView(context);
        AtomicReference<Object> result = new AtomicReference<>();
        LoginQrViewController controller = LoginQrViewController.get(view).s1("test_login").qrInvalidTime(0);
        controller.checkLoginCallback(new ILoginCallback() {
            @Override
            public void onLoginSuccess(UserInfoBean userInfoBean) {
                result.set(userInfoBean);
            }

            @Override
            public void onLoginFail(ApiException apiException) {
                result.set(apiException);
            }
        });
        // start fetches the token in the background; the getToken wait below polls for up to 15 s.
        controller.start();
        Waits.until(15000, () -> controller.getToken() != null);
        String token = controller.getToken();
        assertNotNull(token);
        // The controller's token and the one held by LoginTokenManager are the same value.
        assertEquals(token, LoginTokenManager.getInstance().getToken());
        // The QR encodes a URL whose last parameter is token=<token>.
        assertTrue(view.getQrContent(), view.getQrContent().endsWith("token=" + token));

        // a few polls while the phone has not confirmed: still logged out, still polling
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(null, result.get());

        AccountPaths.confirmScan(token);
        Waits.until(15000, () -> result.get() != null);
        assertTrue(String.valueOf(result.get()), result.get() instanceof UserInfoBean);
        assertTrue(GetInterfaceTools.getIGalaAccountManager().isLogin(context));
        // the token is spent by the login
        assertEquals("", LoginTokenManager.getInstance().getToken());
        // destroy stops the controller once the login is done.
        controller.destroy();
    }
}
