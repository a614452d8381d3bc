/*
 * Drives the interface manager's action router in two ways. One is a click on a real home page
 * item whose action is replaced with an EPG album-detail action; the other is a direct startAction
 * for the sign-out item. The main looper is PAUSED, so posted work runs only while the test waits;
 * the Waits.until calls give it that time. The two find overloads walk the view tree depth-first:
 * one finds the home page's BlocksView, the other finds a TextView by its text.
 */
package com.norlelor.video.app.epg.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlelor.tclp.ItemInfoBuilder;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.uikit.core.BinderViewHolder;
import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.model.Action;
import com.norlelor.video.app.albumdetail.AlbumDetailActivity;
import com.norlelor.video.app.epg.HomeActivity;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import host.Waits;
import stubs.server.ContentServer;

/**
 * A home card item whose action is an EPG action (scheme://host/path, as ItemInfoBuilder builds
 * them, not a route action) opens its page when clicked: CardActionPolicy hands it to the
 * interface manager's action router (this ActionRouter), which routes its path.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ActionRouterTest {
    /**
     * The content server is started once for the class, before the HomeActivity in the first test
     * loads its page.
     */
    @BeforeClass
    public static void servers() {
        ContentServer.start();
    }

    @Test
    public void epgActionOfHomeItemOpensItsPage() {
        Activity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A one-slot array lets the wait's lambda store the BlocksView it finds for use after the
        // wait.
        BlocksView[] page = new BlocksView[1];
        // Waits up to 20000 for a BlocksView with more than one child, so there are items to
        // choose from.
        Waits.until(20000, () -> (page[0] = find(activity.getWindow().getDecorView())) != null && page[0].getChildCount() > 1);
        assertNotNull(page[0]);
        BinderViewHolder<Item, ?> holder = null;
        // Takes the first visible child whose item model already has an action; later children are
        // not checked once one is found.
        for (int i = 0; holder == null && i < page[0].getChildCount(); i++) {
            BinderViewHolder<Item, ?> h = (BinderViewHolder<Item, ?>) page[0].getViewHolder(page[0].getChildAt(i));
            if (h != null && h.getData() != null && h.getData().getModel().getAction() != null) {
                holder = h;
            }
        }
        assertNotNull(holder);
        // the EPG form of an album detail action (ItemInfoBuilder's REPERTOIRE): no route type
        Action action = new Action();
        action.scheme = "detail";
        action.host = "gala";
        action.path = "album_detail";
        // The model's action is replaced in place, so the click goes through the EPG path while
        // the item's data, and its qipuId, stay the same.
        holder.getData().getModel().setAction(action);

        // Empties the record of started activities, so the next intent read can only come from the
        // click.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the home's own start (permission request) is not the click's
        }
        // The item gets focus first, so the centre key acts on it.
        holder.itemView.requestFocus();
        // A down and up pair of DPAD_CENTER acts as one remote-control press.
        page[0].dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        page[0].dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        // The condition is never true, so the call spends its whole 2000 budget as a fixed pause
        // while the click's work runs.
        Waits.until(2000, () -> false);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(AlbumDetailActivity.class.getName(), started.getComponent().getClassName());
        Album album = (Album) started.getSerializableExtra("albumInfo");
        // The album's qpId must match the qipuId in the item's own data, so the page is opened for
        // that item.
        assertEquals(holder.getData().getModel().getData().getString("qipuId"), album.qpId);
    }

    /** The My page's sign-out item (ItemInfoBuilder's LOGOUT_ACCOUNT action) opens the logout confirmation. */
    @Test
    public void signOutActionOpensLogoutDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EPGData signOut = new EPGData();
        // A DIY resource whose tvfunction is "logout_account" is what ItemInfoBuilder.buildAction
        // turns into the sign-out action.
        signOut.type = EPGData.ResourceType.DIY.getValue();
        signOut.kvPairs = new EPGData.KvPairs();
        signOut.kvPairs.tvfunction = "logout_account";
        GetInterfaceTools.getIActionRouter().startAction(activity, ItemInfoBuilder.buildAction(signOut), null, null);
        // A fixed 1000 pause, as above, so the dialog can be shown before it is looked for.
        Waits.until(1000, () -> false);

        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Searches the dialog's window tree for a TextView reading exactly "Log out".
        TextView logOut = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Log out");
        assertNotNull(logOut);
    }

    /**
     * Depth-first, returning the first match in pre-order. contentEquals compares the characters,
     * so a styled CharSequence with the same text still matches.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // The instanceof test sits in the loop condition, so a view that is not a ViewGroup is
        // never cast and has no children searched.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns the first BlocksView in pre-order and does not look inside it, so a BlocksView
     * nested in another one is not found.
     */
    private static BlocksView find(View view) {
        if (view instanceof BlocksView) {
            return (BlocksView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BlocksView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
