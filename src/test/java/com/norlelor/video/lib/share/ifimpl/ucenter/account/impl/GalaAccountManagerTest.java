/*
 * Drives the account manager returned by GetInterfaceTools against ContentServer, whose state
 * AccountPaths resets before each test and changes during tests (confirming a scan, issuing or
 * ending cookies, granting VIP rights). The QR login test runs in order: fetch a token, try a
 * login while the token is unconfirmed, confirm the scan, log in, check the account fields and the
 * encrypted shared file, then log out. The other tests sign in by handing an issued cookie to
 * setCookie and then check logout callbacks, cookie VIP checks, cookie renewal and the saved VIP
 * state.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.impl;

import host.Waits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.result.ApiResultData;
import com.norlelor.video.app.epg.init.IfManagerProvider;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.io.IoUtils;
import com.norlelor.video.lib.share.data.vipuser.VipInfoCallback;
import com.norlelor.video.lib.share.data.vipuser.VipInfoResult;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.helper.AccountHelper;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.InterfaceManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.IGalaAccountManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.bean.UserInfoBean;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.callback.ILoginCallback;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.callback.SimpleCallback;

import com.norlelor.video.module.ModuleRegisters;
import com.seccenter.Utils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import security.fingerprint.lib.core.dfp.DfpManager;
import stubs.server.AccountPaths;
import stubs.server.ContentServer;

/** Login, VIP state and logout of GetInterfaceTools.getIGalaAccountManager() against the sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GalaAccountManagerTest {
    private Context context;

    @BeforeClass
    public static void startServer() {
        // The server is started once for the whole class; each test clears only its account state
        // through AccountPaths.reset in setUp.
        ContentServer.start();
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppRuntimeEnv.get().init(context);
        // The account manager and other interfaces are resolved through the factory registered
        // here, so this must happen before any GetInterfaceTools call.
        InterfaceManager.getInstance().register("epgInterfaceFactory", new IfManagerProvider());
        ModuleRegisters.registerAll(context, context.getPackageName());
        AccountPaths.reset();
    }


    /**
     * Asks the passport endpoint for a fresh QR login token. The request is built with
     * async(false), so the callback has already run by the time the method returns. If no response
     * arrives, the method returns null.
     */
    private static String newQrToken() {
        AtomicReference<String> token = new AtomicReference<>();
        HttpFactory.get("https://passport.media.example/apis/qrcode/gen_login_token.action").async(false)
            .execute(new HttpCallBack<String>() {
                @Override
                public void onResponse(String response) {
                    // The token sits under data.token in the response JSON.
                    token.set(JSON.parseObject(response).getJSONObject("data").getString("token"));
                }
            });
        return token.get();
    }

    @Test
    public void qrLoginSignsTheUserInAndLogoutClearsIt() throws Exception {
        // The login writes a user file to shared storage, and that file is read back later, so
        // storage has to be mounted first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        IGalaAccountManager account = GetInterfaceTools.getIGalaAccountManager();
        // GetInterfaceTools hands out the GalaAccountManager singleton itself, so calls on either
        // reference act on the same state.
        assertSame(GalaAccountManager.getInstance(), account);
        assertFalse(account.isLogin(context));

        List<String> events = new ArrayList<>();
        LoginCallbackRecorder.LoginCallbackRecorderListener listener = new LoginCallbackRecorder.LoginCallbackRecorderListener() {
            @Override
            public void onLogin(String uid) {
                events.add("login " + uid);
            }

            @Override
            public void onLogout(String uid) {
                events.add("logout " + uid);
            }
        };
        // The recorder is shared by the whole process, so the listener is removed in the finally
        // block to keep it from hearing later tests.
        LoginCallbackRecorder.getInstance().addListener(listener);
        try {
            String token = newQrToken();
            AtomicReference<Object> result = new AtomicReference<>();
            ILoginCallback callback = new ILoginCallback() {
                @Override
                public void onLoginSuccess(UserInfoBean userInfoBean) {
                    result.set(userInfoBean);
                }

                @Override
                public void onLoginFail(ApiException apiException) {
                    result.set(apiException);
                }
            };
            // not confirmed on the phone yet: the passport keeps the token pending
            GalaAccountManager.getInstance().tokenLogin(token, callback);
            // Waits.until polls for up to 10000 ms until the callback has stored either outcome.
            Waits.until(10000, () -> result.get() != null);
            assertTrue(result.get() instanceof ApiException);
            // While the scan is unconfirmed, the login fails with code A00001 and the device stays
            // logged out.
            assertEquals("A00001", ((ApiException) result.get()).getCode());
            assertFalse(account.isLogin(context));

            AccountPaths.confirmScan(token);
            // The earlier exception is cleared so that the next wait sees only the result of the
            // second attempt.
            result.set(null);
            GalaAccountManager.getInstance().tokenLogin(token, callback);
            Waits.until(10000, () -> result.get() != null);
            // The message shows what actually came back if the login did not yield a UserInfoBean.
            assertTrue(String.valueOf(result.get()), result.get() instanceof UserInfoBean);
            assertTrue(account.isLogin(context));
            assertNotNull(account.getAuthCookie());
            // The uid, name and phone are those of the server's test account.
            assertEquals("1000001", account.getUID());
            assertEquals("Test User", account.getUserName());
            assertEquals("13800001234", account.getUserPhone());
            // the login state shared with the TV's other apps lies in shared storage, encrypted
            String shared = IoUtils.getSdcardPath() + "/gala/user/user.info";
            // The shared file decrypted with Utils.retry_fetchData holds the same cookie, while
            // its raw bytes below do not contain that cookie as text.
            assertEquals(account.getAuthCookie(), JSON.parseObject(Utils.retry_fetchData(context, shared)).getString("cookie"));
            assertFalse(new String(Files.readAllBytes(Paths.get(shared)), StandardCharsets.UTF_8).contains(account.getAuthCookie()));
            assertTrue(events.contains("login 1000001"));
            // billing answers unpaid
            assertFalse(account.isVip());

            // No callback is passed, so the test waits until both the login state and the
            // recorder's logout event show that the logout finished.
            account.logOut(context, "test_logout", "active", null);
            Waits.until(10000, () -> !account.isLogin(context) && events.contains("logout 1000001"));
            assertFalse(account.isLogin(context));
            // After logout the cookie reads as an empty string, not null.
            assertEquals("", account.getAuthCookie());
            assertTrue(events.contains("logout 1000001"));
        } finally {
            LoginCallbackRecorder.getInstance().removeListener(listener);
        }
    }

    /** A logout the passport accepts is reported to the caller as done, and not also as failed. */
    @Test
    public void acceptedLogoutIsReportedOnlyAsDone() {
        IGalaAccountManager account = GetInterfaceTools.getIGalaAccountManager();
        // An issued cookie signs the device in without going through the QR flow.
        account.setCookie(AccountPaths.issueCookie());
        List<String> calls = new ArrayList<>();
        account.logOut(context, "test_logout", "active", new SimpleCallback() {
            @Override
            public void onSuccess() {
                calls.add("success");
            }

            @Override
            public void onFailure() {
                calls.add("failure");
            }
        });
        Waits.until(10000, () -> calls.contains("success"));
        // The list must hold exactly one entry, so a failure reported alongside the success would
        // break the assertion.
        assertEquals(Collections.singletonList("success"), calls);
    }

    /** The VIP check of a cookie holds while the cookie is in force and fails once the server ended it. */
    @Test
    public void vipCheckAnswersByTheCookiesUser() {
        String cookie = AccountPaths.issueCookie();
        // checkAccountVip takes the cookie directly and asks the server. It returns true while the
        // server honours the cookie and false after expireCookie has ended it.
        assertTrue(GalaAccountManager.getInstance().checkAccountVip(cookie));
        AccountPaths.expireCookie(cookie);
        assertFalse(GalaAccountManager.getInstance().checkAccountVip(cookie));
    }

    /**
     * A cookie renewal before any play (the player SDK's start has not run) renews with the
     * device fingerprint the sign service gives, which the fingerprint SDK keeps.
     */
    @Test
    public void renewalBeforeAnyPlayGetsTheFingerprint() throws Exception {
        GetInterfaceTools.getIGalaAccountManager().setCookie(AccountPaths.issueCookie());
        AtomicReference<Object> renewed = new AtomicReference<>();
        GetInterfaceTools.getIGalaAccountManager().renewCookie(new IApiCallback<ApiResultData>() {
            @Override
            public void onSuccess(ApiResultData result) {
                renewed.set(result);
            }

            @Override
            public void onException(ApiException exception) {
                renewed.set(exception);
            }
        });
        Waits.until(10000, () -> renewed.get() != null);
        assertTrue(String.valueOf(renewed.get()), renewed.get() instanceof ApiResultData);
        // After the renewal, the fingerprint SDK holds a 32-character fingerprint for this device.
        assertEquals(32, String.valueOf(new DfpManager(context).getDfp(false)).length());
    }

    @Test
    public void vipIsUnpaidUntilTheTestGrantsRights() {
        IGalaAccountManager account = GetInterfaceTools.getIGalaAccountManager();
        account.setCookie(AccountPaths.issueCookie());
        AtomicReference<VipInfoResult> vip = new AtomicReference<>();
        VipInfoCallback callback = new VipInfoCallback() {
            @Override
            public void onResponse(VipInfoResult result) {
                vip.set(result);
            }

            @Override
            public void onFailure(com.norlelor.tvapi.api.ApiException exception) {
            }
        };
        // The vip value is read straight after this call, so the test relies on the callback
        // having already run.
        AccountHelper.checkVipInfo(null, null, callback, false);
        // isVip and the related getters below read the VIP info that was saved here.
        GalaAccountManager.getInstance().saveVipInfo(vip.get());
        assertTrue(account.isLogin(context));
        assertFalse(account.isVip());
        assertFalse(account.isTvDiamondVip());

        // The granted right is in the tv_vip_info group with vipType 4, status 1 and a deadline t
        // value.
        AccountPaths.setVipRights("1000001", "[{\"vipTypeGroup\":\"tv_vip_info\",\"vipType\":\"4\",\"status\":\"1\","
            + "\"deadline\":{\"t\":\"4102444800000\"}}]");
        AccountHelper.checkVipInfo(null, null, callback, false);
        GalaAccountManager.getInstance().saveVipInfo(vip.get());
        assertTrue(account.isVip());
        assertTrue(account.isTvDiamondVip());
        // The timestamp is the deadline's t value from the granted right, and the request user
        // type is its vipType.
        assertEquals(4102444800000L, account.getTvDiamondVipTimeStamp());
        assertEquals("4", account.getRequestUserType());
    }
}
