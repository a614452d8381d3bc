/*
 * Builds a danmaku controller and data model on a test overlay context whose player manager
 * reports a video playing in full screen at 5000 ms. Before that it registers the app's modules,
 * so the danmaku plugin loader can load its module. Both the progress and the danmaku data models
 * are added to the context before the controller is made. Once the loader reports loaded,
 * switching the user setting through the data model shows, then hides, the layer inside the root
 * the controller added to the player view.
 */
package com.norlelor.video.app.player.business.danmaku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.video.app.danmaku.DanmakuPluginLoader;
import com.norlelor.video.app.player.business.common.ProgressDataModel;
import com.norlelor.video.app.player.framework.GalaPlayerViewMode;
import com.norlelor.video.app.player.framework.IConfigProvider;
import com.norlelor.video.app.player.framework.IPlayerManager;
import com.norlelor.video.app.player.framework.IVideoProvider;
import com.norlelor.video.app.player.framework.TestOverlayContext;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.module.ModuleRegisters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * Danmaku: with the danmaku module loaded, turning the user's switch on while a video plays in
 * full screen opens the danmaku layer over the player; turning it off closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DanmakuControllerTest {

    @Test
    public void switchOpensAndClosesDanmakuInFullScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRuntimeEnv.get().init(app);
        // Registration comes first, since the loading loop below waits on the danmaku plugin
        // loader.
        ModuleRegisters.registerAll(app, app.getPackageName());

        Map<String, Object> manager = new HashMap<>();
        manager.put("getViewMode", GalaPlayerViewMode.FULLSCREEN);
        manager.put("isPlaying", true);
        manager.put("getRate", 100);
        // The video is reported playing in full screen at 5000 ms, the state in which the user's
        // switch opens the layer.
        manager.put("getCurrentPosition", 5000L);
        Map<String, Object> video = new HashMap<>();
        video.put("getTvId", "tv-1");
        video.put("getAlbumId", "album-1");
        Map<String, Object> provider = new HashMap<>();
        provider.put("getCurrent", TestOverlayContext.answering(IVideo.class, video));
        provider.put("getSourceType", SourceType.VOD);
        TestOverlayContext context = new TestOverlayContext(app,
                TestOverlayContext.answering(IPlayerManager.class, manager),
                TestOverlayContext.answering(IVideoProvider.class, provider),
                TestOverlayContext.answering(IConfigProvider.class, new HashMap<>()));
        context.addDataModel(ProgressDataModel.class, new ProgressDataModel());
        DanmakuDataModel dataModel = new DanmakuDataModel(context, 0);
        context.addDataModel(IDanmakuDataModel.class, dataModel);
        // The controller is kept in no variable; the test reaches its effects through the data
        // model and the context's root view.
        new DanmakuController(context);

        // Loading ends asynchronously, so each round runs the main looper's queued work and sleeps
        // 20 ms. It stops as soon as the loader reports loaded, after at most 100 rounds (about 2
        // s).
        for (int i = 0; i < 100 && !DanmakuPluginLoader.getInstance().isLoaded(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The data model must report the function enabled after loading; the message names the
        // cause if the wait ran out.
        assertTrue("danmaku module loaded", dataModel.isDanmakuFunctionEnabled());

        dataModel.onUserSwitchChanged(true);
        View layer = danmakuLayer(context.getRootView());
        assertEquals(View.VISIBLE, layer.getVisibility());

        dataModel.onUserSwitchChanged(false);
        // The same layer view found after switching on must turn GONE after switching off.
        assertEquals(View.GONE, layer.getVisibility());
    }

    /** The layer the danmaku module drew into the root the controller added to the player view. */
    private static View danmakuLayer(ViewGroup playerRoot) {
        // Exactly one child is expected at each level: first the root the controller added, then
        // the layer inside it.
        assertEquals(1, playerRoot.getChildCount());
        ViewGroup danmakuRoot = (ViewGroup) playerRoot.getChildAt(0);
        assertEquals(1, danmakuRoot.getChildCount());
        return danmakuRoot.getChildAt(0);
    }
}
