/*
 * Drives the loading proxy in two setups under Robolectric with a paused main looper, so posted
 * work runs only when a test idles the looper. The first test launches LoadingActivity with an
 * empty intent and checks that it starts the home activity and finishes. The second registers an
 * operator build provider and an operator-feature module whose forced-auth wait follows a static
 * flag. It then takes a "loading" proxy through its lifecycle inside a plain activity and checks
 * that the home start follows only a posted ThirdAuthEvent. The flag and the provider registration
 * are process-wide state, reset in a finally block.
 */
package com.norlelor.video.app.epg.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import com.norlelor.video.app.epg.LoadingActivity;
import com.norlelor.video.app.epg.project.builder.BuildProvider;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;
import com.norlelor.video.lib.share.ifmanager.InterfaceManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.factory.IEpgInterfaceFactory;
import com.norlelor.video.lib.share.modulemanager.api.IOperatorFeature;
import com.norlelor.video.lib.share.operator.ThirdAuthEvent;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.module.v2.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Proxy;

/**
 * An outside launch opens LoadingActivity, whose loading proxy goes on to the home; in the home
 * activity the "loading" proxy of an operator build that must wait for forced auth holds the
 * loading job back until the operator's auth event arrives.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoadingActivityProxyWrapperTest {
    private static final String HOME = "com.norlelor.video.app.epg.HomeActivity";
    /**
     * Read by the module proxy's handler on each shouldWaitForceAuth call; volatile so a write
     * here is seen by whatever thread makes that call.
     */
    private static volatile boolean sAuthPending;

    @Test
    public void outsideLaunchGoesOnToHome() {
        // setup() takes the activity through create, start and resume; the empty intent carries no
        // extras, as an outside launch would.
        Activity activity = Robolectric.buildActivity(LoadingActivity.class, new Intent()).setup().get();

        assertEquals(HOME, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void operatorBuildWaitsForAuthThenGoesHome() {
        final BuildProvider build = new BuildProvider() {
            @Override
            public boolean isOperatorVersion() {
                return true;
            }
        };
        InterfaceManager.getInstance().registerFactory("operatorBuild", new IEpgInterfaceFactory.Wrapper() {
            @Override
            public IInterfaceWrapper createInterface(String interfaceName) {
                // Only the build-provider lookup is answered; every other interface name yields
                // null.
                return Project.BUILD_PROVIDER.equals(interfaceName) ? build : null;
            }
        });
        // the operator build's module (not in this build; it stays registered, so it answers no
        // after this test): forced auth is still pending
        sAuthPending = true;
        // Every boolean method of the module answers false except shouldWaitForceAuth, which
        // returns the current sAuthPending; methods of any other return type get null.
        ModuleManager.registerModule("OperatorFeature", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IOperatorFeature.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class
                        ? "shouldWaitForceAuth".equals(method.getName()) && sAuthPending : null));
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ActivityProxy2 proxy = ActivityProxyFactory.create("loading");
            proxy.attach(activity, new FrameLayout(activity));
            proxy.onCreate((Bundle) null);
            proxy.onStart();
            proxy.onResume();
            // Runs the queued main-looper work so the loading job gets as far as its wait before
            // the checks below.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("loading", proxy.getProxyType());
            assertNull(shadowOf(activity).getNextStartedActivity());

            // The event goes out as a sticky value, and the idle that follows lets its delivery
            // run on the main looper.
            ExtendDataBus.getInstance().postStickyValue(new ThirdAuthEvent());
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(HOME, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // in the home activity the loading job does not close its host
            assertFalse(activity.isFinishing());
            proxy.onDestroy();
        } finally {
            // Reset even when an assertion fails, so later tests see no pending auth and no
            // operator build.
            sAuthPending = false;
            InterfaceManager.getInstance().unregister("operatorBuild");
        }
    }
}
