package com.norlelor.video.app.player.business.tip;

import android.content.Context;

import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;

/**
 * Carries out a tip button that needs the user signed in (a 1080 stream, a VIP stream to change
 * to, Dolby, favourites): opens the login page from the player, with the type as the login's
 * "from" and the builder's seat for its pingback.
 */
public class TipDispatcher {
    private static final String TAG = "Player/TipDispatcher";

    public static void dispatch(OverlayContext overlayContext, int type, TipBuilder builder) {
        String rseat = builder == null ? "" : builder.getRseat();
        LogUtils.i(TAG, "dispatch type=", type, ", builder=", builder);
        Context context = overlayContext.getActivityContext() != null ? overlayContext.getActivityContext() : overlayContext.getContext();
        GetInterfaceTools.getLoginProvider().startLoginActivity(context, "player", "player", "tip", rseat, type);
    }
}
