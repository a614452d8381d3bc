/*
 * Checks that a voice-assistant "Pause" directive, delivered as an intent to RecDuerService, is
 * dispatched to the voice action of the resumed page. The test inits the app environment and
 * modules and switches on APK_SUPPORT_VOICE in the build config by reflection. It then creates the
 * voice client, sets up and resumes a PlayerPage, and idles the main looper before the service
 * runs. PlayerPage records each keyword its single action receives, and the assertion compares
 * that list.
 */
package com.norlelor.video.app.tob.voice.duer.handler;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.norlelor.tv.voice.VoiceEvent;
import com.norlelor.tv.voice.VoiceEventFactory;
import com.norlelor.tv.voice.service.AbsVoiceAction;
import com.norlelor.tv.voice.service.IVocal;
import com.norlelor.video.app.tob.voice.GalaVoiceClient;
import com.norlelor.video.app.tob.voice.duer.RecDuerService;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.module.ModuleRegisters;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** A DuerOS "Pause" directive handed to RecDuerService reaches the pause action of the resumed player page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TvPlayerControlHandlerTest {

    /**
     * Minimal IVocal activity offering one keyword action; handled collects the received keywords
     * in arrival order, so both a missing dispatch and a repeated one show up.
     */
    public static class PlayerPage extends Activity implements IVocal {
        final List<String> handled = new ArrayList<>();

        @Override
        public List<AbsVoiceAction> getSupportedVoices() {
            return Collections.<AbsVoiceAction>singletonList(new AbsVoiceAction(VoiceEventFactory.createKeywordsEvent("暂停")) {
                @Override
                protected boolean dispatchVoiceEvent(VoiceEvent voiceEvent) {
                    handled.add(voiceEvent.getKeyword());
                    return true;
                }
            });
        }
    }

    @Test
    public void pauseDirectiveReachesThePlayersPauseAction() {
        Application app = RuntimeEnvironment.getApplication();
        AppRuntimeEnv.get().init(app);
        ModuleRegisters.registerAll(app, app.getPackageName());
        // a ToB voice build: voice support on in the build config, DuerOS on in the bundled ToB config
        Object buildConfig = ReflectionHelpers.getField(Project.getInstance().getBuild(), "mConfig");
        // The flag is set before GalaVoiceClient.getInstance below, so it is in place when the
        // client is first fetched.
        ReflectionHelpers.setField(buildConfig, "APK_SUPPORT_VOICE", "true");
        GalaVoiceClient client = GalaVoiceClient.getInstance();
        PlayerPage page = Robolectric.buildActivity(PlayerPage.class).setup().get();
        // setup() has already taken the page through create, start and resume, so the client is
        // resumed with this page in front.
        client.onResume();
        // Idles the main looper for 1000 ms so delayed main-thread work queued by the resume runs
        // before the directive arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        // The DuerOS assistant (another app) starts the service with the recognised directive.
        Intent data = new Intent(Project.getInstance().getBuild().getPackageName() + ".duer.ACTION_DUER_DATA")
                .putExtra("recognition", "{\"header\":{\"namespace\":\"ai.dueros.device_interface.extensions.tv_player_control\","
                        + "\"name\":\"Pause\"},\"payload\":{}}");
        // The service is created and handed the intent with flags 0 and start id 1. The assertion
        // follows with no idle, so the dispatch is expected to happen during this call.
        Robolectric.buildService(RecDuerService.class, data).create().startCommand(0, 1);
        // Exactly one entry, equal to the keyword the action registered, so a double dispatch
        // would also fail.
        assertEquals(Collections.singletonList("暂停"), page.handled);
    }
}
