package com.norlelor.video.lib.share.utils;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Videos of the sports channel open in the sports pages ("/xassports" routes, as the sports user
 * info entry), not in the common player: a video by its tvQid, a live by its id.
 */
public class SportsForNewLoveUtils {
    private static final String TAG = "SportsForNewLoveUtils";
    /** The channel id of sports. */
    public static final int SPORTS_CHANNEL_ID = 17;

    public static boolean isSportsVideo(Album album) {
        return album != null && album.chnId == SPORTS_CHANNEL_ID;
    }

    public static void goToSportPlay(Context context, String tvQid) {
        LogUtils.i(TAG, "goToSportPlay, tvQid = ", tvQid);
        ARouter.getInstance().build("/xassports/play").withString("tvQid", tvQid).navigation(context);
    }

    public static void goToSportLive(Context context, String liveId) {
        LogUtils.i(TAG, "goToSportLive, liveId = ", liveId);
        ARouter.getInstance().build("/xassports/live").withString("liveId", liveId).navigation(context);
    }
}
