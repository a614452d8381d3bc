/*
 * Decides and performs the jump from a short video to its feature. getJumpFeatureType classifies
 * the feature, and jumpToFeatureVideo applies the same album and tvId tests, handing a feature
 * without a tvId to jumpToDetail. Both jumps build a builder from the feature's album and ask the
 * provider from PlayerPageProviderFactory to start the page in the overlay context's activity
 * context. No state is kept between calls.
 */
package com.norlelor.video.app.player.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.norlelor.video.app.player.external.provider.PlayerPageProviderFactory;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.model.AlbumDetailPlayParamBuilder;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.model.BasePlayParamBuilder;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * Jumps from a short video to the long video it belongs to (its feature): a feature that names a
 * video opens in the player page, one that names only an album opens the album's detail page.
 */
public final class PlayerJumpUtils {
    /** How a short video's feature is reached: none, play it, or open its album's detail page. */
    public enum JumpFeatureType {
        NULL,
        PLAY,
        DETAIL
    }

    private PlayerJumpUtils() {
    }

    /**
     * NULL is decided before the tvId test: a missing feature or album gives NULL, and so does a
     * feature whose tvId equals the current video's. TextUtils.equals treats two null tvIds as
     * equal, so a null current tvId with a null feature tvId gives NULL, not DETAIL. With current
     * tvId "1", a feature tvId "" gives DETAIL and "2" gives PLAY.
     */
    public static JumpFeatureType getJumpFeatureType(IVideo current, IVideo feature, SourceType sourceType) {
        if (feature == null || feature.getAlbum() == null) {
            return JumpFeatureType.NULL;
        }
        if (current != null && TextUtils.equals(current.getTvId(), feature.getTvId())) {
            return JumpFeatureType.NULL;
        }
        return TextUtils.isEmpty(feature.getTvId()) ? JumpFeatureType.DETAIL : JumpFeatureType.PLAY;
    }

    public static void jumpToFeatureVideo(String logTag, OverlayContext context, IVideo featureVideo, Bundle extras) {
        if (featureVideo == null || featureVideo.getAlbum() == null) {
            LogUtils.w(logTag, "jumpToFeatureVideo no feature video");
            return;
        }
        if (TextUtils.isEmpty(featureVideo.getTvId())) {
            jumpToDetail(logTag, context, featureVideo, "jump_vd");
            return;
        }
        LogUtils.i(logTag, "jumpToFeatureVideo ", featureVideo.getTvId());
        // The builder gets the album through copy() and the fixed source "jump_vd", the same
        // source a feature without a tvId passes to jumpToDetail.
        BasePlayParamBuilder builder = new BasePlayParamBuilder().setAlbumInfo(featureVideo.getAlbum().copy()).setFrom("jump_vd");
        PlayerPageProviderFactory.getProvider().startBasePlayerPage(context.getActivityContext(), builder);
    }

    public static void jumpToDetail(String logTag, OverlayContext context, IVideo video, String from) {
        if (video == null || video.getAlbum() == null) {
            LogUtils.w(logTag, "jumpToDetail no video");
            return;
        }
        LogUtils.i(logTag, "jumpToDetail ", video.getAlbumId(), " from=", from);
        AlbumDetailPlayParamBuilder builder = new AlbumDetailPlayParamBuilder().setAlbumInfo(video.getAlbum().copy()).setFrom(from);
        PlayerPageProviderFactory.getProvider().startAlbumDetailPlayerPage(context.getActivityContext(), builder);
    }
}
