/*
 * Two tests drive the shared CNEBManager.INSTANCE with an emergency broadcast and then look for
 * the alert dialog. The first goes the whole way: it starts the content server, the runtime and
 * the modules, turns on the dynamic switch and registers the push listener. It then marks the
 * activity as resumed, starts the push service, posts the message over HTTP and polls until a
 * dialog shows. The second hands the message straight to onMsg, stops and resumes the activity,
 * and then counts the showing alerts with that title.
 */
package com.norlelor.video.app.epg.cneb;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import com.gitvvideo.letv.R;
import com.norlelor.video.core.uicomponent.witget.textview.IQMarqueeText;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.push.IPushStartApi;
import com.norlelor.video.module.ModuleRegisters;
import com.norlelor.video.module.v2.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubs.server.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * An emergency broadcast pushed to the TV (IM group "multitv", key "emergency") is shown as an
 * alert over the activity in front, while its time window is open.
 */
@RunWith(RobolectricTestRunner.class)
public class CNEBManagerTest {

    @Test
    public void pushedEmergencyBroadcastShowsAlertOverActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The returned address is joined directly with "push/send" further down, so it serves as
        // the URL prefix.
        String server = ContentServer.start();
        AppRuntimeEnv.get().init(app);
        ModuleRegisters.registerAll(app, app.getPackageName());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The server's dynamic switch for these alerts.
        GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().setCanShowCNEB(true);
        // The listener and the front activity are set before the push service starts, so a message
        // that arrives as soon as the service runs finds both in place.
        CNEBManager.INSTANCE.registerPushListener();
        CNEBManager.INSTANCE.onActivityResumed(activity);
        ModuleManager.getModule(IPushStartApi.class).startPushService(app);

        // Times are in seconds. broadcastTime is one minute back and overTime one hour ahead, so
        // now lies inside the window; with now = 1000 the window is 940 to 4600.
        long now = System.currentTimeMillis() / 1000;
        // The broadcast travels as a string inside the push's msg field, so its quotes are
        // escaped: each \\\" in the literal becomes \" in the body, and the outer JSON reads msg
        // as text holding the inner object.
        String info = "{\\\"infoId\\\":\\\"cneb_1\\\",\\\"headLine\\\":\\\"Storm warning\\\",\\\"sender\\\":\\\"Weather office\\\","
                + "\\\"eventDesc\\\":\\\"Heavy rain tonight.\\\",\\\"broadcastTime\\\":" + (now - 60) + ",\\\"overTime\\\":" + (now + 3600) + "}";
        post(server + "push/send", "{\"group\":\"multitv\",\"key\":\"emergency\",\"msg\":\"" + info + "\"}");

        // The push arrives on another thread, so each round runs the main looper and sleeps 100
        // ms. If no dialog shows within 10 s, dialog stays null and assertNotNull fails.
        Dialog dialog = null;
        long end = System.currentTimeMillis() + 10000;
        while (dialog == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Dialog latest = ShadowDialog.getLatestDialog();
            // Only a dialog that is still showing counts; the latest dialog may be one shown and
            // dismissed earlier.
            if (latest != null && latest.isShowing()) {
                dialog = latest;
            } else {
                Thread.sleep(100);
            }
        }
        assertNotNull(dialog);
        assertEquals("Storm warning", ((IQMarqueeText) dialog.findViewById(R.id.alert_title)).getText().toString());
        assertEquals("Heavy rain tonight.", ((TextView) dialog.findViewById(R.id.alert_content)).getText().toString());
    }

    @Test
    public void resumingAgainKeepsOneAlert() {
        Application app = RuntimeEnvironment.getApplication();
        AppRuntimeEnv.get().init(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().setCanShowCNEB(true);
        CNEBManager.INSTANCE.onActivityResumed(activity);
        long now = System.currentTimeMillis() / 1000;
        // Here the broadcast object is passed unescaped to onMsg, without the push service or the
        // server.
        CNEBManager.INSTANCE.onMsg("{\"infoId\":\"cneb_2\",\"headLine\":\"Flood warning\",\"sender\":\"Weather office\","
                + "\"eventDesc\":\"River levels rising.\",\"broadcastTime\":" + (now - 60) + ",\"overTime\":" + (now + 3600) + "}");
        ShadowLooper.idleMainLooper();
        // the user leaves the activity and comes back while the alert is still up
        CNEBManager.INSTANCE.onActivityStopped(activity);
        CNEBManager.INSTANCE.onActivityResumed(activity);
        ShadowLooper.idleMainLooper();

        // The loop scans every dialog shown so far but counts only those still showing with this
        // title. A second alert from the new resume would make the count 2.
        int alerts = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            IQMarqueeText title = dialog.findViewById(R.id.alert_title);
            // The null check skips dialogs without an alert_title view.
            if (dialog.isShowing() && title != null && "Flood warning".equals(title.getText().toString())) {
                alerts++;
            }
        }
        assertEquals(1, alerts);
    }

    /**
     * Closing the stream ends the request body before getResponseCode sends it; any status other
     * than 200 fails the test.
     */
    private static void post(String url, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        OutputStream out = connection.getOutputStream();
        out.write(json.getBytes(StandardCharsets.UTF_8));
        out.close();
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }
}
