package com.norlelor.video.app.tob.voice.duer.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.norlelor.tv.voice.VoiceEvent;
import com.norlelor.tv.voice.VoiceEventFactory;
import com.norlelor.tv.voice.service.AbsVoiceAction;
import com.norlelor.tv.voice.service.IVocal;
import com.norlelor.video.app.tob.voice.GalaVoiceClient;
import com.norlelor.video.app.tob.voice.duer.Directive;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** A DuerOS "Pause" directive reaches the pause action of the resumed player page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TvPlayerControlHandlerTest {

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
        GalaVoiceClient client = GalaVoiceClient.getInstance();
        PlayerPage page = Robolectric.buildActivity(PlayerPage.class).setup().get();
        client.onResume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        DirectiveHandlers.getInstance().registerHandler("ai.dueros.device_interface.extensions.tv_player_control",
                new TvPlayerControlHandler(app, client));
        Directive directive = JSON.parseObject("{\"header\":{\"namespace\":\"ai.dueros.device_interface.extensions.tv_player_control\","
                + "\"name\":\"Pause\"},\"payload\":{}}", Directive.class);

        assertTrue(DirectiveHandlers.getInstance().dispatch(directive, null));
        assertEquals(Collections.singletonList("暂停"), page.handled);
    }
}
