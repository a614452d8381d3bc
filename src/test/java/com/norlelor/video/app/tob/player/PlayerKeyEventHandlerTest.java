package com.norlelor.video.app.tob.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;

import com.norlelor.video.app.player.external.generator.PlayerLifecycleCallbackRegistry;
import com.norlelor.video.app.tob.api.ToBPlayerStatus;
import com.norlelor.video.app.tob.project.KeyValueStore;
import com.norlelor.video.app.tob.project.ToBBuildProvider;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;
import com.norlelor.video.lib.share.sdk.player.KeyEventCallback;
import com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener;
import com.norlelor.video.module.ModuleRegisters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * T6: the player the SDK reports as created becomes the current player; its status follows its
 * callbacks; remote media keys drive it (play/pause, and a burst of seek presses ends in one seek)
 * and so does audio focus.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerKeyEventHandlerTest {

    @Test
    public void mediaKeysDriveTheCurrentPlayer() {
        Application app = RuntimeEnvironment.getApplication();
        AppRuntimeEnv.get().init(app);
        ModuleRegisters.registerAll(app, app.getPackageName());
        // the switches load at start (bundled config); then one is set as the param debug screen sets it
        ToBBuildProvider.getInstance();
        KeyValueStore.getInstance().put("TOB_EXTRA_SWITCH", "support_media_key");

        final List<String> calls = new ArrayList<>();
        final List<OnPlayerStateChangedListener> stateListeners = new ArrayList<>();
        final List<KeyEventCallback> keyCallbacks = new ArrayList<>();
        // the player the player module would create (its engine is another part's)
        IGalaVideoPlayer player = (IGalaVideoPlayer) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IGalaVideoPlayer.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "addOnPlayerStateChangedListener":
                            stateListeners.add((OnPlayerStateChangedListener) args[0]);
                            return null;
                        case "addKeyEventCallback":
                            keyCallbacks.add((KeyEventCallback) args[0]);
                            return null;
                        case "getDuration":
                            return 600000;
                        case "getCurrentPosition":
                            return 100000;
                        case "getVolume":
                            return 60;
                        case "setVolume":
                            calls.add("setVolume " + args[0]);
                            return null;
                        case "notifyPlayerEvent":
                            calls.add("event " + args[0] + " " + args[1]);
                            return null;
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        case "toString":
                            return "player";
                        default:
                            calls.add(method.getName());
                            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                    }
                });

        // ToBApplication's hook on the player SDK; the SDK reports each created player to it
        PlayerLifecycleCallbackRegistry.getInstance().register(IGalaVideoPlayer.class, PlayerManager.getInstance().getPlayerListener());
        PlayerLifecycleCallbackRegistry.getInstance().onReleasableAdded(player);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(player, PlayerManager.getInstance().getPlayer());

        for (OnPlayerStateChangedListener listener : stateListeners) {
            listener.onVideoStarted(null);
        }
        assertEquals(ToBPlayerStatus.PLAYING, PlayerManager.getInstance().getPlayerStatus());
        KeyEventCallback keys = keyCallbacks.get(0);

        assertTrue(keys.onKeyEvent(player, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)));
        assertTrue(keys.onKeyEvent(player, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY)));
        assertEquals("[pause, start]", calls.toString());

        // a press (+10 s on a 10-minute video) and an auto-repeat (+8 s): one seek, 800 ms after the last
        calls.clear();
        keys.onKeyEvent(player, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, 0));
        keys.onKeyEvent(player, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("[event 48 118000]", calls.toString());

        // audio focus, requested when the player attached: a transient loss pauses, the gain
        // resumes at the volume the player had
        calls.clear();
        AudioManager audioManager = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audioManager).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals("[isReleased, pause, isSleeping, isReleased, start, isReleased, setVolume 60]", calls.toString());

        PlayerLifecycleCallbackRegistry.getInstance().onReleasableRemoved(player);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(PlayerManager.getInstance().getPlayer());
    }
}
