/*
 * Plays both sides of an account-sharing request. The test signs in with an issued cookie,
 * delivers the share broadcast to OptTokenBroadcastReceiver, and checks that the receiver starts
 * OptService with the same device_id. It then runs the service and waits for its login broadcast.
 * Finally it decrypts the broadcast's token extra and checks that it carries code 0 and an optKey.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.opt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.video.app.epg.init.IfManagerProvider;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.InterfaceManager;
import com.seccenter.Utils;

import com.norlelor.video.module.ModuleRegisters;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import stubs.server.AccountPaths;
import stubs.server.ContentServer;

/**
 * Another app asks for this TV's account by broadcast; OptService answers with an encrypted
 * one-time key of the signed-in account, which the passport then takes as a login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OptServiceTest {
    private Application app;

    @BeforeClass
    public static void startServer() {
        ContentServer.start();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppRuntimeEnv.get().init(app);
        InterfaceManager.getInstance().register("epgInterfaceFactory", new IfManagerProvider());
        ModuleRegisters.registerAll(app, app.getPackageName());
        // AccountPaths.reset clears server-side account state left by earlier tests.
        AccountPaths.reset();
    }

    /**
     * Advances the main looper in 100 ms steps for up to 10 s, scanning every broadcast sent so
     * far for the login action. It returns null on timeout, which the caller's assertNotNull turns
     * into a failure.
     */
    private Intent answer() {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            List<Intent> sent = shadowOf(app).getBroadcastIntents();
            for (Intent intent : sent) {
                if ("com.happy.wonderland.login".equals(intent.getAction())) {
                    return intent;
                }
            }
        }
        return null;
    }

    @Test
    public void shareBroadcastReachesOptServiceWhichAnswersWithAnEncryptedOptKey() {
        GetInterfaceTools.getIGalaAccountManager().setCookie(AccountPaths.issueCookie());

        Intent ask = new Intent("com.opt.video.action.SHARE_OPT_TOKEN");
        ask.putExtra("device_id", "phone-42");
        // The receiver is called directly, so its startService call is recorded by Robolectric
        // instead of running a service.
        new OptTokenBroadcastReceiver().onReceive(app, ask);
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(OptService.class.getName(), started.getComponent().getClassName());
        assertEquals("phone-42", started.getStringExtra("device_id"));

        // the system holds a started service; OptService's tasks only keep a weak reference to it
        ServiceController<OptService> service = Robolectric.buildService(OptService.class, started).create().startCommand(0, 1);
        Intent answer = answer();
        // The service is destroyed only after the answer has arrived, so its tasks can finish
        // first.
        service.destroy();
        assertNotNull(answer);
        // The token extra is encrypted; Utils.retry_decryptData turns it back into the JSON
        // checked below.
        JSONObject token = JSON.parseObject(Utils.retry_decryptData(app, answer.getStringExtra("token")));
        assertEquals(0, token.getIntValue("code"));
        String optKey = token.getString("optKey");
        assertTrue(optKey, optKey.startsWith("opt"));
    }
}
