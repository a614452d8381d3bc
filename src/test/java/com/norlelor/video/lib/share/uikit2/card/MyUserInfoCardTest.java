package com.norlelor.video.lib.share.uikit2.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gitvvideo.letv.R;
import com.norlelor.video.app.epg.HomeActivity;
import com.norlelor.video.app.epg.api.topbar2.BaseTopBarItemView2;
import com.norlelor.video.app.epg.api.topbar2.TopBarLayout2;
import com.norlelor.video.app.epg.ui.ucenter.account.login.LoginActivity;
import com.norlelor.video.lib.share.ifmanager.CreateInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.login.controller.LoginTokenManager;
import com.norlelor.video.lib.share.uikit2.view.MyUserInfoItemView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import stubs.server.AccountPaths;
import stubs.server.ContentServer;

/**
 * The My tab: the top bar's My entry opens the home on the server's My tab, whose user-info
 * card (CARD_TYPE_VIP_USER_INFO) shows the login button; a QR sign-in through the sign-in stand-in
 * takes the top bar's Log in item away and puts the user's name on the card, a logout clears it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyUserInfoCardTest {

    @BeforeClass
    public static void servers() {
        ContentServer.start();
    }

    @Test
    public void myCardFollowsSignInAndLogout() {
        AccountPaths.reset();
        LoginTokenManager.getInstance().clearToken();
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(home.get(), () -> texts(home.get(), TopBarLayout2.class).contains("My") ? true : null);

        // the top bar's My entry (EpgEntry) opens the home on the My tab of the cached tab list; the
        // intent clears the top, so the home there closes and a new one opens
        CreateInterfaceTools.createEpgEntry().startMyTabHomePage(home.get(), true, "test");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        home.pause().stop().destroy();
        ActivityController<HomeActivity> myTab = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        assertEquals("Log in", waitFor(myTab.get(), () -> loginText(myTab.get(), "Log in")));
        waitFor(myTab.get(), () -> texts(myTab.get(), TopBarLayout2.class).contains("Log in") ? true : null);
        assertTrue(texts(myTab.get(), TopBarLayout2.class).toString(), texts(myTab.get(), TopBarLayout2.class).contains("Log in"));

        // the card's Log in button opens the QR login page over the home; the phone confirms its token
        myCard(myTab.get()).findViewById(R.id.share_btn_new_vip_left_login).performClick();
        Intent login = shadowOf(app).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        myTab.pause().stop();
        ActivityController<LoginActivity> loginPage = Robolectric.buildActivity(LoginActivity.class, login).setup();
        String token = waitFor(loginPage.get(), () -> LoginTokenManager.getInstance().getToken().isEmpty() ? null : LoginTokenManager.getInstance().getToken());
        assertNotNull(token);
        AccountPaths.confirmScan(token);
        waitFor(loginPage.get(), () -> loginPage.get().isFinishing() ? true : null);
        assertTrue(loginPage.get().isFinishing());
        loginPage.pause().stop().destroy();
        myTab.restart().start().resume();

        assertEquals("My account", waitFor(myTab.get(), () -> loginText(myTab.get(), "My account")));
        TextView name = myCard(myTab.get()).findViewById(R.id.share_tv_new_vip_left_login_name);
        assertTrue(name.getText().toString(), name.getText().toString().contains("Test User"));
        waitFor(myTab.get(), () -> texts(myTab.get(), TopBarLayout2.class).contains("Log in") ? null : true);
        assertFalse(texts(myTab.get(), TopBarLayout2.class).contains("Log in"));

        // the user logs out on a page over the home (the account page the signed-in card opens) and comes back
        myTab.pause().stop();
        GetInterfaceTools.getIGalaAccountManager().logOut(myTab.get(), "test_logout", "active", null);
        waitFor(myTab.get(), () -> GetInterfaceTools.getIGalaAccountManager().isLogin(app) ? null : true);
        myTab.restart().start().resume();
        assertEquals("Log in", waitFor(myTab.get(), () -> loginText(myTab.get(), "Log in")));
        waitFor(myTab.get(), () -> texts(myTab.get(), TopBarLayout2.class).contains("Log in") ? true : null);
        assertTrue(texts(myTab.get(), TopBarLayout2.class).contains("Log in"));
    }

    private static MyUserInfoItemView myCard(Activity activity) {
        return find(activity.getWindow().getDecorView(), MyUserInfoItemView.class);
    }

    /** The login button's text of the My card, when it is the given one. */
    private static String loginText(Activity activity, String loginText) {
        MyUserInfoItemView card = myCard(activity);
        TextView button = card == null ? null : card.findViewById(R.id.share_btn_new_vip_left_login);
        return button != null && loginText.equals(button.getText().toString()) ? loginText : null;
    }

    /** Runs the clock until the value is there, drawing the shown page's frames as the view root does (a pager's turn ends in its draw). */
    private static <T> T waitFor(Activity shown, Supplier<T> value) {
        long end = System.currentTimeMillis() + 20000;
        T found = value.get();
        while (found == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            View root = shown.getWindow().getDecorView();
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return null;
            }
            found = value.get();
        }
        return found;
    }

    private static List<String> texts(Activity activity, Class<? extends View> type) {
        List<String> texts = new ArrayList<>();
        collectTexts(find(activity.getWindow().getDecorView(), type), texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof BaseTopBarItemView2) {
            // a top bar button by its name, which the experiment group's buttons fold away (icon only)
            texts.add(((BaseTopBarItemView2) view).getText().toString());
        } else if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
