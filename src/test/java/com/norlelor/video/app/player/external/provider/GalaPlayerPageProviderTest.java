/*
 * Calls the provider from PlayerPageProviderFactory with two parameter builders made from one
 * Album, then reads each resulting Intent off the shadow application's started-activity queue. The
 * player-page intent is checked for its target class, album, source type and play order; the
 * detail intent only for its class and album. No activity is created; only intents are inspected.
 */
package com.norlelor.video.app.player.external.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.albumdetail.AlbumDetailActivity;
import com.norlelor.video.app.player.PlayerActivity;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.model.AlbumDetailPlayParamBuilder;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.model.BasePlayParamBuilder;
import com.norlelor.video.lib.share.sdk.player.SourceType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A page start reaches the player page with the video as its launch bundle; an album's
 * detail start reaches the detail page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GalaPlayerPageProviderTest {
    @Test
    public void basePlayerPageCarriesTheAlbumAndDetailStartOpensTheDetailPage() {
        Application app = RuntimeEnvironment.getApplication();
        Album album = new Album();
        album.qpId = "2003";
        album.tvQid = "200301";
        // Play order 1 here is expected back as the episodePlayOrder extra.
        PlayerPageProviderFactory.getProvider().startBasePlayerPage(app, new BasePlayParamBuilder().setAlbumInfo(album).setFrom("test").setPlayOrder(1));
        // getNextStartedActivity removes the intent from the queue, so the later call sees the
        // detail start and not this one.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("200301", ((Album) page.getSerializableExtra("albumInfo")).tvQid);
        // assertSame holds because an enum constant read back from a Serializable extra is the
        // same constant.
        assertSame(SourceType.VOD, page.getSerializableExtra("videoType"));
        // The -1 default makes a missing extra fail the check instead of passing as 1.
        assertEquals(1, page.getIntExtra("episodePlayOrder", -1));

        PlayerPageProviderFactory.getProvider().startAlbumDetailPlayerPage(app, new AlbumDetailPlayParamBuilder().setAlbumInfo(album).setFrom("test"));
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(AlbumDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail page is identified by the album's qpId 2003, not by the episode's tvQid.
        assertEquals("2003", ((Album) detail.getSerializableExtra("albumInfo")).qpId);
    }
}
