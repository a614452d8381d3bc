package com.norlelor.video.app.rewardpoint;

import host.Waits;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gitvvideo.letv.R;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.account.api.AccountInterfaceProvider;
import com.norlelor.video.account.api.interfaces.AccountApiManager;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.web.WebCommonActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import stubs.server.AccountPaths;
import stubs.server.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The redeem page (route "/rewardPoint/redeem_activity", opened by RedeemRewardPointFactory)
 * asks the reward-point service about the album's video and acts on the answer: the stand-in's
 * user has no points and the video cannot be redeemed alone, so the page goes on to the
 * reward-point cashier (the H5 page "/web/common") for the whole album.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class RedeemRewardPointActivityTest {
    @BeforeClass
    public static void servers() {
        ContentServer.start();
    }


    @Test
    public void redeemPageShowsTheServersAnswer() {
        Application app = RuntimeEnvironment.getApplication();
        Waits.until(10000, () -> false);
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
        Waits.until(10000, () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        org.robolectric.shadows.ShadowActivity.IntentForResult cashier = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no cashier opened for the server's answer", cashier);
        assertEquals(WebCommonActivity.class.getName(), cashier.intent.getComponent().getClassName());
        // the redeem-all cashier: its request code confirms the redeem of the whole album on return
        assertEquals(20221, cashier.requestCode);
        assertTrue(cashier.intent.getStringExtra("pageUrl").contains("from=package"));

        // back from the cashier with still no points: the page shows its texts and the get-more-points button
        shadowOf(activity).receiveResult(cashier.intent, Activity.RESULT_CANCELED, null);
        TextView title = activity.findViewById(R.id.redeem_title);
        Waits.until(10000, () -> title.getText().length() > 0);
        assertEquals("《Mountain Tales》会员加更礼", title.getText().toString());
        assertEquals("当前可用：0会员积分", ((TextView) activity.findViewById(R.id.redeem_description)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.redeem_small_all_btn).getVisibility());
    }

    /**
     * A signed-in VIP with points enough redeems on the page: its button sends the redeem-all flag,
     * which takes the album's episodes not yet redeemed at their price; with one episode left the
     * button redeems that one. The page then shows the points left.
     */
    @Test
    public void vipRedeemsTheEpisodesLeftWithItsPoints() {
        ContentServer.get().data().getJSONObject("rewardPoint").put("userPoint", 300);
        AccountPaths.setVipRights("1000001", "[{\"vipTypeGroup\":\"tv_vip_info\",\"vipType\":\"1\",\"status\":\"1\","
                + "\"deadline\":{\"t\":\"" + (System.currentTimeMillis() + 86400_000L) + "\"}}]");
        AccountApiManager account = AccountInterfaceProvider.getAccountApiManager();
        account.saveCookie(AccountPaths.issueCookie());
        account.updateUserInfo("test", true);

        String all = redeem("2002", "200201", "Points left: 100");
        assertTrue(all, all.startsWith("兑换全部(200积分)"));
        String one = redeem("2004", "200401", "Points left: 0");
        assertTrue(one, one.startsWith("兑换第1集(100积分)"));
    }

    /**
     * The page opened again for an episode already redeemed says so and closes with the right;
     * back before it closes hands the caller that right too.
     */
    @Test
    public void backOnAnEpisodeRedeemedBeforeReportsTheRight() {
        ContentServer.get().data().getJSONObject("rewardPoint").put("userPoint", 100);
        AccountPaths.setUser("1000002", "tester2", "Test User 2", "13800001235");
        AccountPaths.setVipRights("1000002", "[{\"vipTypeGroup\":\"tv_vip_info\",\"vipType\":\"1\",\"status\":\"1\","
                + "\"deadline\":{\"t\":\"" + (System.currentTimeMillis() + 86400_000L) + "\"}}]");
        AccountApiManager account = AccountInterfaceProvider.getAccountApiManager();
        account.saveCookie(AccountPaths.issueCookie());
        account.updateUserInfo("test", true);
        redeem("2005", "200501", "Points left: 0");

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Album album = new Album();
        album.qpId = "2005";
        album.tvQid = "200501";
        album.name = "Album 2005";
        album.order = 1;
        RedeemRewardPointFactory.gotoRedeemRewardPointActivity(caller, album, "http://bg/redeem.png", "", "200501", Collections.emptyList(), 11);
        RedeemRewardPointActivity activity = Robolectric.buildActivity(RedeemRewardPointActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        String redeemed = activity.getString(R.string.detail_redeemed_current_singe);
        Waits.until(10000, () -> redeemed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(redeemed, ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @After
    public void signOut() {
        ContentServer.get().data().getJSONObject("rewardPoint").remove("userPoint");
        GetInterfaceTools.getIGalaAccountManager().logOut(RuntimeEnvironment.getApplication(), "test_logout", "active", null);
        AccountPaths.reset();
    }

    /** Opens the album's redeem page, presses its button and returns the button's text. */
    private static String redeem(String albumId, String videoId, String pointsLeft) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Album album = new Album();
        album.qpId = albumId;
        album.tvQid = videoId;
        album.name = "Album " + albumId;
        album.order = 1;
        RedeemRewardPointFactory.gotoRedeemRewardPointActivity(caller, album, "http://bg/redeem.png", "", videoId, Collections.emptyList(), 11);
        RedeemRewardPointActivity activity = Robolectric.buildActivity(RedeemRewardPointActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        View button = activity.findViewById(R.id.redeem_small_all_btn);
        Waits.until(10000, () -> !texts(button).isEmpty());
        String text = texts(button);
        button.performClick();
        TextView description = activity.findViewById(R.id.redeem_description);
        Waits.until(10000, () -> pointsLeft.equals(description.getText().toString()));
        assertEquals(pointsLeft, description.getText().toString());
        return text;
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (((ViewGroup) view).getChildAt(i).getVisibility() == View.VISIBLE) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
