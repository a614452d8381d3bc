package com.norlelor.video.app.player.base.data.util;

import android.text.TextUtils;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.business.danmaku.DanmakuUtils;
import com.norlelor.video.app.player.framework.IConfigProvider;
import com.norlelor.video.app.player.framework.IPlayerManager;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.utils.PlayerInfoFormatter;
import com.norlelor.video.lib.share.sdk.player.PlayerSettings;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.data.SourceTypes;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks on the player's videos.
 */
public class DataUtils {
    /** No video, or no tvId to play. */
    public static boolean isInvalidVideo(IVideo video) {
        return video == null || TextUtils.isEmpty(video.getTvId()) || "0".equals(video.getTvId());
    }

    /** A live video: it has no end to continue from. */
    public static boolean isBlockedVideo(IVideo video) {
        return video != null && video.isLive();
    }

    /** Not yet online: its album's first issue date (yyyy-MM-dd) lies after today. */
    public static boolean isNotOnlineVideo(IVideo video) {
        Album album = video == null ? null : video.getAlbum();
        if (album == null || TextUtils.isEmpty(album.initIssueTime)) {
            return false;
        }
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        String issue = album.initIssueTime.length() >= 10 ? album.initIssueTime.substring(0, 10) : album.initIssueTime;
        return issue.compareTo(today) > 0;
    }

    /** A video that gets no recommendation notice: invalid, live or not yet online. */
    public static boolean isUnsupportedVideo(IVideo video) {
        return isInvalidVideo(video) || isBlockedVideo(video) || isNotOnlineVideo(video);
    }

    /**
     * Danmaku for a push from the phone only when the phone sent "push_danmaku" 1; for other
     * sources unless the player's features turn it off ("enable_danmaku") or the device's config
     * allows no danmaku rows.
     */
    public static boolean isDanmakuEnabled(SourceType sourceType, IConfigProvider configProvider, int pushDanmakuFlag) {
        if (SourceTypes.isPushSource(sourceType)) {
            return pushDanmakuFlag == 1;
        }
        if (configProvider != null && !configProvider.getPlayerFeature().getBoolean("enable_danmaku", true)) {
            return false;
        }
        return DanmakuUtils.getBlackListRows() != 0;
    }

    /** The user and device query the engine adds to its on-demand (DASH) stream requests. */
    public static String buildDashVrsParams(PlayerSettings settings) {
        return "k_uid=" + nonNull(settings.getDeviceId()) + "&uid=" + nonNull(settings.getUserId())
                + "&k_ver=" + nonNull(settings.getAppVersion()) + "&k_uuid=" + nonNull(settings.getUuid());
    }

