package com.norlelor.video.app.epg.ui.ucenter.account.login.fragment;

import host.Waits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;


import com.alibaba.android.arouter.core.RouteMapRegister;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gitvvideo.letv.R;
import com.norlelor.video.app.epg.ui.ucenter.account.login.LoginActivity;
import com.norlelor.video.app.epg.ui.ucenter.account.login.adapter.LoginModeAdapter;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.app.epg.init.IfManagerProvider;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifmanager.InterfaceManager;
import com.norlelor.video.lib.share.login.controller.LoginTokenManager;
import com.norlelor.video.lib.share.login.controller.LoginUrlManager;
import com.norlelor.video.module.ModuleRegisters;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.AccountPaths;
import stubs.server.ContentServer;

/** The login route opens the QR / WeChat scan page; its QR carries a token of the passport stand-in, and polling logs in once the phone confirms it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoginScanQRSupportWeChatFragmentTest {
    @BeforeClass
    public static void startServer() {
        ContentServer.start();
    }

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        AppRuntimeEnv.get().init(context);
        InterfaceManager.getInstance().register("epgInterfaceFactory", new IfManagerProvider());
        ModuleRegisters.registerAll(context, context.getPackageName());
        AccountPaths.reset();
        LoginTokenManager.getInstance().clearToken();
    }


    @Test
    public void routeOpensThePageWhichShowsTheTokenAndLogsInAfterTheScan() {
        Context app = RuntimeEnvironment.getApplication();
        // As GalaApplication does: the router and the epg module's routes.
        ARouter.init((android.app.Application) app);
        ARouter.register(new RouteMapRegister("a_epg").getRouteMap());
        // as the top bar's login item opens it
        GetInterfaceTools.getLoginProvider().startLoginActivity(app, "test_login", "", "top", "", 2);
        Intent intent = shadowOf((android.app.Application) app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        LoginScanQRSupportWeChatFragment fragment = (LoginScanQRSupportWeChatFragment)
                controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertNotNull(fragment.getView());
        assertTrue(fragment.getLoginModeAdapter().getCount() > 0);

        Waits.until(15000, () -> !LoginTokenManager.getInstance().getToken().isEmpty() && fragment.phoneLoginUrl.contains(LoginTokenManager.getInstance().getToken()));
        String token = LoginTokenManager.getInstance().getToken();
        assertTrue(fragment.phoneLoginUrl, !token.isEmpty() && fragment.phoneLoginUrl.contains(token));
        // the phone QR is drawn from that link (the tiny-URL service falls back to the long one)
        ImageView phoneQr = fragment.getView().findViewById(R.id.epg_phone_qr_bitmap);
        Waits.until(15000, () -> phoneQr.getDrawable() != null);
        assertNotNull(phoneQr.getDrawable());

        // polling: still logged out until the phone confirms the token, then logged in and closed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(GetInterfaceTools.getIGalaAccountManager().isLogin(app));
        AccountPaths.confirmScan(token);
        Waits.until(15000, () -> controller.get().isFinishing());
        assertTrue(GetInterfaceTools.getIGalaAccountManager().isLogin(app));
        assertTrue(controller.get().isFinishing());
    }

    /** Polling stops while the page is paused and starts again when it resumes, so a scan confirmed meanwhile logs in once the page is back. */
    @Test
    public void scanConfirmedWhilePausedLogsInOnResume() {
        Context app = RuntimeEnvironment.getApplication();
        ARouter.init((android.app.Application) app);
        ARouter.register(new RouteMapRegister("a_epg").getRouteMap());
        GetInterfaceTools.getLoginProvider().startLoginActivity(app, "test_login", "", "top", "", 2);
        Intent intent = shadowOf((android.app.Application) app).getNextStartedActivity();
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        LoginScanQRSupportWeChatFragment fragment = (LoginScanQRSupportWeChatFragment)
                controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        Waits.until(15000, () -> !LoginTokenManager.getInstance().getToken().isEmpty() && fragment.phoneLoginUrl.contains(LoginTokenManager.getInstance().getToken()));
        String token = LoginTokenManager.getInstance().getToken();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        controller.pause();
        Waits.until(1000, () -> false);
        AccountPaths.confirmScan(token);
        Waits.until(3000, () -> controller.get().isFinishing());
        assertFalse(controller.get().isFinishing());
        controller.resume();
        Waits.until(15000, () -> controller.get().isFinishing());
        assertTrue(controller.get().isFinishing());
        assertTrue(GetInterfaceTools.getIGalaAccountManager().isLogin(app));
        // the finished page goes away, as the system ends it, so it does not poll the next test's token
        controller.pause().stop().destroy();
    }

    /** On a fresh start (no last login) the mode list holds no "Last account", and each entry shown is the one its click reads. */
    @Test
    public void freshStartListsTheModesShown() {
        LoginScanQRSupportWeChatFragment fragment = openLoginPage();
        LoginModeAdapter adapter = fragment.getLoginModeAdapter();
        ViewGroup list = fragment.getView().findViewById(R.id.epg_login_mode_layout);
        assertEquals(adapter.getCount(), list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.epg_login_mode_item_title);
            assertEquals(adapter.getItem(i).getTitle(), title.getText().toString());
        }
        assertEquals("WeChat", adapter.getItem(0).getTitle());
    }

    /** The WeChat QR is the picture the binding service gives for the page's login token. */
    @Test
    public void wechatQrIsDrawnForTheToken() {
        LoginScanQRSupportWeChatFragment fragment = openLoginPage();
        Waits.until(15000, () -> !LoginTokenManager.getInstance().getToken().isEmpty()
                && LoginUrlManager.getInstance().getGzhQrUrl().contains(LoginTokenManager.getInstance().getToken()));
        assertTrue(LoginUrlManager.getInstance().getGzhQrUrl(), LoginUrlManager.getInstance().getGzhQrUrl().contains(LoginTokenManager.getInstance().getToken()));
        ImageView wxQr = fragment.getView().findViewById(R.id.epg_wx_qr_bitmap);
        Waits.until(15000, () -> wxQr.getDrawable() != null);
        assertNotNull(wxQr.getDrawable());
    }

    /** A held key stops at the mode list's end; a single press after it goes on to the view root, which moves the focus out. */
    @Test
    public void singlePressLeavesTheModeListAfterAHeldKey() {
        LoginScanQRSupportWeChatFragment fragment = openLoginPage();
        BlocksView list = fragment.getView().findViewById(R.id.epg_login_mode_layout);
        list.getChildAt(list.getChildCount() - 1).requestFocus();
        assertTrue(list.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, 1)));
        list.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN, 0));
        assertFalse(list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)));
    }

    private static LoginScanQRSupportWeChatFragment openLoginPage() {
        Context app = RuntimeEnvironment.getApplication();
        ARouter.init((android.app.Application) app);
        ARouter.register(new RouteMapRegister("a_epg").getRouteMap());
        GetInterfaceTools.getLoginProvider().startLoginActivity(app, "test_login", "", "top", "", 2);
        Intent intent = shadowOf((android.app.Application) app).getNextStartedActivity();
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        return (LoginScanQRSupportWeChatFragment) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
    }
}
