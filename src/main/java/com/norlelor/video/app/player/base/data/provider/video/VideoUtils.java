/*
 * Static helpers that build IVideo items from albums and then adjust their state. buildVideo wraps
 * an album in a VideoItem, sets its live and interactive types, applies clip-start data for
 * immersive carousel sources and finally records a skip-play-check flag. That flag and the play
 * styles are written through putExtra into the video's extra map. The other methods merge album
 * and EPG data, clone lists, decide preview and live status from the video, its album and the
 * current bit stream, and map rights data to a VIP type code.
 */
package com.norlelor.video.app.player.base.data.provider.video;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv2.model.VipInfo;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.app.player.base.data.util.DataUtils;
import com.norlelor.video.app.player.business.controller.overlay.AlbumAdChecker;
import com.norlelor.video.app.player.framework.IVideoCreator;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.utils.PlayerUtils2;
import com.norlelor.video.app.player.utils.StringArrayUtils;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.basetools.VideoKind;
import com.norlelor.video.lib.share.rights.AlbumRightsUtils;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.data.SourceTypes;
import com.norlelor.video.player.feature.interact.player.InteractFeatureUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class VideoUtils {
    private static final String TAG = "Player/Lib/Data/VideoUtils";

    /**
     * True only for a non-null album whose isLive is exactly 1; a null album or any other value
     * counts as not live.
     */
    private static boolean isLiveAlbum(Album album) {
        return (album == null || album.isLive != 1) ? false : true;
    }

    /**
     * Builds a new VideoItem on every call and works on that one object in a fixed order: live
     * type, then the interactive check, then the carousel adjustments, and the skip-play-check
     * flag last.
     */
    public static IVideo buildVideo(SourceType type, Album album) {
        AppMethodBeat.i(80107);
        IVideo videoSource = new VideoItem(album);
        // Live type 2 is set when the source type is live or one of the two push live types, or
        // when the album itself is marked live, so a live album under a non-live source type still
        // becomes live; everything else gets 0.
        if (SourceTypes.isLive(type) || type == SourceType.PUSH_LIVE || type == SourceType.PUSH_QRCODE_LIVE || isLiveAlbum(album)) {
            videoSource.setLiveType(2);
        } else {
            videoSource.setLiveType(0);
        }
        // Computed once and used twice: it helps trigger the downgrade below, and it decides
        // whether the video source is also reset to UNKNOWN.
        boolean isInteractSource = DataUtils.isInteractSourceVideo(videoSource);
        // Interactive playback is dropped when the features, the switch or the source type do not allow it
        if ((DataUtils.isInteractVideo(videoSource) || isInteractSource) && (!InteractFeatureUtils.isSupported(videoSource.getInteractFeatures()) || !DataUtils.isInteractEnabled() || !DataUtils.isInteractSupported(type))) {
            videoSource.setInteractType(-1);
            // Only interact-source videos lose their video source; other interactive videos keep
            // it and only have the interact type cleared.
            if (isInteractSource) {
                videoSource.setVideoSource(VideoSource.UNKNOWN);
            }
        }
        // Immersive carousel videos take their start point and clip title from the album's
        // recommendation extension, and always have interactivity cleared, even when the check
        // above allowed it.
        if (SourceType.IMMERSIVE_CAROUSEL == type) {
            applyExtensionInfo(videoSource, album);
            resetInteractType(videoSource);
        }
        applySkipPlayCheck(videoSource, type);
        AppMethodBeat.o(80107);
        return videoSource;
    }

    /**
     * Stores skip_play_check_key as true when the video has an ad, the source is OPR_AI_NEWS or
     * the source is any push source, and false otherwise; the key is written on every build,
     * replacing any earlier value.
     */
    private static void applySkipPlayCheck(IVideo video, SourceType sourceType) {
        boolean skipCheck;
        AppMethodBeat.i(80109);
        skipCheck = false;
        boolean hasAd = AlbumAdChecker.hasAd(video) | false;
        if (hasAd || sourceType == SourceType.OPR_AI_NEWS) {
            skipCheck = true;
        }
        putExtra(video, "skip_play_check_key", Boolean.valueOf(skipCheck | SourceTypes.isAnyPushSource(sourceType)));
        AppMethodBeat.o(80109);
    }

    /**
     * Returns null, not an empty list, when the creator is null or the list has no items, so
     * callers must check for null. Each album goes through copy() before creation, and every
     * resulting video gets the same videoSource, in input order.
     */
    public static List<IVideo> albumsToVideos(IVideoCreator creator, List<Album> albumList, VideoSource videoSource) {
        AppMethodBeat.i(80111);
        if (creator == null || ListUtils.getCount(albumList) <= 0) {
            LogUtils.w(TAG, "albumToVideoList albumList is empty");
            AppMethodBeat.o(80111);
            return null;
        }
        List<IVideo> videoList = new ArrayList();
        for (Album album : albumList) {
            IVideo video = creator.createVideo(album.copy());
            video.setVideoSource(videoSource);
            videoList.add(video);
        }
        AppMethodBeat.o(80111);
        return videoList;
    }

    /**
     * Text for logging that accepts null: a null video gives the literal NULL.
     */
    public static String videoToString(IVideo video) {
        AppMethodBeat.i(80113);
        String text = video != null ? video.toString() : "NULL";
        AppMethodBeat.o(80113);
        return text;
    }

    /**
     * focus takes the subtitle and falls back to the name when the subtitle is empty. With an
     * epgVideo, its album id, source code, tvCount and tvsets replace the converted values.
     * isSeries is set to 1 in both cases.
     */
    public static Album epgDataToAlbum(EPGData epgData, IVideo epgVideo) {
        AppMethodBeat.i(80115);
        Album album = convertEpgData(epgData);
        if (StringArrayUtils.isEmpty(new String[]{epgData.subTitle})) {
            album.focus = epgData.name;
        } else {
            album.focus = epgData.subTitle;
        }
        if (epgVideo != null) {
            album.qpId = epgVideo.getAlbumId();
            album.sourceCode = epgVideo.getSourceCode();
            album.tvCount = epgVideo.getTvCount();
            album.tvsets = epgVideo.getTvSets();
        }
        album.isSeries = 1;
        AppMethodBeat.o(80115);
        return album;
    }

    /**
     * Copies the cast in two cases: the target has no source type and shares the album id with the
     * source, or the target's video source is TRAILER whatever its album id. In any other case the
     * target's cast is left as it is.
     */
    public static void copyCast(IVideo videoFrom, IVideo videoTo) {
        AppMethodBeat.i(80117);
        if (!videoTo.isSourceType() && videoFrom.equalAlbumId(videoTo)) {
            LogUtils.d(TAG, "same Album and no SourceType");
            videoTo.setCast(videoFrom.getCast());
        } else if (videoTo.getVideoSource() == VideoSource.TRAILER) {
            LogUtils.d(TAG, "same Album and no SourceType");
            videoTo.setCast(videoFrom.getCast());
        }
        AppMethodBeat.o(80117);
    }

    /**
     * Never returns null: null or empty input gives a new empty list. Otherwise each element is
     * replaced by its cloneVideo() result, in the same order.
     */
    public static List<IVideo> cloneVideos(List<IVideo> videos) {
        AppMethodBeat.i(80120);
        List<IVideo> clones = new ArrayList();
        if (videos != null && !videos.isEmpty()) {
            for (IVideo video : videos) {
                clones.add(video.cloneVideo());
            }
        }
        AppMethodBeat.o(80120);
        return clones;
    }

    // Copies album data into albumTo when both refer to the same album (or albumTo has no id yet)
    public static void copyAlbumFields(Album albumTo, Album albumFrom) {
        AppMethodBeat.i(80121);
        // Nothing is copied when the source album or its qpId is null; only an error is logged.
        if (albumFrom == null || albumFrom.qpId == null) {
            Object[] logArgs = new Object[]{"copyFrom: return =!!, albumTo.qpId=", albumTo.qpId};
            LogUtils.e(TAG, logArgs);
            AppMethodBeat.o(80121);
        } else if (TextUtils.isEmpty(albumTo.qpId) || albumFrom.qpId.equals(albumTo.qpId)) {
            albumTo.ieType = albumFrom.ieType;
            if (albumTo.chnId <= 0) {
                albumTo.chnId = albumFrom.chnId;
            }
            albumTo.contentType = albumFrom.contentType;
            albumTo.order = albumFrom.order;
            if (StringArrayUtils.isEmpty(new String[]{albumTo.chnName})) {
                albumTo.chnName = albumFrom.chnName;
            }
            if (!StringArrayUtils.isEmpty(new String[]{albumFrom.name})) {
                albumTo.name = albumFrom.name;
            }
            if (!StringArrayUtils.isEmpty(new String[]{albumFrom.shortName})) {
                albumTo.shortName = albumFrom.shortName;
            }
            // Decided before tvQid is filled below: tvName is copied only when the target already
            // had the same non-empty tvQid and the source tvName is non-empty. Example: target
            // tvQid empty and source "a" makes tvQid "a" but keeps the old tvName; target "a" and
            // source "a" with a tvName copies the tvName.
            Object copyTvName = (StringArrayUtils.isEmpty(new String[]{albumTo.tvQid}) || !albumTo.tvQid.equals(albumFrom.tvQid)) ? null : 1;
            if (StringArrayUtils.isEmpty(new String[]{albumFrom.tvName})) {
                copyTvName = null;
            }
            if (TextUtils.isEmpty(albumTo.tvQid)) {
                albumTo.tvQid = albumFrom.tvQid;
            }
            if (copyTvName != null) {
                albumTo.tvName = albumFrom.tvName;
            }
            albumTo.time = albumFrom.time;
            if (!(StringArrayUtils.isEmpty(new String[]{albumFrom.pic}) || !StringArrayUtils.isEmpty(new String[]{albumTo.pic}))) {
                albumTo.pic = albumFrom.pic;
            }
            if (!(StringArrayUtils.isEmpty(new String[]{albumFrom.tvPic}) || !StringArrayUtils.isEmpty(new String[]{albumTo.tvPic}))) {
                albumTo.tvPic = albumFrom.tvPic;
            }
            // len is parsed with parseIntSafe and a default of -1. A target len that yields zero
            // or less is replaced by the source's len, e.g. "0" is replaced while "120" is kept.
            if (PlayerUtils2.parseIntSafe(albumTo.len, -1) <= 0) {
                albumTo.len = albumFrom.len;
            }
            if (!(StringArrayUtils.isEmpty(new String[]{albumFrom.score}) || !StringArrayUtils.isEmpty(new String[]{albumTo.score}))) {
                albumTo.score = albumFrom.score;
            }
            if (!(StringArrayUtils.isEmpty(new String[]{albumFrom.pCount}) || !StringArrayUtils.isEmpty(new String[]{albumTo.pCount}))) {
                albumTo.pCount = albumFrom.pCount;
            }
            albumTo.sourceCode = albumFrom.sourceCode;
            albumTo.is3D = albumFrom.is3D;
            albumTo.isSeries = albumFrom.isSeries;
            albumTo.addTime = albumFrom.addTime;
            if (!(StringArrayUtils.isEmpty(new String[]{albumFrom.initIssueTime}) || !StringArrayUtils.isEmpty(new String[]{albumTo.initIssueTime}))) {
                albumTo.initIssueTime = albumFrom.initIssueTime;
            }
            if (StringArrayUtils.isEmpty(new String[]{albumTo.eventId})) {
                albumTo.eventId = albumFrom.eventId;
            }
            albumTo.site = albumFrom.site;
            if (StringArrayUtils.isEmpty(new String[]{albumTo.bkt})) {
                albumTo.bkt = albumFrom.bkt;
            }
            if (StringArrayUtils.isEmpty(new String[]{albumTo.area})) {
                albumTo.area = albumFrom.area;
            }
            albumTo.exclusive = albumFrom.exclusive;
            albumTo.isPurchase = albumFrom.isPurchase;
            // tvsets and tvCount are taken only when the source value is positive, so a source
            // holding 0 does not erase the target's counts.
            if (albumFrom.tvsets > 0) {
                albumTo.tvsets = albumFrom.tvsets;
            }
            if (albumFrom.tvCount > 0) {
                albumTo.tvCount = albumFrom.tvCount;
            }
            albumTo.recItemV2 = albumFrom.recItemV2;
            albumTo.recAttributes = albumFrom.recAttributes;
            albumTo.vipInfo = albumFrom.vipInfo;
            albumTo.type = albumFrom.type;
            albumTo.drm = albumFrom.drm;
            albumTo.vipType = albumFrom.vipType;
            albumTo.epVipType = albumFrom.epVipType;
            albumTo.vipCt = albumFrom.vipCt;
            albumTo.unlockable = albumFrom.unlockable;
            albumTo.interactType = albumFrom.interactType;
            albumTo.videoImageUrl = albumFrom.videoImageUrl;
            if (StringArrayUtils.isEmpty(new String[]{albumTo.vid})) {
                albumTo.vid = albumFrom.vid;
            }
            if (!(StringArrayUtils.isEmpty(new String[]{albumFrom.albumPic2}) || !StringArrayUtils.isEmpty(new String[]{albumTo.albumPic2}))) {
                albumTo.albumPic2 = albumFrom.albumPic2;
            }
            if (albumFrom.contentTypeV2 > 0) {
                albumTo.contentTypeV2 = albumFrom.contentTypeV2;
            }
            albumTo.datasrc = albumFrom.datasrc;
            AppMethodBeat.o(80121);
        } else {
            // Both qpIds are non-empty and different, so the albums count as different and nothing
            // is copied.
            LogUtils.e(TAG, new Object[]{"copyFrom: return =!!, albumTo.qpId=", albumTo.qpId});
            AppMethodBeat.o(80121);
        }
    }

    /**
     * True when the video itself is a preview or the given bit stream has benefit type 2, the type
     * that isPreviewVideo2 logs as preview. A null video returns false even when the bit stream
     * would qualify.
     */
    public static boolean isPreviewVideoStream(IVideo video, ILevelBitStream bs) {
        AppMethodBeat.i(80124);
        if (video != null) {
            boolean preview;
            if (video.isPreview() || (bs != null && bs.getVideoBenefitType() == 2)) {
                preview = true;
            } else {
                preview = false;
            }
            AppMethodBeat.o(80124);
            return preview;
        }
        AppMethodBeat.o(80124);
        return false;
    }

    /**
     * Looks only at the player's current level bit stream, not at the video; a null context gives
     * false.
     */
    public static boolean isCurrentStreamPreview(OverlayContext mContext) {
        AppMethodBeat.i(80126);
        if (mContext != null) {
            boolean isPreviewBitStream = isPreviewBitStream(mContext.getPlayerManager().getCurrentLevelBitStream());
            AppMethodBeat.o(80126);
            return isPreviewBitStream;
        }
        AppMethodBeat.o(80126);
        return false;
    }

    /**
     * A null bit stream gives false; otherwise the result is true exactly when the benefit type is
     * 2.
     */
    public static boolean isPreviewBitStream(ILevelBitStream bs) {
        boolean preview = false;
        AppMethodBeat.i(80127);
        if (bs != null) {
            if (bs.getVideoBenefitType() == 2) {
                preview = true;
            }
            AppMethodBeat.o(80127);
            return preview;
        }
        AppMethodBeat.o(80127);
        return false;
    }

    /**
     * Makes the same decision as isPreviewVideoStream, but reads the bit stream from the context's
     * player manager, and both arguments must be non-null. The video's own preview flag is checked
     * first, so the player is queried only when that flag is false.
     */
    public static boolean isPreviewVideo2(IVideo video, OverlayContext mContext) {
        boolean preview = true;
        AppMethodBeat.i(80131);
        if (video != null && mContext != null) {
            if (video.isPreview()) {
                LogUtils.d(TAG, "isPreviewVideo() is preview");
                AppMethodBeat.o(80131);
                return true;
            }
            ILevelBitStream bitStream = mContext.getPlayerManager().getCurrentLevelBitStream();
            if (bitStream != null && bitStream.getVideoBenefitType() == 2) {
                LogUtils.d(TAG, "isPreviewVideo() BitStream.BenefitType.PREVIEW");
                AppMethodBeat.o(80131);
                return true;
            }
        }
        preview = false;
        AppMethodBeat.o(80131);
        return preview;
    }

    /** A live video that can be time-shifted, so it can be switched back to the live point. */
    public static boolean isLiveSwitchable(IVideo video) {
        return video != null && video.isLive() && video.isSupportLiveTimeShift();
    }

    /** A live programme on air now: its live start time (ms) has come and it has not ended. */
    public static boolean isLiving(IVideo video) {
        // A missing album, an album that is not a live programme, or one that has already ended is
        // never living.
        if (video == null || video.getAlbum() == null || !video.getAlbum().isLiveProgram()
                || com.norlelor.video.lib.share.utils.DataUtils.isLiveEnd(video.getAlbum())) {
            return false;
        }
        long start;
        // trim() allows surrounding whitespace. A null sliveTime throws NullPointerException,
        // which is caught together with parse errors, so both give false.
        try {
            start = Long.parseLong(video.getAlbum().sliveTime.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
        // The comparison includes equality: with sliveTime "1000" and a server time of 1000 the
        // programme counts as on air.
        return com.norlelor.video.lib.framework.core.utils.DeviceUtils.getServerTimeMillis() >= start;
    }

    /**
     * The result is the album's display mark. A null video returns true, and a null album also
     * gives true through hasDisplayMark.
     */
    public static boolean isLiveVideo(IVideo video) {
        AppMethodBeat.i(80133);
        if (video == null) {
            AppMethodBeat.o(80133);
            return true;
        }
        boolean hasDisplayMark = hasDisplayMark(video.getAlbum());
        AppMethodBeat.o(80133);
        return hasDisplayMark;
    }

    /**
     * A null album gives true; otherwise any non-zero isDisplayMark gives true, not only 1.
     */
    public static boolean hasDisplayMark(Album album) {
        AppMethodBeat.i(80135);
        if (album == null) {
            AppMethodBeat.o(80135);
            return true;
        }
        LogUtils.i(TAG, new Object[]{"isLiveDisplayMark() isDisplayMark:", album.isDisplayMark});
        boolean displayMark = album.isDisplayMark != 0;
        AppMethodBeat.o(80135);
        return displayMark;
    }

    // Maps the album's paid/free state to the "vt" code; empty when it cannot be determined
    public static String getVipType(SourceType sourceType, IVideo video) {
        // vipCt "0" or "1" is checked first, then unlockable albums, then the vipInfo flags. Live
        // sources check the vip, package and tvod flags; other sources also check coupon. The
        // initial "1" survives only in the non-live branch, when vipInfo exists but none of its
        // flags is 1. Example: vipInfo with only epIsCoupon 1 gives "3" for a non-live source and
        // "" for a live one.
        AppMethodBeat.i(80137);
        String vt = "1";
        if (video != null) {
            if ("0".equals(video.getAlbum().vipCt)) {
                vt = "6";
            } else if ("1".equals(video.getAlbum().vipCt)) {
                vt = "8";
            } else if (AlbumRightsUtils.isUnlockable(video.getAlbum())) {
                vt = "5";
            } else if (SourceTypes.isLive(sourceType)) {
                VipInfo vipInfo = video.getAlbum().vipInfo;
                if (vipInfo != null) {
                    if (vipInfo.epIsVip == 1 || vipInfo.epIsPkg == 1) {
                        vt = "9";
                    } else if (vipInfo.epIsTvod == 1) {
                        vt = "10";
                    } else {
                        vt = "";
                    }
                } else {
                    vt = "";
                }
            } else {
                VipInfo vipInfo = video.getAlbum().vipInfo;
                if (vipInfo != null) {
                    if (vipInfo.epIsVip == 1 || vipInfo.epIsPkg == 1) {
                        vt = "2";
                    } else if (vipInfo.epIsCoupon == 1) {
                        vt = "3";
                    } else if (vipInfo.epIsTvod == 1) {
                        vt = "4";
                    }
                } else {
                    vt = "";
                }
            }
        } else {
            vt = "";
        }
        LogUtils.d(TAG, new Object[]{"getVt=", vt, " video=", video});
        AppMethodBeat.o(80137);
        return vt;
    }

    /**
     * Converts with toAlbum, then sets contentType from getContentType, replacing any value
     * toAlbum set.
     */
    public static Album convertEpgData(EPGData epgData) {
        AppMethodBeat.i(80139);
        Album album = epgData.toAlbum();
        album.contentType = epgData.getContentType();
        AppMethodBeat.o(80139);
        return album;
    }

    /**
     * Copies start_point and clip_title from the extension object in the album's recItemV2 into
     * the video when those keys are present. If getJSONObject throws, the stack trace is printed
     * and no extension values are applied, but pcs_key is still written.
     */
    public static void applyExtensionInfo(IVideo video, Album fromAlbum) {
        AppMethodBeat.i(80142);
        if (video == null || fromAlbum == null) {
            AppMethodBeat.o(80142);
            return;
        }
        JSONObject extension = null;
        if (!(fromAlbum.recItemV2 == null || !fromAlbum.recItemV2.containsKey("extension"))) {
            try {
                extension = fromAlbum.recItemV2.getJSONObject("extension");
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        if (extension != null) {
            if (extension.containsKey("start_point")) {
                video.setAccurateStartPoint(extension.getLongValue("start_point"));
            }
            if (extension.containsKey("clip_title")) {
                video.setClipTitle(extension.getString("clip_title"));
            }
        }
        // pcs_key is 1 only when the video is not excluded, its start point is above 0, its play
        // time is not above 0 and clip style is enabled. For example, a start point of 30000 with
        // play time 0 gives 1, while any positive play time gives 0.
        if (!(DataUtils.isClipStyleExcluded(video) || video.getAccurateStartPoint() <= 0 || video.getPlayTime() > 0) && DataUtils.isClipStyleEnabled()) {
            putExtra(video, "pcs_key", Integer.valueOf(1));
        } else {
            putExtra(video, "pcs_key", Integer.valueOf(0));
        }
        AppMethodBeat.o(80142);
    }

    /**
     * Copies name, cast, chnId, sourceCode, superId, tvsets, isSeries, tvCount and qpId from the
     * album's spEpgAlbum into the main album, and the name into the video as well. A null video or
     * album and VIDEO_SINGLE videos are skipped quietly. A missing spEpgAlbum is logged as a data
     * error and nothing changes.
     */
    public static void fillEpgData(IVideo epgVideo) {
        AppMethodBeat.i(80144);
        if (epgVideo == null || epgVideo.getAlbum() == null) {
            AppMethodBeat.o(80144);
        } else if (epgVideo.getKind() == VideoKind.VIDEO_SINGLE) {
            LogUtils.d(TAG, "VideoKind = VIDEO_SINGLE , no need to fill epg data .");
            AppMethodBeat.o(80144);
        } else {
            Album mainAlbum = epgVideo.getAlbum();
            Album spEpgAlbum = mainAlbum.spEpgAlbum;
            if (spEpgAlbum == null) {
                LogUtils.e(TAG, new Object[]{"video = ", epgVideo.toString(), " , spEpgAlbum is null , it's data error , we can't fill epg data !!!"});
                AppMethodBeat.o(80144);
                return;
            }
            epgVideo.setAlbumName(spEpgAlbum.name);
            mainAlbum.name = spEpgAlbum.name;
            mainAlbum.cast = spEpgAlbum.cast;
            mainAlbum.chnId = spEpgAlbum.chnId;
            mainAlbum.sourceCode = spEpgAlbum.sourceCode;
            mainAlbum.superId = spEpgAlbum.superId;
            mainAlbum.tvsets = spEpgAlbum.tvsets;
            mainAlbum.isSeries = spEpgAlbum.isSeries;
            mainAlbum.tvCount = spEpgAlbum.tvCount;
            if (!TextUtils.equals(mainAlbum.qpId, spEpgAlbum.qpId)) {
                mainAlbum.qpId = spEpgAlbum.qpId;
            }
            AppMethodBeat.o(80144);
        }
    }

    /**
     * Sets interact type -1, the same value buildVideo uses to drop interactive playback; nothing
     * happens when the video or its album is null.
     */
    public static void resetInteractType(IVideo video) {
        AppMethodBeat.i(80146);
        if (video == null || video.getAlbum() == null) {
            AppMethodBeat.o(80146);
            return;
        }
        video.setInteractType(-1);
        AppMethodBeat.o(80146);
    }

    /**
     * The style is stored under ps_key through putExtra, so a null video is ignored.
     */
    public static void setPlayStyle(IVideo video, int style) {
        AppMethodBeat.i(80148);
        putExtra(video, "ps_key", Integer.valueOf(style));
        AppMethodBeat.o(80148);
    }

    public static void resetPlayStyle(IVideo video) {
        AppMethodBeat.i(80150);
        setPlayStyle(video, 0);
        AppMethodBeat.o(80150);
    }

    public static void setCarouselPlayStyle(IVideo video) {
        AppMethodBeat.i(80152);
        setPlayStyle(video, 106);
        AppMethodBeat.o(80152);
    }

    /**
     * Does nothing when the video, key or value is null. When getExtra returns null, a new HashMap
     * is created and attached with setExtra before the put. An existing key is overwritten.
     */
    public static void putExtra(IVideo video, String key, Object value) {
        AppMethodBeat.i(80154);
        if (video == null || key == null || value == null) {
            AppMethodBeat.o(80154);
            return;
        }
        Map extra = video.getExtra();
        if (extra == null) {
            extra = new HashMap();
            video.setExtra(extra);
        }
        extra.put(key, value);
        AppMethodBeat.o(80154);
    }
}
