/*
 * Checks the privacy consent flow with a build provider whose isOpenPrivacy is set by each test.
 * The provider is registered under KEY in setUp-time helper code and removed in tearDown. When
 * privacy is on, showPrivacyWindow shows a PrivacyDialog; the agree listener runs only after
 * onAgree, which also marks the policy as passed. When privacy is off, the listener runs at once
 * and no dialog is shown.
 */
package com.norlelor.video.lib.share.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.norlelor.video.app.epg.project.builder.BuildProvider;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;
import com.norlelor.video.lib.share.ifmanager.InterfaceManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.factory.IEpgInterfaceFactory;
import com.norlelor.video.lib.share.project.Project;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

/** The privacy consent is asked once, in builds that enable it, and agreeing lets the start go on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PrivacyPolicyManagerTest {
    /**
     * Factory key for the test build provider; tearDown unregisters it so its privacy setting does
     * not carry over to other tests.
     */
    private static final String KEY = "privacyBuild";

    @Before
    public void setUp() {
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        InterfaceManager.getInstance().unregister(KEY);
    }

    /**
     * Registers a BuildProvider whose isOpenPrivacy returns the given value. The factory answers
     * only for BUILD_PROVIDER, so all other interfaces resolve as before.
     */
    private static void useBuildWithPrivacy(final boolean openPrivacy) {
        final BuildProvider build = new BuildProvider() {
            @Override
            public boolean isOpenPrivacy() {
                return openPrivacy;
            }
        };
        InterfaceManager.getInstance().registerFactory(KEY, new IEpgInterfaceFactory.Wrapper() {
            @Override
            public IInterfaceWrapper createInterface(String interfaceName) {
                return Project.BUILD_PROVIDER.equals(interfaceName) ? build : null;
            }
        });
    }

    @Test
    public void consentIsAskedUntilAgreed() {
        useBuildWithPrivacy(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final AtomicInteger agreed = new AtomicInteger();
        // The listener is a Kotlin function type, so the lambda has to return Unit.INSTANCE.
        // addUserAgreeListener returns the manager, which is why showPrivacyWindow can be chained
        // onto it.
        PrivacyPolicyManager.INSTANCE.addUserAgreeListener("test", () -> {
            agreed.incrementAndGet();
            return Unit.INSTANCE;
        }).showPrivacyWindow(activity);

        assertTrue(PrivacyPolicyManager.INSTANCE.isDialogShowing());
        assertEquals(0, agreed.get());

        ((PrivacyDialog) ShadowDialog.getLatestDialog()).onAgree();
        assertEquals(1, agreed.get());
        assertFalse(PrivacyPolicyManager.INSTANCE.isDialogShowing());
        assertTrue(PrivacyPolicyState.INSTANCE.isPolicyPassed());
        // Once the policy is passed, the manager no longer asks to show the consent.
        assertFalse(PrivacyPolicyManager.INSTANCE.shouldShowPrivacy());
    }

    @Test
    public void buildWithoutPrivacyGoesOnAtOnce() {
        useBuildWithPrivacy(false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final AtomicInteger agreed = new AtomicInteger();
        PrivacyPolicyManager.INSTANCE.addUserAgreeListener("test", () -> {
            agreed.incrementAndGet();
            return Unit.INSTANCE;
        }).showPrivacyWindow(activity);
        // With privacy off, showPrivacyWindow calls the listener before it returns.
        assertEquals(1, agreed.get());
        assertFalse(PrivacyPolicyManager.INSTANCE.isDialogShowing());
    }
}
