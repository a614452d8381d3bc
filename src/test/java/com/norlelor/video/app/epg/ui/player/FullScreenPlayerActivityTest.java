package com.norlelor.video.app.epg.ui.player;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/**
 * H12: the full-screen player page plays what its intent extras name; started without any there
 * is nothing to play and the page closes at once.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenPlayerActivityTest {
    @Test
    public void pageWithoutExtrasCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScreenPlayerActivity.class);
        FullScreenPlayerActivity activity = Robolectric.buildActivity(FullScreenPlayerActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
    }
}
