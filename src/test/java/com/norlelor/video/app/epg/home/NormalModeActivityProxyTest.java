/*
 * Checks that the normal home proxy, in a build whose provider reports the privacy prompt as open,
 * shows the prompt and nothing of the home. setUp initialises the runtime environment with the
 * test application and registers the build provider under KEY. tearDown closes any prompt and
 * removes that registration, since both are process-wide and would carry into other tests. The
 * test attaches the proxy to a container set as the activity's content view, takes it through
 * create, start and resume, then idles the main looper before checking.
 */
package com.norlelor.video.app.epg.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.norlelor.video.app.epg.project.builder.BuildProvider;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;
import com.norlelor.video.lib.share.ifmanager.InterfaceManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.factory.IEpgInterfaceFactory;
import com.norlelor.video.lib.share.privacy.PrivacyPolicyManager;
import com.norlelor.video.lib.share.project.Project;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * On a first run of a build with the privacy prompt, the normal home proxy shows only the
 * prompt over a background and keeps the home screen (and its keys) away until the user agrees.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NormalModeActivityProxyTest {
    private static final String KEY = "privacyHomeBuild";

    @Before
    public void setUp() {
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());
        final BuildProvider build = new BuildProvider() {
            @Override
            public boolean isOpenPrivacy() {
                // The only override here; every other question asked of this provider gets
                // BuildProvider's own answer.
                return true;
            }
        };
        InterfaceManager.getInstance().registerFactory(KEY, new IEpgInterfaceFactory.Wrapper() {
            @Override
            public IInterfaceWrapper createInterface(String interfaceName) {
                return Project.BUILD_PROVIDER.equals(interfaceName) ? build : null;
            }
        });
    }

    @After
    public void tearDown() {
        PrivacyPolicyManager.INSTANCE.cancelDialog();
        InterfaceManager.getInstance().unregister(KEY);
    }

    @Test
    public void firstRunShowsPrivacyPromptInsteadOfHome() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The container is made the content view so views the proxy adds to it are attached to the
        // window.
        activity.setContentView(container);

        NormalModeActivityProxy proxy = new NormalModeActivityProxy();
        proxy.attach(activity, container);
        proxy.onCreate((Bundle) null);
        proxy.onStart();
        proxy.onResume();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(PrivacyPolicyManager.INSTANCE.isDialogShowing());
        // only the prompt's background is in the home container: the home screen is not built
        assertEquals(1, container.getChildCount());
        // A true result means the proxy consumed the key, so a DPAD down press does not reach
        // anything of the home while the prompt is up.
        assertTrue(proxy.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)));
        assertEquals("normal_type", proxy.getProxyType());
        assertFalse(container.getChildAt(0).isFocused());
    }
}
