/*
 * Static helpers for the player. They cover tvId lookups in video lists, checks on source type and
 * video source, boolean flags read from a launch Bundle, and album checks that delegate to
 * AlbumUtils2 and DataUtils. Most helpers return false or -1 for null input rather than throwing.
 * getFeatureVideo2 uses the overlay context's video provider to swap a live or forecast video for
 * its feature or parent video, and falls back to the given video when the provider has none.
 */
package com.norlelor.video.app.player.utils;

import android.os.Bundle;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.base.data.provider.LiveVideoProvider;
import com.norlelor.video.app.player.framework.IVideoProvider;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.cache.MemoryCache;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.detail.utils.AlbumUtils2;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.data.SourceTypes;
import com.norlelor.video.lib.share.sdk.player.util.PlayerIntentUtils;
import com.norlelor.video.lib.share.utils.DataUtils;

import java.util.List;

/**
 * <p> function: 播放器工具类 </p>
 */
public class PlayerUtils {

    private static final MemoryCache<Bundle> bundleCache = new MemoryCache<>(5);
    private static boolean featureFlag = false;

    /**
     * Returns the first index whose tvId equals the given video's, or -1 for a null video, an
     * empty list or no match. Example: with B at position 1 in [A, B, C], the result is 1. equals
     * is called on the given video's tvId, so that tvId must be non-null.
     */
    public static int indexOfVideo(List<IVideo> videos, IVideo video) {
        if (video != null && !ListUtils.isEmpty(videos)) {
            for (int i = 0, n = videos.size(); i < n; i++) {
                if (video.getTvId().equals(videos.get(i).getTvId())) {
                    return i;
                }
            }
        }

        return -1;
    }
    
    /**
     * 是否为播单播放场景
     */
    public static boolean isBodanOrDailyNews(SourceType sourceType) {
        LogUtils.i("PlayerUtils", ">> isBodanOrDailyNews");
        boolean ret = false;

        if (SourceType.BO_DAN == sourceType) {
            ret = true;
        }

        LogUtils.i("PlayerUtils", "<< isBodanOrDailyNews, ret=" + ret);
        return ret;
    }

    /**
     * 是否不需要显示loading
     */
    public static boolean isDisableNeedLoadingOverlay(Bundle video) {
        if (video == null) {
            return false;
        }

        // A missing "disable_show_loading" key counts as false, the same result as a null bundle.
        boolean ret = PlayerIntentUtils.getBoolean(video, "disable_show_loading", false);

        LogUtils.d("PlayerUtils", "isDisableNeedLoadingOverlay ", ret);

        return ret;
    }

    /**
     * 是否禁用通用loading视图
     */
    public static boolean isDisableCommonLoadingView(Bundle video) {
        if (video == null) {
            return false;
        }

        // Reads "disable_common_loading", defaulting to false when the key is absent.
        boolean disableCommonLoadingView = PlayerIntentUtils.getBoolean(video,
                "disable_common_loading", false);

        LogUtils.d("PlayerUtils", "disableCommonLoadingView ", disableCommonLoadingView);

        return disableCommonLoadingView;
    }
    
    /**
     * True for exactly three source types: personalize tab, theater background card and focused
     * preview scale.
     */
    public static boolean isSpecialSourceType(SourceType sourceType) {
        return sourceType == SourceType.PERSONALIZE_TAB
                || sourceType == SourceType.THEATER_BACKGROUND_CARD
                || sourceType == SourceType.FOCUSED_PREVIEW_SCALE;
    }

    public static boolean isFeatureEnabled() {
        return featureFlag;
    }

    public static boolean isForecast(IVideo video) {
        return video != null && video.getVideoSource() == VideoSource.FORECAST;
    }

    public static int getForecastRequestCode(IVideo video) {
        // Returns 1007 only for a forecast video; null and all other sources give -1.
        return video != null && video.getVideoSource() == VideoSource.FORECAST ? 1007 : -1;
    }

    /**
     * For a live source type the provider is cast to LiveVideoProvider, so a live source must come
     * with that provider class. That branch never touches the video, while the forecast branch
     * reads its source, so a null video is acceptable only for live sources.
     */
    public static IVideo getFeatureVideo2(IVideo video, OverlayContext overlayContext) {
        IVideo featureVideo = null;
        IVideoProvider videoProvider = overlayContext.getVideoProvider();
        if (SourceTypes.isLive(videoProvider.getSourceType())) {
            featureVideo = ((LiveVideoProvider) videoProvider).getFeatureVideo();
            if (featureVideo != null) {
                video = featureVideo;
            }
        } else if (video.getVideoSource() == VideoSource.FORECAST) {
            featureVideo = overlayContext.getVideoProvider().getParentVideo(video);
            if (featureVideo != null) {
                video = featureVideo;
            }
        }
        LogUtils.d("PlayerUtils", "getFeatureVideo() featureVideo=", video);
        return video;
    }
    
    /**
     * 是否有专辑标识
     */
    public static boolean hasAlbumFlag(IVideo video) {
        if (video == null) {
            return false;
        }
        
        // Null video gives false; otherwise the album is passed to AlbumUtils2 as is.
        return AlbumUtils2.hasAlbumFlag(video.getAlbum());
    }
    
    /**
     * 判断视频所属专辑是否为预售
     *
     * @param video 视频
     * @return true 是预售，false 不是预售
     */
    public static boolean isPresale(IVideo video) {
        if (video != null && video.getAlbum() != null) {
            return DataUtils.isPresale(video.getAlbum());
        }
        return false;
    }
    /**
     * 判断是否是直播或者抢先看预告
     */
    public static boolean isLiveOrFeatureAlbum(IVideo video) {
        if (video != null && video.getAlbum() != null) {
            Album album = video.getAlbum();
            // True when the album is definitely live or feature, or when it only possibly is and
            // the video also passes isVideoEligible.
            if (AlbumUtils2.isLiveOrFeatureAlbum(album)){
                return true;
            } else if (AlbumUtils2.isPossibleLiveOrFeatureAlbum(album)
                    && com.norlelor.video.app.player.base.data.util.DataUtils.isVideoEligible(video)) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * 判断是否是特殊节目
     */
    public static boolean isSpecialVideo(IVideo video) {
        if (video != null && video.getAlbum() != null) {
            Album album = video.getAlbum();
            // Same two-step test as the live check: a definite special album, or a possible one
            // whose video passes isVideoEligible.
            if (AlbumUtils2.isSpecialAlbum(video.getAlbum())) {
                return true;
            } else if (AlbumUtils2.isPossibleSpecialAlbum(album)
                    && com.norlelor.video.app.player.base.data.util.DataUtils.isVideoEligible(video)) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }
    /**
     * 判断是否是云影院购票节目
     */
    public static boolean isCloudTicketVideo(IVideo video) {
        // Only a null video is screened; the album is handed to isTicketCloud even when it is
        // null.
        return video != null && AlbumUtils2.isTicketCloud(video.getAlbum());
    }
}
