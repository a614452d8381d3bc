package com.norlelor.video.app.tob.voice.xiri.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.norlelor.tv.voice.VoiceEvent;
import com.norlelor.tv.voice.VoiceEventFactory;
import com.norlelor.tv.voice.service.AbsVoiceAction;
import com.norlelor.tv.voice.service.IVocal;
import com.norlelor.video.app.epg.HomeActivity;
import com.norlelor.video.app.tob.api.ToBMMProvider;
import com.norlelor.video.app.tob.project.KeyValueStore;
import com.norlelor.video.app.tob.voice.GalaVoiceClient;
import com.norlelor.video.app.tob.project.ToBBuildProvider;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.tob.IActivityLifeCycle2;
import com.norlelor.video.lib.share.modulemanager.ModuleManagerApiFactory;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.module.ModuleRegisters;
import com.voice.sdk.scene.VoiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * On a Xiri device the home activity gets the Xiri home scene through the ToB voice lifecycle
 * module; a tab phrase said to the (stand-in) assistant reaches the home page's voice action of
 * that tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeActivitySceneTest {

    /** The page's voice actions: one per tab title, as the home page offers them. */
    public static class TabPage extends Activity implements IVocal {
        final List<String> handled = new ArrayList<>();

        @Override
        public List<AbsVoiceAction> getSupportedVoices() {
            List<AbsVoiceAction> actions = new ArrayList<>();
            for (String title : new String[]{"Movies", "Series"}) {
                actions.add(new AbsVoiceAction(VoiceEventFactory.createKeywordsEvent(title)) {
                    @Override
                    protected boolean dispatchVoiceEvent(VoiceEvent voiceEvent) {
                        handled.add(voiceEvent.getKeyword());
                        return true;
                    }
                });
            }
            return actions;
        }
    }

    private static TabModel tab(String title) {
        TabModel tab = new TabModel();
        tab.setTitle(title);
        return tab;
    }

    @Test
    public void tabPhraseReachesTheTabsVoiceAction() {
        Application app = RuntimeEnvironment.getApplication();
        AppRuntimeEnv.get().init(app);
        ModuleRegisters.registerAll(app, app.getPackageName());
        // a ToB voice build on a Xiri device: voice on in the build config, KTCP voice off
        ReflectionHelpers.setField(ReflectionHelpers.getField(Project.getInstance().getBuild(), "mConfig"), "APK_SUPPORT_VOICE", "true");
        ToBBuildProvider.getInstance();
        KeyValueStore.getInstance().put("TOB_IS_SUPPORT_KTCP_VOICE", "false");

        // the home tabs, as HomeTabBuilder hands them to the voice module
        ToBMMProvider.getToBVoiceApi().getHomeTabVoiceCommandModel().setTabModels(Arrays.asList(tab("Movies"), tab("Series")));
        // the voice client is up (it follows the activities from the start), then the page resumes
        GalaVoiceClient.getInstance();
        TabPage page = Robolectric.buildActivity(TabPage.class).setup().get();

        // the home activity's lifecycle, as HomeRealActivityProxy reports it to the module
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).get();
        IActivityLifeCycle2 lifeCycle = ModuleManagerApiFactory.getToBVoiceActivityLifeCycleApi();
        lifeCycle.onCreate(home);
        lifeCycle.onResume(home);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertTrue(VoiceManager.speak("open Series", null));
        assertEquals("[Series]", page.handled.toString());
    }
}
