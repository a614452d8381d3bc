package host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.gitvvideo.letv.R;

import com.norlelor.basecore.utils.PluginEnv;

import com.norlelor.video.app.epg.AppInitializer;
import com.norlelor.video.lib.share.common.widget.topbar.viploginhint.VipLoginHintHelper;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.impl.LoginCallbackRecorder;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The program's start as far as it runs: the manifest's application is created as Android creates it, its
 * start goes through ApplicationProxy and the application binder the Selector picks, and the launcher
 * intent names the home activity.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void manifestApplicationStartsAndLauncherIsHome() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.norlelor.video.HostApp", app.getClass().getName());
        assertSame(app, PluginEnv.getApplication());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        assertEquals("com.norlelor.video.app.epg.HomeActivity", launch.getComponent().getClassName());
    }

    /**
     * The application binder starts the app module (GalaApplication) by name, which registers the
     * epg interface factory and runs AppInitializer (EpgStartupManager's start tasks, released by
     * WaitForTasksJob) to its end.
     */
    @Test
    public void galaApplicationRunsTheEpgStart() {
        assertTrue(AppInitializer.isInitialized());
        assertNotNull(GetInterfaceTools.getStartupDataLoader());
        // The app start (VipLoginHintHelper.onAppStart) has the VIP login hint hear of logins
        Waits.until(5000, () -> LoginCallbackRecorder.getInstance().getListeners().contains(VipLoginHintHelper.INSTANCE));
        assertTrue(LoginCallbackRecorder.getInstance().getListeners().contains(VipLoginHintHelper.INSTANCE));
    }

    /**
     * By the README's redeem command: with no points the redeem page opens the reward-point cashier for a
     * result; BACK there finishes the cashier, whose result the host hands back to the page (request 20221),
     * which asks again and shows its texts.
     */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land-mdpi")
    public void redeemPageShowsItsTextsWhenTheCashierReturns() throws Exception {
        stubs.server.ContentServer.start();
        System.setProperty("start.route", "/rewardPoint/redeem_activity");
        System.setProperty("start.extras", "input_params={\"albumId\":\"2001\",\"videoId\":\"200101\",\"albumName\":\"River Town\","
                + "\"album\":{\"qpId\":\"2001\",\"tvQid\":\"200101\",\"name\":\"River Town\"}}");
        System.setProperty("start.keys", "F1,BACK");
        System.setProperty("start.png", "target/start-redeem.png");
        new Start().start();
        for (String option : new String[] {"start.route", "start.extras", "start.keys", "start.png"}) {
            System.clearProperty(option);
        }

        Activity page = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).iterator().next();
        assertEquals("com.norlelor.video.app.rewardpoint.RedeemRewardPointActivity", page.getClass().getName());
        assertEquals("《River Town》会员加更礼", ((TextView) page.findViewById(R.id.redeem_title)).getText().toString());
    }
}
