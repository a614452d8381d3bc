package com.norlelor.video.app.player.business.controller.overlay.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.gitvvideo.letv.R;
import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.base.GalaPlayerView;
import com.norlelor.video.app.player.business.common.BitStreamHelper;
import com.norlelor.video.app.player.business.common.PlaylistDataModel;
import com.norlelor.video.app.player.framework.IConfigProvider;
import com.norlelor.video.app.player.framework.IPlayerManager;
import com.norlelor.video.app.player.framework.IVideoProvider;
import com.norlelor.video.app.player.framework.TestOverlayContext;
import com.norlelor.video.component.widget.HorizontalGridView;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.module.v2.ModuleManager;
import com.norlelor.video.performance.PerformanceConfiguration;
import com.norlelor.video.performance.api.PerformanceInterfaceProvider;
import com.norlelor.video.player.widget.episode.EpisodeListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * P8 and P6: the menu panel of a VOD episode opens with the album's episodes (the playing one
 * marked and focused), and picking another episode switches the player to it; opened at quality,
 * it focuses the bit stream card, the playing stream chosen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MenuOverlayTest {
    private final List<Object> switchedTo = new ArrayList<>();
    private IVideo[] episodes;
    private IVideo current;
    private ILevelBitStream[] streams;
    private TestOverlayContext overlayContext;
    private GalaPlayerView playerView;

    @Before
    public void setUp() {
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());
        if (PerformanceInterfaceProvider.getPerformanceConfiguration() == null) {
            // As the application's module registration does for the device's performance level.
            ModuleManager.registerModule("PerformanceConfiguration", PerformanceConfiguration.getInstance());
        }
        episodes = new IVideo[]{episode("200301", 1), episode("200302", 2)};
        current = episodes[0];
        streams = new ILevelBitStream[]{stream("720P", 1), stream("1080P", 2)};

        Map<String, Object> provider = new HashMap<>();
        provider.put("getCurrent", (java.util.function.Function<Object[], Object>) args -> current);
        provider.put("getSourceType", SourceType.VOD);
        provider.put("getPlaylist", (java.util.function.Function<Object[], Object>) args ->
                args == null || args[0] == VideoSource.EPISODE ? Arrays.asList(episodes) : new ArrayList<IVideo>());
        IVideoProvider videoProvider = TestOverlayContext.answering(IVideoProvider.class, provider);
        Map<String, Object> manager = new HashMap<>();
        manager.put("switchVideo", (java.util.function.Function<Object[], Object>) args -> switchedTo.add(args[0]) ? null : null);
        manager.put("switchBitStream", (java.util.function.Function<Object[], Object>) args -> switchedTo.add(args[0]) ? null : null);
        manager.put("getLevelBitStreamList", Arrays.asList(streams));
        manager.put("getCurrentLevelBitStream", streams[0]);
        manager.put("getLanguageList", new ArrayList<>());
        overlayContext = new TestOverlayContext(RuntimeEnvironment.getApplication(),
                TestOverlayContext.answering(IPlayerManager.class, manager), videoProvider,
                TestOverlayContext.answering(IConfigProvider.class, new HashMap<String, Object>()));
        overlayContext.addDataModel(PlaylistDataModel.class, new PlaylistDataModel(videoProvider));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        playerView = new GalaPlayerView(activity, new Bundle());
        activity.setContentView(playerView);
        new MenuOverlay(playerView, overlayContext, new BitStreamHelper(overlayContext, null, null, null));
    }

    @Test
    public void pickingAnotherEpisodeSwitchesToIt() {
        overlayContext.showOverlay(5, MenuOverlay.OPEN_TYPE_VIDEO_LIST, new Bundle());
        shadowOf(Looper.getMainLooper()).idle();

        EpisodeListView<?> list = find(playerView, EpisodeListView.class);
        assertNotNull(list);
        assertEquals(View.VISIBLE, playerView.getMenuView().getVisibility());
        assertTrue(list.getItemView(0).isSelected());
        assertTrue(list.getItemView(0).hasFocus());
        list.getItemView(1).performClick();

        assertEquals(Arrays.asList((Object) episodes[1]), switchedTo);
    }

    @Test
    public void openingAtQualityFocusesTheBitStreamCardWithThePlayingStreamChosen() {
        overlayContext.showOverlay(5, MenuOverlay.OPEN_TYPE_QUALITY, new Bundle());
        shadowOf(Looper.getMainLooper()).idle();

        HorizontalGridView grid = playerView.findViewById(R.id.bitstream_gridview);
        assertNotNull(grid);
        assertTrue(grid.hasFocus());
        assertNotNull(grid.getViewByPosition(1));
        assertTrue(grid.getViewByPosition(0).isSelected());
        assertFalse(grid.getViewByPosition(1).isSelected());
        assertTrue(switchedTo.isEmpty());
    }

    private static IVideo episode(String tvId, int order) {
        Album album = new Album();
        album.qpId = "2003";
        album.tvQid = tvId;
        album.order = order;
        Map<String, Object> answers = new HashMap<>();
        answers.put("getTvId", tvId);
        answers.put("getAlbum", album);
        answers.put("isTvSeries", true);
        answers.put("getVideoSource", VideoSource.EPISODE);
        return TestOverlayContext.answering(IVideo.class, answers);
    }

    private static ILevelBitStream stream(String name, int level) {
        Map<String, Object> answers = new HashMap<>();
        answers.put("getFrontName", name);
        answers.put("getLevel", level);
        answers.put("getId", level);
        answers.put("getVideoVipTypes", new ArrayList<Integer>());
        answers.put("getAudioVipTypes", new ArrayList<Integer>());
        return TestOverlayContext.answering(ILevelBitStream.class, answers);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}


