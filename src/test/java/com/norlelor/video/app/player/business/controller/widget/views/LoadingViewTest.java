package com.norlelor.video.app.player.business.controller.widget.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.gitvvideo.letv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The loading screen. The first shows cover the picture in black; once the player has shown
 * its loading as often as the switch count, later loadings (switching videos) are translucent
 * until the count is reset. The text is the set loading text.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingViewTest {

    @Test
    public void laterLoadingsAreTranslucentUntilReset() {
        LoadingView loadingView = new LoadingView(RuntimeEnvironment.getApplication());
        // the player view adds it hidden
        loadingView.setVisibility(View.GONE);
        loadingView.setSwitchAlphaLoadingNum(2);
        View normal = loadingView.findViewById(R.id.share_loading_normal);

        loadingView.show("Episode 1", false);
        assertTrue(loadingView.isShown());
        assertEquals(View.VISIBLE, normal.getVisibility());
        assertEquals("Episode 1", ((TextView) normal.findViewById(R.id.player_loading_text)).getText().toString());
        assertEquals(0xFF000000, ((ColorDrawable) normal.getBackground()).getColor());
        assertFalse(loadingView.isTranslucentLoading());

        loadingView.hide();
        assertFalse(loadingView.isShown());
        assertFalse(loadingView.isFirstShow());

        loadingView.show(false);
        assertTrue(loadingView.isTranslucentLoading());
        assertEquals(0x80000000, ((ColorDrawable) normal.getBackground()).getColor());

        loadingView.hide();
        loadingView.resetCurrentShowNum();
        loadingView.show(false);
        assertEquals(0xFF000000, ((ColorDrawable) normal.getBackground()).getColor());
    }
}