    /** The same query for live stream requests. */
    public static String buildLiveVrsParams(PlayerSettings settings) {
        return buildDashVrsParams(settings) + "&src=live";
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    /** The album's ids and names for a log line. */
    public static String albumToString(Album album) {
        return PlayerInfoFormatter.getAlbumInfoString(album);
    }

    /**
     * How next follows current: 1 the next episode of the same series, 2 the next issue of the same
     * source (dated) album, 0 anything else (no next video, or another album).
     */
    public static int getEpisodeType(IVideo current, IVideo next) {
        if (current == null || next == null || TextUtils.isEmpty(current.getAlbumId()) || !TextUtils.equals(current.getAlbumId(), next.getAlbumId())) {
            return 0;
        }
        if (current.isSourceType()) {
            return 2;
        }
        return current.isTvSeries() ? 1 : 0;
    }

    /**
     * The seek-end card's kind of next video: 0 none, 1 the next episode, 2 the next issue of a
     * dated album, 3 another video.
     */
    public static int getNextVideoType(IVideo current, IVideo next) {
        if (next == null) {
            return 0;
        }
        int episodeType = getEpisodeType(current, next);
        return episodeType != 0 ? episodeType : 3;
    }

    /** Seeking to the end goes on to the next video only when the player plays next by itself. */
    public static boolean isSeekToNextEnabled(OverlayContext overlayContext) {
        IPlayerManager playerManager = overlayContext.getPlayerManager();
        return playerManager.isAutoPlayNext() && !playerManager.isSingleMovieLoop()
                && !SourceTypes.isLiveSourceType(overlayContext.getVideoProvider().getSourceType());
    }

    /** A video the player can take as it is: it has a tvId to play. */
    public static boolean isVideoEligible(IVideo video) {
        return !isInvalidVideo(video);
    }

    /** A video about to be loaded that came with its album's EPG record (spEpgAlbum) takes the album's fields from it. */
    public static void prepareVideo(IVideo video) {
        if (video == null || video.getAlbum() == null || video.getAlbum().spEpgAlbum == null
                || video.getKind() == com.norlelor.video.lib.share.basetools.VideoKind.VIDEO_SINGLE) {
            return;
        }
        Album main = video.getAlbum();
        Album epg = main.spEpgAlbum;
        video.setAlbumName(epg.name);
        main.name = epg.name;
        main.cast = epg.cast;
        main.chnId = epg.chnId;
        main.sourceCode = epg.sourceCode;
        main.superId = epg.superId;
        main.tvsets = epg.tvsets;
        main.isSeries = epg.isSeries;
        main.tvCount = epg.tvCount;
        main.qpId = epg.qpId;
    }

    /** The video a playlist is built for: a copy of the source video with no source of its own. */
    public static IVideo toPlaylistVideo(IVideo video) {
        IVideo copy = video.clone();
        copy.setVideoSource(com.norlelor.video.lib.share.sdk.player.VideoSource.UNKNOWN);
        return copy;
    }

    /** A forecast (the next episode's preview) exists only between the episodes of a series. */
    public static boolean skipForecast(IVideo video) {
        return video == null || !video.isTvSeries();
    }

    /** A single video: neither a series nor a source (dated) album. */
    public static boolean isSingleVideo(Album album) {
        return album != null && !album.isSeries() && !album.isSourceType();
    }

    /** After a trailer or forecast, a series goes on with the episode the detail page opened. */
    public static boolean needsManualNext(Album album) {
        return album != null && album.isSeries();
    }

    /** An object's identity for a log line. */
    public static String hashString(Object object) {
        return "@" + Integer.toHexString(System.identityHashCode(object));
    }

    /** An interactive video (interact type 0); -1 is a plain video. */
    public static boolean isInteractVideo(IVideo video) {
        return video != null && video.getInteractType() == 0;
    }

    /** The entry video of an interactive programme (interact type 1), from which its blocks play. */
    public static boolean isInteractSourceVideo(IVideo video) {
        return video != null && video.getInteractType() == 1;
    }

    /** Interactive playback needs the engine's interactive part (its story-line recorder). */
    public static boolean isInteractEnabled() {
        return com.norlelor.sdk.player.PlayerSdk.getInstance().getInteractStoryLineRecorder() != null;
    }

    /** Interactive playback is for on-demand players: not live, not the immersive carousel. */
    public static boolean isInteractSupported(SourceType sourceType) {
        return sourceType != null && !SourceTypes.isLive(sourceType) && sourceType != SourceType.IMMERSIVE_CAROUSEL;
    }

    /** A preview type that limits playback: minutes of preview or preview episodes. */
    public static boolean isPreview(int previewType) {
        return previewType == com.norlelor.video.lib.share.sdk.player.data.PreviewInfo.PREVIEW_TYPE_PREVIEW_MINUITE
                || previewType == com.norlelor.video.lib.share.sdk.player.data.PreviewInfo.PREVIEW_TYPE_PREVIEW_EPISODE;
    }

    /** Starting a video at its clip point (its accurate start point) is switched on by the engine's configuration ("clip_style"). */
    public static boolean isClipStyleEnabled() {
        com.norlelor.sdk.player.IConfigProvider config = com.norlelor.sdk.player.PlayerSdk.getInstance().getConfigProvider();
        return config != null && config.getInt("clip_style") > 0;
    }

    /** An episode of a series always starts at its head, never at a clip point. */
    public static boolean isClipStyleExcluded(IVideo video) {
        return video == null || video.isTvSeries();
    }
    /** An interactive film of a series (interact type 1): it plays in blocks along a story line. */
    public static boolean isInteractEpisode(IVideo video) {
        return video != null && video.getInteractType() == 1;
    }

    /** An interactive film, single (interact type 0) or of a series (interact type 1). */
    public static boolean isInteractMovie(IVideo video) {
        return isInteractVideo(video) || isInteractEpisode(video);
    }

    /** Any interactive film; such a video has no seek preview. */
    public static boolean isInteractiveVideo(IVideo video) {
        return isInteractMovie(video);
    }

    /** A video the engine inserts into an interactive film (InteractVideoCreator sets its source to INSERT). */
    public static boolean isInteractInsertVideo(IVideo video) {
        return video != null && video.getVideoSource() == com.norlelor.video.lib.share.sdk.player.VideoSource.INSERT;
    }

    /** The device plays interactive films when the engine has its interactive part. */
    public static boolean isInteractiveVideoSupported() {
        return isInteractEnabled();
    }

    /** Picture recognition runs in on-demand players only: not live, not the immersive carousel. */
    public static boolean isAIRecognizeSupported(SourceType sourceType) {
        return sourceType != null && !SourceTypes.isLive(sourceType) && sourceType != SourceType.IMMERSIVE_CAROUSEL;
    }

    /** An album of episodes (a series that is not a dated source album). */
    public static boolean isTvSeriesAlbum(Album album) {
        return album != null && album.isSeries() && !album.isSourceType();
    }

    /** A dated source album (variety shows and the like: issues by date). */
    public static boolean isSourceTypeAlbum(Album album) {
        return album != null && album.isSourceType();
    }

    /** A live programme can't be put among the favourites. */
    public static boolean isCollectForbidden(Album album) {
        return album == null || album.isLiveProgram();
    }

    /** The kind of an album's video: single, episode or source, video or album. */
    public static com.norlelor.video.lib.share.basetools.VideoKind getVideoKind(Album album) {
        return com.norlelor.video.app.albumdetail.utils.AlbumInfoTools.getKind(album);
    }

    /** The immersive carousel's animation clip between programmes: a clip that is no feature film, prevue or trailer. */
    public static boolean isImmersiveCarouselAnimationVideo(IVideo video) {
        return video != null && video.getAlbum() != null
                && video.getAlbum().getContentType() == com.norlelor.tvapi.type.ContentType.OTHER;
    }
}
