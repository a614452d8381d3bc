/*
 * Covers the login ("My") item of the first top bar and the bar that hosts it. The first test
 * changes the passport token and refreshes the item, so that its visibility follows the login
 * state. The other two build the whole bar through the EPG factory into an activity's root and
 * watch its focus listener and key interceptor. setUp clears the token so each test starts logged
 * out, and tearDown clears it again so no later test inherits a login.
 */
package com.norlelor.video.lib.share.common.widget.topbar.item;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.norlelor.video.app.epg.api.EpgInterfaceProvider;
import com.norlelor.video.app.epg.init.IfManagerProvider;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifmanager.InterfaceManager;
import com.norlelor.video.lib.share.common.widget.topbar.ITopBar;
import com.norlelor.video.lib.share.common.widget.topbar.control.IBaseTopBarControl;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.impl.PassportPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The top bar's login entry shows while nobody is signed in and hides once the account part
 * reports a login (its "My" variant follows the same rule).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TopBarLoginItemTest {
    private Context context;

    @Before
    public void setUp() {
        // Kept in a field so that setUp, tearDown and the test all write the token into the same
        // application's preferences.
        context = RuntimeEnvironment.getApplication();
        AppRuntimeEnv.get().init(context);
        // The top bar factory is reached later through EpgInterfaceProvider, so the EPG interface
        // factory is registered here first.
        InterfaceManager.getInstance().register("epgInterfaceFactory", new IfManagerProvider());
        // An empty token reads as nobody signed in, which is the starting state the first
        // assertions expect.
        PassportPreference.getInstance().setToken(context, "");
    }

    @After
    public void tearDown() {
        PassportPreference.getInstance().setToken(context, "");
    }

    @Test
    public void loginItemFollowsLoginState() {
        TopBarMyItem item = new TopBarMyItem(context, new LinearLayout(context));
        // Called before onStart so that the item's view exists before its visibility and text are
        // read.
        item.initItemView();
        item.onStart();
        assertEquals(View.VISIBLE, item.getItemView().getVisibility());
        assertEquals("My", item.getItemView().getText().toString());

        // The item is refreshed with updateItemView after each token change; a non-empty token
        // reads as logged in, so the item goes GONE.
        PassportPreference.getInstance().setToken(context, "token-1");
        item.updateItemView();
        assertEquals(View.GONE, item.getItemView().getVisibility());

        // Clearing the token and refreshing again brings the item back, so hiding it is not
        // one-way.
        PassportPreference.getInstance().setToken(context, "");
        item.updateItemView();
        assertEquals(View.VISIBLE, item.getItemView().getVisibility());
        // Pairs with the onStart above.
        item.onStop();
    }

    /** The bar holding the login item hears the focus move onto and off the item. */
    @Test
    public void barReportsFocusOnItsItems() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        // A focusable view outside the bar gives focus somewhere to sit, so moving onto the bar's
        // item and back produces one entering change and one leaving change.
        View other = new View(activity);
        other.setFocusable(true);
        root.addView(other, new FrameLayout.LayoutParams(100, 100));
        ITopBar bar = EpgInterfaceProvider.getTopBarFactory().showTopBar(activity, root, null, new IBaseTopBarControl.PingbackParams());
        List<Boolean> changes = new ArrayList<>();
        bar.setOnTopBarFocusChange((view, hasFocus) -> changes.add(hasFocus));
        // This first move onto the outside view records nothing; focusing the bar layout's third
        // child reports true and returning here reports false, giving exactly [true, false].
        other.requestFocus();
        ((ViewGroup) bar.getTopBarLayout()).getChildAt(2).requestFocus();
        other.requestFocus();
        assertEquals(Arrays.asList(true, false), changes);
    }

    /** A key for the focused login item passes the bar's key interceptor first. */
    @Test
    public void barInterceptsKeysForItsItems() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        ITopBar bar = EpgInterfaceProvider.getTopBarFactory().showTopBar(activity, root, null, new IBaseTopBarControl.PingbackParams());
        List<Integer> keys = new ArrayList<>();
        bar.setOnKeyEventIntercept(event -> keys.add(event.getKeyCode()));
        // Runs whatever showTopBar posted to the main looper, so the bar is set up before focus is
        // requested and a key is sent.
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) bar.getTopBarLayout()).getChildAt(2).requestFocus();
        // The key enters through the activity rather than the item, so it takes the normal
        // dispatch path the interceptor sits on; a single down event yields exactly one recorded
        // code.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_DPAD_CENTER), keys);
    }
}
