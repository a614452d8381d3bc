package com.norlelor.video.lib.share.pingback;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback.PingbackPage;

/**
 * Pingback helpers shared by the pages.
 */
public class PingbackUtils {
    private static final String SP_BIQID = "pingback_biqid";

    /**
     * The install's BI id sent with pingbacks: made once (a random hex id) and kept in preferences.
     */
    public static synchronized String getBiqid() {
        android.content.SharedPreferences sp = com.norlelor.video.lib.framework.core.env.AppRuntimeEnv.get()
                .getApplicationContext().getSharedPreferences(SP_BIQID, Context.MODE_PRIVATE);
        String biqid = sp.getString("biqid", "");
        if (biqid.isEmpty()) {
            biqid = java.util.UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("biqid", biqid).apply();
        }
        return biqid;
    }


    /**
     * The device's iqid sent with recommendation requests: the player SDK's device id, the value
     * the device fingerprint reports as iqid.
     */
    public static String getIqid() {
        return com.norlelor.data.SdkConfig.getInstance().getExtraInfo(com.norlelor.data.SdkConfig.CONFIG_KEY_DEVICE_ID);
    }

    /**
     * The page a context belongs to, from the class name of its activity; null for a context that
     * is no activity or for a page not in PingbackPage.
     */
    public static PingbackPage getPingbackPage(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return null;
        }
        String name = context.getClass().getSimpleName();
        if (name.contains("HomeActivity")) {
            return PingbackPage.HomePage;
        } else if (name.contains("SoloTabActivity")) {
            return PingbackPage.SoloTab;
        } else if (name.contains("AlbumDetailActivity")) {
            return PingbackPage.AlbumDetail;
        } else if (name.contains("SearchActivity")) {
            return PingbackPage.SearchPage;
        } else if (name.contains("BenefitTabPageActivity")) {
            return PingbackPage.BenefitPage;
        }
        return null;
    }

    /**
     * The buy source a purchase from this context reports: the "buySource" its activity was
     * opened with; "" for a context that is no activity or an activity opened without one.
     */
    public static String getBuySource(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity) || ((Activity) context).getIntent() == null) {
            return "";
        }
        String buySource = ((Activity) context).getIntent().getStringExtra("buySource");
        return buySource == null ? "" : buySource;
    }
}
