package com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.plugin;

import android.content.Context;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.utils.AlbumPlayHelper;

/**
 * Albums of an operator (Opr) build play through the operator's player: the album is handed to
 * the player page with the operator as its source.
 */
public class OprPluginHelper {
    private static final String TAG = "OprPluginHelper";

    public static boolean isSupported(Album album) {
        return album != null && Project.getInstance().getBuild().isOprProject();
    }

    public static void startPlay(Context context, Album album) {
        LogUtils.i(TAG, "startPlay, album = ", album);
        AlbumPlayHelper.startPlay(context, album, "opr", "", false);
    }
}
