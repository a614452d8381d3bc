/*
 * Follows the following-more page from routing to a follow. Robolectric records the intent that
 * ARouter navigation starts, and the activity is then built from that intent. The test signs in
 * with a cookie from the account paths and waits for the grid to fill from the shared
 * ContentServer. It checks the first card's name and button text, clicks follow and polls until
 * the text flips. Last, it asks the SNS repository for the follow state, so the check reaches the
 * server record as well as the view.
 */
package com.norlelor.video.pugc.following_more;

import host.Waits;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gitvvideo.letv.R;
import com.norlelor.video.account.api.AccountInterfaceProvider;
import com.norlelor.video.account.api.interfaces.AccountApiManager;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.pugc.sns.SnsDataRepository;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.AccountPaths;
import stubs.server.ContentServer;
import stubs.server.PugcPaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The route "/pugc/following_more" opens the following-more page, which lists the uploaders
 * the server recommends; the follow button of a card follows its uploader on the server (signed
 * in) and the card shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class PUGCFollowingMoreActivityTest {
    @BeforeClass
    public static void servers() {
        ContentServer.start();
    }


    @Test
    public void routeListsTheRecommendedUploadersAndFollowsOne() {
        Application app = RuntimeEnvironment.getApplication();
        Waits.until(10000, () -> false);
        // The reset comes before signing in so a follow left by an earlier test cannot make card 0
        // start as followed, which the "follow" text check below needs.
        PugcPaths.reset();
        AccountPaths.reset();
        AccountApiManager account = AccountInterfaceProvider.getAccountApiManager();
        account.saveCookie(AccountPaths.issueCookie());
        assertTrue(account.updateUserInfo("test", true).isSuccess());

        // Under Robolectric this navigation only records the activity intent and launches nothing,
        // hence the manual build below.
        ARouter.getInstance().build("/pugc/following_more").navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(PUGCFollowingMoreActivity.class.getName(), intent.getComponent().getClassName());

        // setup() takes the activity through create, start and resume before the grid is read.
        PUGCFollowingMoreActivity activity = Robolectric.buildActivity(PUGCFollowingMoreActivity.class, intent).setup().get();
        BlocksView grid = activity.findViewById(R.id.content_listview);
        // The grid is fetched once, right after setup, and only its adapter is polled, so the view
        // itself must already be in the layout.
        Waits.until(10000, () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // the three uploaders of the server stand-in's data file
        assertEquals(3, grid.getAdapter().getCount());
        TextView name = grid.getViewByPosition(0).findViewById(R.id.name);
        assertEquals("Trail Cook", name.getText().toString());

        TextView button = grid.getViewByPosition(0).findViewById(R.id.button_text);
        // Checking the follow text before the click proves the unfollow text afterwards comes from
        // the click.
        assertEquals(app.getString(R.string.s_share_btn_text_follow), button.getText().toString());
        grid.getViewByPosition(0).findViewById(R.id.button).performClick();
        Waits.until(10000, () -> app.getString(R.string.s_share_btn_text_unfollow)
                .equals(((TextView) grid.getViewByPosition(0).findViewById(R.id.button_text)).getText().toString()));
        assertEquals(app.getString(R.string.s_share_btn_text_unfollow),
                ((TextView) grid.getViewByPosition(0).findViewById(R.id.button_text)).getText().toString());
        // the server holds the follow
        assertTrue(SnsDataRepository.Companion.getInstance()
                .getFollowInfoRx(new String[]{"5001", "5002"}, false).blockingGet().contains("5001"));
    }
}
