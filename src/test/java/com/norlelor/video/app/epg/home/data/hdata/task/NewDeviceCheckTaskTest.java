/*
 * Covers NewDeviceCheckTask's success and failure paths through the shared StartupEventHolder
 * singleton. The first test registers against the ContentServer and proves that a second run sends
 * no new register request by counting the server's logged requests. The second test points the
 * server URL at an unreachable port and checks that an error other than success is recorded and
 * that the device check is still needed.
 */
package com.norlelor.video.app.epg.home.data.hdata.task;

import com.norlelor.tvapi.config.TvApiConfig;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.helper.BaseUrlHelper;
import com.norlelor.video.lib.share.startup.StartupEventHolder;
import com.norlelor.video.lib.share.uikit2.data.data.Model.ErrorEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The home data queue's device check: the task registers the device with the server
 * (stand-in), keeps the registration in StartupEventHolder, and a later run skips the request.
 */
@RunWith(RobolectricTestRunner.class)
public class NewDeviceCheckTaskTest {

    @Test
    public void registersOnceThenSkips() {
        ContentServer.start();
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());
        // what the start's LazyInitHelper sets: registration goes to the app's base URL
        TvApiConfig.get().setRegisterUrl(BaseUrlHelper.baseUrl());
        StartupEventHolder holder = StartupEventHolder.getInstance();
        assertTrue(holder.needsDeviceCheck());

        new NewDeviceCheckTask(1).doWork();

        assertFalse(holder.needsDeviceCheck());
        assertEquals(ErrorEvent.C_SUCCESS, holder.getErrorEvent());
        assertTrue(holder.getUniqueId().startsWith("dev-"));
        // The count is taken after the first run and then compared, not fixed, so register
        // requests already in the log do not affect the check.
        long registers = countRegisters();
        assertTrue(registers >= 1);

        new NewDeviceCheckTask(2).doWork();
        assertEquals(registers, countRegisters());
    }

    @Test
    public void failedRegistrationIsRecordedAsAnError() {
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());
        // the servers can't be reached
        TvApiConfig.get().setServerUrl("http://127.0.0.1:1/");
        StartupEventHolder holder = StartupEventHolder.getInstance();
        // The holder is a singleton shared with the other test, so its authorization is cleared
        // before this run.
        holder.setAuthorization(null);

        try {
            new NewDeviceCheckTask(3).doWork();
        } finally {
            // The finally block puts the server URL back even if doWork throws, so later tests are
            // not left pointing at the unreachable address.
            TvApiConfig.get().setServerUrl(null);
        }

        assertNotNull(holder.getErrorEvent());
        assertNotEquals(ErrorEvent.C_SUCCESS, holder.getErrorEvent());
        assertTrue(holder.needsDeviceCheck());
    }

    private static long countRegisters() {
        // Counts the logged requests whose line begins with "GET /api/register".
        return ContentServer.get().requestLog().stream().filter(r -> r.startsWith("GET /api/register")).count();
    }
}
