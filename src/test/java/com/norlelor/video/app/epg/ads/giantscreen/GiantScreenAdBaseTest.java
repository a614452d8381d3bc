package com.norlelor.video.app.epg.ads.giantscreen;

import android.graphics.Bitmap;
import android.os.Looper;

import com.norlelor.video.app.epg.ads.giantscreen.model.GiantScreenAdData;
import com.norlelor.video.app.epg.ads.giantscreen.model.StartShowAnimData;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.share.data.giantad.PreviewCompleteInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A giant-screen ad over the home page. An ad of display type 1 waits until the start preview
 * is complete (a sticky event, heard even when posted before the ad exists), its cover is loaded
 * and the page is laid out in the right style; other ads show at once. A played ad is not shown
 * again.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GiantScreenAdBaseTest {

    private static class RecordingAd extends GiantScreenAdBase {
        final List<String> events = new ArrayList<>();

        RecordingAd(GiantScreenAdData data, StartShowAnimData anim) {
            super(data, anim);
        }

        @Override
        protected String getTag() {
            return "RecordingAd";
        }

        @Override
        protected void onPreviewComplete(PreviewCompleteInfo info) {
            events.add("preview");
            tryShow();
        }

        @Override
        protected void showAd() {
            events.add("show");
            adPlayed = true;
        }
    }

    @Before
    public void clearStickyEvents() {
        // as the home does when it goes: no start preview has completed yet
        ExtendDataBus.getInstance().onDestroy();
    }

    @Test
    public void displayTypeOneWaitsForPreviewCoverAndLayout() {
        GiantScreenAdData data = new GiantScreenAdData();
        data.displayType = 1;
        StartShowAnimData anim = new StartShowAnimData();
        RecordingAd ad = new RecordingAd(data, anim);
        ad.tryShow();
        assertEquals(0, ad.events.size());

        data.coverBitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        anim.uIPrepared = true;
        anim.correctUIStyle = true;
        ad.tryShow();
        assertEquals(0, ad.events.size());

        ExtendDataBus.getInstance().postStickyValue(new PreviewCompleteInfo(true, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("[preview, show]", ad.events.toString());

        ad.tryShow();
        assertEquals(2, ad.events.size());
    }

    @Test
    public void otherAdsShowAtOnce() {
        GiantScreenAdData data = new GiantScreenAdData();
        data.displayType = 0;
        RecordingAd ad = new RecordingAd(data, new StartShowAnimData());
        ad.tryShow();
        assertEquals("show", ad.events.get(ad.events.size() - 1));
    }
}
