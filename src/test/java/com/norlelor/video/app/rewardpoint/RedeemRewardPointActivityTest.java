package com.norlelor.video.app.rewardpoint;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.gitvvideo.letv.R;
import com.norlelor.tvapi.tv2.model.Album;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import stubs.server.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * W3: the redeem page (route "/rewardPoint/redeem_activity", opened by RedeemRewardPointFactory)
 * asks the reward-point service about the album's video and shows the page the answer gives: with
 * no points, the texts and the buttons to get more.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class RedeemRewardPointActivityTest {
    @BeforeClass
    public static void servers() {
        ContentServer.start();
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        } while (!condition.getAsBoolean() && System.currentTimeMillis() < end);
    }

    @Test
    public void redeemPageShowsTheServersAnswer() {
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> false);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Album album = new Album();
        album.qpId = "2001";
        album.tvQid = "2001001";
        album.name = "Mountain Tales";
        album.tvName = "Mountain Tales 1";
        RedeemRewardPointFactory.gotoRedeemRewardPointActivity(caller, album, "http://bg/redeem.png", "", "2001001",
                Collections.emptyList(), 11);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(RedeemRewardPointActivity.class.getName(), intent.getComponent().getClassName());

        RedeemRewardPointActivity activity = Robolectric.buildActivity(RedeemRewardPointActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.redeem_title);
        waitFor(() -> title.getText().length() > 0 || activity.isFinishing());
        assertFalse("the page closed instead of showing the answer", activity.isFinishing());
        assertTrue(title.getText().length() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.redeem_two_btn_group).getVisibility());
    }
}
