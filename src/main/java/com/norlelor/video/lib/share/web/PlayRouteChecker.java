package com.norlelor.video.lib.share.web;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;

/**
 * The first step of the "/web/common" route: whether a play route of this build takes the web
 * page's route over. This build has none (no operator play plug-in), so the web page's own steps run.
 */
public class PlayRouteChecker {
    public static boolean checkAndRoute(Context context, Postcard postcard, Bundle bundle) {
        return false;
    }
}
