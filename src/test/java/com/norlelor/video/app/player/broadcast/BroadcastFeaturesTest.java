package com.norlelor.video.app.player.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.PlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Broadcast features: after the program's start, the player's open-play action is registered
 * and heard; an "ACTION_PLAYVIDEO" broadcast naming an album and episode opens the player page
 * on that episode.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadcastFeaturesTest {

    @Test
    public void playVideoBroadcastOpensThePlayerPage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // activities the start opened
        }

        Intent broadcast = new Intent(app.getPackageName() + ".action.ACTION_PLAYVIDEO");
        broadcast.putExtra("videoId", "202861101");
        broadcast.putExtra("episodeId", "1234567800");
        app.sendBroadcast(broadcast);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
        Album album = (Album) started.getSerializableExtra("albumInfo");
        assertEquals("202861101", album.qpId);
        assertEquals("1234567800", album.tvQid);
    }
}
