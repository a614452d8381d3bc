package com.norlelor.video.app.epg.ui.cloudmovie.view;

import host.Waits;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.account.api.AccountInterfaceProvider;
import com.norlelor.video.account.api.interfaces.AccountApiManager;
import com.norlelor.video.app.epg.ui.cloudmovie.model.CloudFilm;
import com.norlelor.video.app.epg.ui.ucenter.account.login.LoginActivity;
import com.norlelor.video.app.player.PlayerActivity;
import com.norlelor.video.app.tob.player.PlayerManager;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.share.network.NetworkStatePresenter;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;
import com.norlelor.video.lib.share.web.WebCommonActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.AccountPaths;
import stubs.server.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The buttons of a cloud-cinema film. Buying a ticket sends a signed-out user to the login
 * page and a signed-in one to the H5 cashier; back from the cashier the unpaid user (billing
 * answers unpaid) has no rights, so nothing plays by itself, and Play plays the film's trailer
 * through the player page on the engine stand-in. "Remind me" asks a signed-out user to sign in
 * and sets the reminder on the server once signed in.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CloudMovieBtnGroupViewTest {
    private Application app;

    @BeforeClass
    public static void servers() {
        ContentServer.start();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AccountPaths.reset();
        idle(2000);
    }

    private static void idle(long ms) {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }


    private static CloudFilm film(long qipuId) {
        EPGData data = new EPGData();
        data.qipuId = qipuId;
        data.albumId = qipuId;
        data.name = "Film " + qipuId;
        CloudFilm film = new CloudFilm(data);
        // the trailer: a free film of the server stand-in
        EPGData trailer = new EPGData();
        trailer.qipuId = 200601;
        trailer.albumId = 2006;
        trailer.type = EPGData.ResourceType.VIDEO.getValue();
        trailer.name = "Silent Orchard";
        film.setTrailerFilm(trailer);
        return film;
    }

    private static void signIn() {
        AccountApiManager account = AccountInterfaceProvider.getAccountApiManager();
        account.saveCookie(AccountPaths.issueCookie());
        assertTrue(account.updateUserInfo("test", true).isSuccess());
    }

    /** The buttons in order: details, play, buy, remind me. */
    private static TextView button(CloudMovieBtnGroupView view, int index) {
        return (TextView) view.getChildAt(index);
    }

    private static long buyInfoRequests() {
        return ContentServer.get().requestLog().stream().filter(r -> r.contains("/api/cloud/buyInfo")).count();
    }

    private static String nextActivity(Application app) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void buyLeadsToLoginThenCashierAndGrantsNoRightsToAnUnpaidUser() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        // the home cleared the network check's context when it stopped: the check asks the device
        NetworkStatePresenter.getInstance().onStop();
        CloudMovieBtnGroupView view = new CloudMovieBtnGroupView(activity);
        activity.setContentView(view);
        view.bindFilm(film(7001));
        idle(500);
        shadowOf(app).clearNextStartedActivities();

        button(view, 2).performClick();
        idle(500);
        assertEquals(LoginActivity.class.getName(), nextActivity(app));

        signIn();
        shadowOf(app).clearNextStartedActivities();
        button(view, 2).performClick();
        idle(500);
        assertEquals(WebCommonActivity.class.getName(), nextActivity(app));

        // back from the cashier: the buy information is read again; unpaid, nothing plays
        idle(1000);
        shadowOf(app).clearNextStartedActivities();
        long asked = buyInfoRequests();
        controller.pause().resume();
        Waits.until(10000, () -> buyInfoRequests() > asked);
        idle(1000);
        assertNull(nextActivity(app));
        assertEquals("Play", button(view, 1).getText().toString());

        // Play: without rights the film's trailer plays, through the player page on the engine
        button(view, 1).performClick();
        idle(500);
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        Robolectric.buildActivity(PlayerActivity.class, play).setup();
        Waits.until(10000, () -> PlayerManager.getInstance().getPlayer() != null && PlayerManager.getInstance().getPlayer().isPlaying());
        IGalaVideoPlayer player = PlayerManager.getInstance().getPlayer();
        assertTrue(player.isPlaying());
        assertEquals("200601", player.getVideo().getTvId());

        // no ticket was consumed: the buttons' release takes the play's observer off the bus
        view.release();
        assertFalse(ExtendDataBus.getInstance().isRegistered("consume_cloud_ticket_success"));
    }

    @Test
    public void remindMeSignsInFirstThenSetsTheReminder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NetworkStatePresenter.getInstance().onStop();
        CloudMovieBtnGroupView view = new CloudMovieBtnGroupView(activity);
        activity.setContentView(view);
        view.bindFilm(film(7002));
        idle(500);

        // without a connection the buttons do nothing
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        button(view, 3).performClick();
        idle(500);
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(cm).setActiveNetworkInfo(network);

        button(view, 3).performClick();
        idle(500);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        signIn();
        LocalBroadcastManager.getInstance(app).sendBroadcast(
                new Intent("action_half_login_window").putExtra("isLoginSuccess", true));
        Waits.until(10000, () -> "Reminder set".contentEquals(button(view, 3).getText()));
        assertEquals("Reminder set", button(view, 3).getText().toString());
    }
}
