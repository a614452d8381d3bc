/*
 * Starts ContentServer and resets AccountPaths, saves an issued cookie as the signed-in user and
 * hands in the menu's setting list. It then asks the player page provider to start the page and
 * takes the Intent it started, so that a feature bundle can be added before PlayerActivity is
 * built from it. Once PlayerManager reports a playing player, the test reaches its OverlayContext
 * by reflection, through the presenter and then mOverlayContext, to get the CollectDataModel. The
 * menu key opens the menu, the "Favourite" text is found and its focusable ancestor focused, and
 * OK is pressed. Waits.until then polls isCollect. The @After step clears the setting list for
 * later tests.
 */
package com.norlelor.video.app.player.business.collect;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.account.api.AccountInterfaceProvider;
import com.norlelor.video.app.player.PlayerActivity;
import com.norlelor.video.app.player.api.PlayerInterfaceProvider;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.tob.player.PlayerManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.model.BasePlayParamBuilder;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import host.Waits;
import stubs.server.AccountPaths;
import stubs.server.ContentServer;

/**
 * With the favourite function on and the menu's common settings naming it (handed in, as the
 * host would, through the player's common-setting consumer), a signed-in user
 * picks "Favourite" in the playing player's menu; the subscribe request reaches the content
 * server stand-in and its answer turns the player's collect state on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class CollectFromPlayerMenuTest {
    @Test
    public void favouriteFromTheMenuReachesTheServer() throws Exception {
        ContentServer.start();
        AccountPaths.reset();
        Application app = RuntimeEnvironment.getApplication();
        AccountInterfaceProvider.getAccountApiManager().saveCookie(AccountPaths.issueCookie());
        // One item with id and key "collect" and an empty name. The label the test later finds,
        // "Favourite", therefore does not come from this string.
        PlayerInterfaceProvider.getCommonSettingSortConsumer().accept("[{\"id\":\"collect\",\"key\":\"collect\",\"name\":\"\"}]");
        Album album = new Album();
        album.qpId = "2001";
        album.tvQid = "200101";
        PlayerInterfaceProvider.getPlayUtil().getPlayerPageProvider()
                .startBasePlayerPage(app, new BasePlayParamBuilder().setAlbumInfo(album).setPlayOrder(1).setFrom("test"));
        // Under Robolectric, starting the page only records an Intent, so the test builds the
        // activity from that Intent itself.
        Intent intent = shadowOf(app).getNextStartedActivity();
        Bundle features = new Bundle();
        features.putBoolean("enable_collect", true);
        // enable_collect is set inside the player_feature_config bundle. This is the switch that
        // turns the favourite function on.
        intent.putExtra("player_feature_config", features);
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        // Waits up to 10000 ms until a player exists and is playing. Checking for null first keeps
        // isPlaying from being called on no player.
        Waits.until(10000, () -> PlayerManager.getInstance().getPlayer() != null && PlayerManager.getInstance().getPlayer().isPlaying());
        IGalaVideoPlayer player = PlayerManager.getInstance().getPlayer();
        // Two reflective reads: the player's "presenter" field, then that presenter's
        // "mOverlayContext".
        OverlayContext overlayContext = (OverlayContext) field(field(player, "presenter"), "mOverlayContext");
        CollectDataModel collect = overlayContext.getDataModel(CollectDataModel.class);
        assertNotNull(collect);

        key(activity, KeyEvent.KEYCODE_MENU);
        View item = view(activity.getWindow().getDecorView(), "Favourite");
        assertNotNull(item);
        // the item view that holds the name takes the focus
        while (!item.isFocusable()) {
            item = (View) item.getParent();
        }
        assertTrue(item.requestFocus());
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // The collect state turns on only once the server's answer to the subscribe request has
        // been handled, so the test polls for up to 5000 ms.
        Waits.until(5000, collect::isCollect);
        assertTrue(collect.isCollect());
    }

    @After
    public void noMenuSettings() {
        // the menu's settings are kept by the player for the process: later tests start without them
        PlayerInterfaceProvider.getCommonSettingSortConsumer().accept(null);
    }

    /**
     * Walks from the object's runtime class up through its superclasses. The first class that
     * declares the name wins, so a subclass field hides a superclass field of the same name.
     * setAccessible allows private fields to be read, and a name found nowhere ends in
     * NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // declared higher up
            }
        }
        throw new NoSuchFieldException(name);
    }

    /**
     * Sends a key down followed by a key up.
     */
    private static void key(PlayerActivity activity, int code) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        // The condition is never true, so this call serves only as a fixed pause of about 300 ms
        // after each key.
        Waits.until(300, () -> false);
    }

    /** The shown text view of that text, or null. */
    private static View view(View view, String text) {
        // isShown also checks the view's ancestors, so the whole subtree of a hidden panel is
        // skipped and its texts never match.
        if (!view.isShown()) {
            return null;
        }
        // contentEquals compares characters with any CharSequence, so styled text matches as well.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Depth-first search in child order: the first match found is returned.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = view(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
