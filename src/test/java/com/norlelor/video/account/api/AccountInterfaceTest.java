package com.norlelor.video.account.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.norlelor.video.account.api.interfaces.AccountApiManager;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import stubs.server.AccountPaths;
import stubs.server.ContentServer;

/**
 * U2: the "AccountInterface" module as the pages reach it, and the cookie renewal it drives: a
 * cookie the passport no longer accepts logs the user out passively.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountInterfaceTest {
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
    }

    @Test
    public void moduleSignsInWithACookieAndTheExpiredCookieTakesTheRenewPath() {
        AccountApiManager api = AccountInterfaceProvider.getAccountApiManager();
        assertTrue(api instanceof AccountApiDelegate);
        assertFalse(api.isLogin(context));

        String cookie = AccountPaths.issueCookie();
        api.saveCookie(cookie);
        UserInfo2 info = api.updateUserInfo("test", true);
        assertTrue(info.isSuccess());
        assertTrue(api.isLogin(context));
        assertEquals("1000001", api.getUserId());
        assertEquals("Test User", api.getUserName2());
        assertFalse(api.isVipUser());

        AccountPaths.expireCookie(cookie);
        AccountManager.getInstance().checkRenew(context, "test_renew");
        long end = System.currentTimeMillis() + 10000;
        while (api.isLogin(context) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertFalse(api.isLogin(context));
        assertEquals(AccountManager.S1_COOKIE_EXPIRED, GetInterfaceTools.getIGalaAccountManager().getPassiveLogoutS1());
    }
}
