package com.norlelor.video.app.albumdetail.certif;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gitvvideo.letv.R;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.albumdetail.player.controller.PlayerManager;
import com.norlelor.video.app.detail.album.DetailDataManager;
import com.norlelor.video.app.epg.init.IfManagerProvider;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.InterfaceManager;
import com.norlelor.video.module.ModuleRegisters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import stubs.server.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A certificate error of the page's player opens the reward-point dialog (its text from the
 * server's switch); Back returns the full-screen player to its window, OK leads a signed-out user
 * to the login window, a login window closed without login returns the player to its window, and
 * after a login an episode that needs no unlock plays again.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificateManagerTest {

    @Test
    public void rewardPointDialogBackRestoresWindowAndOkAsksLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRuntimeEnv.get().init(app);
        ModuleRegisters.registerAll(app, app.getPackageName());
        ARouter.init(app);
        // As GalaApplication does: the EPG's interface factory serves the login window.
        InterfaceManager.getInstance().register("epgInterfaceFactory", new IfManagerProvider());
        GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().setCertificateData("Watch ahead with 100 points");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<ScreenMode> switched = new ArrayList<>();
        final List<Integer> restarted = new ArrayList<>();
        PlayerManager player = (PlayerManager) Proxy.newProxyInstance(PlayerManager.class.getClassLoader(),
                new Class[]{PlayerManager.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        switch (method.getName()) {
                            case "getCurrentScreenMode":
                                return ScreenMode.FULLSCREEN;
                            case "getDisplayScreenMode":
                                return ScreenMode.WINDOWED;
                            case "switchScreenMode":
                                switched.add((ScreenMode) args[0]);
                                return null;
                            case "restartPlay":
                                restarted.add((Integer) args[0]);
                                return null;
                            default:
                                return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                        }
                    }
                });
        Album album = new Album();
        album.name = "Night Shift";
        album.qpId = "2002";
        album.tvQid = "200201";
        CertificateManager manager = new CertificateManager(activity);

        manager.handlePlayerCertificateError(album, player);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Watch ahead with 100 points",
                ((TextView) dialog.findViewById(R.id.detail_certificate_content)).getText().toString());
        dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
        assertEquals(1, switched.size());
        assertEquals(ScreenMode.WINDOWED, switched.get(0));

        manager.handlePlayerCertificateError(album, player);
        Dialog second = ShadowDialog.getLatestDialog();
        second.findViewById(R.id.detail_certificate_ok).performClick();
        assertFalse(second.isShowing());
        // A signed-out user is sent to the login window; the player stays full screen meanwhile.
        assertEquals(1, switched.size());
        // The login window closed without a login: the player goes back to its window.
        manager.handleLoginCallback(false, player);
        assertEquals(2, switched.size());

        // After a login, the episode list is read again: the playing episode needs no unlock, so
        // it simply plays again.
        ContentServer.start();
        DetailDataManager.getViewModel(activity).setCurrentAlbum(album);
        manager.handleLoginCallback(true, player);
        for (int i = 0; i < 100 && restarted.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(1, restarted.size());
        assertEquals(Integer.valueOf(1), restarted.get(0));
        assertEquals(2, switched.size());
        manager.release();
    }
}
