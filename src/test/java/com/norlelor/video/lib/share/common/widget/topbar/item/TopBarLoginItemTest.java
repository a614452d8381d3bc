package com.norlelor.video.lib.share.common.widget.topbar.item;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.norlelor.video.app.epg.init.IfManagerProvider;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifmanager.InterfaceManager;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.impl.PassportPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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
        context = RuntimeEnvironment.getApplication();
        AppRuntimeEnv.get().init(context);
        InterfaceManager.getInstance().register("epgInterfaceFactory", new IfManagerProvider());
        PassportPreference.getInstance().setToken(context, "");
    }

    @After
    public void tearDown() {
        PassportPreference.getInstance().setToken(context, "");
    }

    @Test
    public void loginItemFollowsLoginState() {
        TopBarMyItem item = new TopBarMyItem(context, new LinearLayout(context));
        item.initItemView();
        item.onStart();
        assertEquals(View.VISIBLE, item.getItemView().getVisibility());
        assertEquals("My", item.getItemView().getText().toString());

        PassportPreference.getInstance().setToken(context, "token-1");
        item.updateItemView();
        assertEquals(View.GONE, item.getItemView().getVisibility());

        PassportPreference.getInstance().setToken(context, "");
        item.updateItemView();
        assertEquals(View.VISIBLE, item.getItemView().getVisibility());
        item.onStop();
    }
}
