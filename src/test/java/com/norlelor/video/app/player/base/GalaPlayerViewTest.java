package com.norlelor.video.app.player.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.view.View;

import com.gitvvideo.letv.R;
import com.norlelor.video.app.player.business.controller.widget.views.LoadingView;
import com.norlelor.video.app.player.common.widget.BufferingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

/**
 * The player view a player is embedded with. It holds the engine's render surface at the
 * bottom and stacks the panels added later by their z-order tags (menu, buffering, loading on
 * top), whatever order they are asked for in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GalaPlayerViewTest {

    @Test
    public void childrenStackByZOrder() {
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());
        Bundle bundle = new Bundle();
        GalaPlayerView playerView = new GalaPlayerView(RuntimeEnvironment.getApplication(), bundle);
        assertEquals("surface", bundle.getString("plywint"));
        assertSame(playerView.getVideoSurfaceView(), playerView.getChildAt(0));
        assertEquals(R.id.movie_video_view, playerView.getChildAt(0).getId());

        LoadingView loading = playerView.getLoadingView();
        View menu = playerView.getMenuView();
        BufferingView buffering = playerView.getBufferView();
        assertSame(loading, playerView.getLoadingView());
        assertEquals(View.GONE, loading.getVisibility());

        int count = playerView.getChildCount();
        assertSame(loading, playerView.getChildAt(count - 1));
        assertSame(buffering, playerView.getChildAt(count - 2));
        assertSame(menu, playerView.getChildAt(count - 3));
    }
}
