/*
 * Builds an IVideo with a name and album id, a provider whose current video is that IVideo and
 * whose source type is VOD, and a GalaPlayerView. A LoadingOverlay is then attached to that view
 * and context. The test posts OnPlayerLoadingEvent BEGIN and then END through the context,
 * checking the view's loading view after each event. After the begin event it also checks that the
 * context's clearCount has reached one.
 */
package com.norlelor.video.app.player.business.controller.overlay;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import com.norlelor.video.app.player.base.GalaPlayerView;
import com.norlelor.video.app.player.business.controller.widget.views.LoadingView;
import com.norlelor.video.app.player.framework.IConfigProvider;
import com.norlelor.video.app.player.framework.IPlayerManager;
import com.norlelor.video.app.player.framework.IVideoProvider;
import com.norlelor.video.app.player.framework.TestOverlayContext;
import com.norlelor.video.app.player.framework.event.OnPlayerLoadingEvent;
import com.norlelor.video.app.player.framework.event.state.NormalState;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * Loading screen: a load begin shows the player's loading view (overlay 31) with the video's
 * name, and the load end hides it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadingOverlayTest {
    @Test
    public void showsTheLoadingViewFromLoadBeginToLoadEnd() {
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());
        Map<String, Object> videoAnswers = new HashMap<>();
        // The name and album id are the only video fields the overlay is given here.
        videoAnswers.put("getTvName", "Episode One");
        videoAnswers.put("getAlbumId", "album-1");
        IVideo video = TestOverlayContext.answering(IVideo.class, videoAnswers);
        Map<String, Object> provider = new HashMap<>();
        provider.put("getCurrent", video);
        provider.put("getSourceType", SourceType.VOD);
        TestOverlayContext overlayContext = new TestOverlayContext(RuntimeEnvironment.getApplication(),
                TestOverlayContext.answering(IPlayerManager.class, new HashMap<String, Object>()),
                TestOverlayContext.answering(IVideoProvider.class, provider),
                TestOverlayContext.answering(IConfigProvider.class, new HashMap<String, Object>()));
        // The view must exist before the overlay is made, because the overlay takes this view's
        // loading view.
        GalaPlayerView playerView = new GalaPlayerView(RuntimeEnvironment.getApplication(), new Bundle());
        // The overlay object is not kept, and the test reaches it only through the events it posts
        // on the context.
        new LoadingOverlay(playerView, overlayContext);
        LoadingView loadingView = playerView.getLoadingView();

        overlayContext.postEvent(new OnPlayerLoadingEvent(NormalState.BEGIN, video));
        assertEquals(View.VISIBLE, loadingView.getVisibility());
        // Exactly one call is counted by clearCount for a single begin event.
        assertEquals(1, overlayContext.clearCount);

        // The end event for the same video sets the loading view back to GONE.
        overlayContext.postEvent(new OnPlayerLoadingEvent(NormalState.END, video));
        assertEquals(View.GONE, loadingView.getVisibility());
    }
}
