/*
 * Tests the account module through the interface the pages use, against a local content server.
 * The first test signs in with a cookie the server issues, then expires it and drives the cookie
 * renewal until the user is logged out passively. The second test signs in, shows a VIP reminder
 * over a bare home activity and follows its buy button to the purchase page. Both tests share the
 * server, which is started once per class, and the runtime setup that setUp repeats before each
 * test.
 */
package com.norlelor.video.account.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.core.RouteMapRegister;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gitvvideo.letv.R;

import com.norlelor.video.account.api.interfaces.AccountApiManager;
import com.norlelor.video.app.epg.home.data.hdata.task.VipFloatingLayerDataRequestTask;
import com.norlelor.video.app.epg.init.IfManagerProvider;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.interfaceimpl.AccountApiDelegate;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.InterfaceManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.bean.UserInfo2;
import com.norlelor.video.module.ModuleRegisters;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import host.Waits;

import stubs.server.AccountPaths;
import stubs.server.ContentServer;

/**
 * The "AccountInterface" module as the pages reach it, and the cookie renewal it drives: a
 * cookie the passport no longer accepts logs the user out passively.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountInterfaceTest {
    /**
     * Application context from Robolectric, taken again in setUp for each test.
     */
    private Context context;

    @BeforeClass
    public static void startServer() {
        // Started once for the class; each test calls the account paths on this running server.
        ContentServer.start();
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The runtime environment is given the context before the interface factory and modules
        // are registered, which read it.
        AppRuntimeEnv.get().init(context);
        InterfaceManager.getInstance().register("epgInterfaceFactory", new IfManagerProvider());
        ModuleRegisters.registerAll(context, context.getPackageName());
        // Returns the server's account paths to their reset state, so a cookie issued or expired
        // by one test is not seen by the next.
        AccountPaths.reset();
    }

    @Test
    public void moduleSignsInWithACookieAndTheExpiredCookieTakesTheRenewPath() {
        AccountApiManager api = AccountInterfaceProvider.getAccountApiManager();
        // The provider should hand back the delegate; a fresh test starts signed out.
        assertTrue(api instanceof AccountApiDelegate);
        assertFalse(api.isLogin(context));

        String cookie = AccountPaths.issueCookie();
        // The cookie is saved before updateUserInfo, which fetches the profile the asserts below
        // expect for it (user 1000001, "Test User", not VIP).
        api.saveCookie(cookie);
        UserInfo2 info = api.updateUserInfo("test", true);
        assertTrue(info.isSuccess());
        assertTrue(api.isLogin(context));
        assertEquals("1000001", api.getUserId());
        assertEquals("Test User", api.getUserName2());
        assertFalse(api.isVipUser());

        AccountPaths.expireCookie(cookie);
        // Renewal is triggered with the source "test_renew", and its logout lands on the main
        // looper later.
        AccountManager.getInstance().checkRenew(context, "test_renew");
        // Polls for at most 10000 ms, idling the main looper 100 ms a step, about 100 steps, until
        // isLogin turns false; on timeout the assert below fails.
        long end = System.currentTimeMillis() + 10000;
        while (api.isLogin(context) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertFalse(api.isLogin(context));
        // The recorded passive-logout reason must be the cookie-expired code.
        assertEquals(AccountManager.S1_COOKIE_EXPIRED, GetInterfaceTools.getIGalaAccountManager().getPassiveLogoutS1());
    }

    /**
     * A signed-in unpaid user gets the VIP reminder over the home once the home's interface
     * data (VipFloatingLayerDataRequestTask) brings its content; its button opens the purchase page.
     */
    @Test
    public void unpaidUserGetsTheReminderToBuy() {
        // The router and the "a_web" route map must be set up for the buy button's click to
        // resolve to a page.
        ARouter.init((Application) context);
        ARouter.register(new RouteMapRegister("a_web").getRouteMap());
        AccountApiManager api = AccountInterfaceProvider.getAccountApiManager();
        api.saveCookie(AccountPaths.issueCookie());
        api.updateUserInfo("test", true);
        // A plain activity stands for the home, which onHomeReady gives the manager to show the
        // reminder over.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AccountManager.getInstance().onHomeReady(home);

        new VipFloatingLayerDataRequestTask().doWork();
        // The popup appears asynchronously, so this waits up to 5000 ms for it.
        Waits.until(5000, () -> shadowOf((Application) context).getLatestPopupWindow() != null);
        PopupWindow reminder = shadowOf((Application) context).getLatestPopupWindow();
        assertNotNull("reminder shown", reminder);
        TextView rights = reminder.getContentView().findViewById(R.id.tv_vip_rights_1);
        assertEquals("4K films", rights.getText().toString());
        reminder.getContentView().findViewById(R.id.btn_buy).performClick();
        // Runs what the click posted before reading the activity that home started.
        shadowOf(Looper.getMainLooper()).idle();
        Intent buy = shadowOf(home).getNextStartedActivity();
        assertNotNull("purchase page opened", buy);
        assertTrue(buy.getStringExtra("pageUrl"), buy.getStringExtra("pageUrl").contains("memberpackage"));
    }
}
