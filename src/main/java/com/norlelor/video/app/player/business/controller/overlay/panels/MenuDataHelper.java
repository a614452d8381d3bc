/*
 * Decides which entries the player's overlay menu and its playlist panels offer for the current
 * video. Each method is a yes/no check that combines the video's source and content fields, the
 * playback source type, playlist lists from PlaylistDataModel, player feature flags and data
 * models looked up on the OverlayContext. No state is kept between calls. Some checks build on
 * others: the playlist checks share isNormalSourceType, needCommonBitstream defers to
 * needCurrentVideoMenu, and several menus are hidden by isTinyPlayMenu. Every method calls
 * AppMethodBeat.i on entry and AppMethodBeat.o with the same id before each return, so any new
 * early return needs its own o call.
 */
package com.norlelor.video.app.player.business.controller.overlay.panels;

import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.IAudioStream;
import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.sdk.player.IStarValuePoint;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.base.data.model.FeatureVideoDataModel;
import com.norlelor.video.app.player.base.data.provider.VideoProviderImpl;
import com.norlelor.video.app.player.base.data.util.DataUtils;
import com.norlelor.video.app.player.business.common.IVOSData;
import com.norlelor.video.app.player.business.common.PlaylistDataModel;
import com.norlelor.video.app.player.business.controller.overlay.AlbumAdChecker;
import com.norlelor.video.app.player.business.controller.overlay.ContentAdUtils;
import com.norlelor.video.app.player.business.ivos.IVOSUtils;
import com.norlelor.video.app.player.business.ivos.model.IVOSDataModel;
import com.norlelor.video.app.player.business.live.interact.LiveInteractDataModel;
import com.norlelor.video.app.player.business.multiscene.common.MultiCameraUtils;
import com.norlelor.video.app.player.framework.IConfigProvider;
import com.norlelor.video.app.player.framework.IVideoProvider;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.utils.BitStreamUtils2;
import com.norlelor.video.app.player.utils.PlayerJumpUtils;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.data.ContentTypeV2;
import com.norlelor.video.lib.share.detail.utils.AlbumUtils2;
import com.norlelor.video.lib.share.functionoptim.FunctionModeTool;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.data.SourceTypes;
import com.norlelor.video.player.feature.commonsetting.CommonSettingSortHelper;
import com.norlelor.video.player.feature.commonsetting.model.CommonSettingItem;
import com.norlelor.video.share.player.abtest.PlayerAbTestCommonSp;

import java.util.Iterator;
import java.util.List;

/**
 * Has no fields. Every member is static except needScreenRatio and needSkipHeaderTailer, which
 * need an instance even though they read no instance state.
 */
public class MenuDataHelper {
    /**
     * Reads the function-mode setting fresh and logs it on each call. needVideoSourceMenu,
     * needSingleMovieLoop and needJustLook check it to hide their entries.
     */
    public static boolean isTinyPlayMenu() {
        AppMethodBeat.i(81191);
        boolean isTinyPlayMenu = FunctionModeTool.get().isTinyPlayMenu();
        LogUtils.i("MenuDataHelper", new Object[]{"isTinyPlayMenu(), result=", Boolean.valueOf(isTinyPlayMenu)});
        AppMethodBeat.o(81191);
        return isTinyPlayMenu;
    }

    /**
     * A null video is rejected before the source type is examined.
     */
    public boolean needScreenRatio(IVideo video, SourceType sourceType) {
        AppMethodBeat.i(81192);
        LogUtils.d("MenuDataHelper", new Object[]{">> needScreenRatio, video=", video});
        if (video == null) {
            AppMethodBeat.o(81192);
            return false;
        }
        // Only live and push-live sources drop the screen-ratio entry, so VOD and every other
        // source type keep it.
        boolean result = !SourceTypes.isLive(sourceType) && !SourceTypes.isPushLive(sourceType);
        LogUtils.d("MenuDataHelper", new Object[]{"<< needScreenRatio, ret=", Boolean.valueOf(result)});
        AppMethodBeat.o(81192);
        return result;
    }

    /**
     * Conditions are tested in order, and the first one that matches returns false: tiny menu
     * mode, null video, IMAX, an ad found by AlbumAdChecker, then a null or live source type.
     * Because the tiny-menu check runs first, its log line appears even when the video is null.
     */
    public static boolean needVideoSourceMenu(IVideo video, SourceType type) {
        AppMethodBeat.i(81193);
        if (isTinyPlayMenu()) {
            AppMethodBeat.o(81193);
            return false;
        } else if (video == null) {
            AppMethodBeat.o(81193);
            return false;
        } else if (video.isImax()) {
            AppMethodBeat.o(81193);
            return false;
        } else if (AlbumAdChecker.hasAd(video)) {
            AppMethodBeat.o(81193);
            return false;
        } else if (type == null || SourceTypes.isLive(type)) {
            AppMethodBeat.o(81193);
            return false;
        } else {
            AppMethodBeat.o(81193);
            return true;
        }
    }

    /**
     * The overlay context and its video provider are null-checked, but getPlayerManager() is
     * dereferenced without a check once the source type passes.
     */
    public static boolean needAudioTrack(OverlayContext overlayContext) {
        AppMethodBeat.i(81195);
        if (overlayContext == null || overlayContext.getVideoProvider() == null) {
            AppMethodBeat.o(81195);
            return false;
        }
        SourceType sourceType = overlayContext.getVideoProvider().getSourceType();
        // Live and push-live sources return here, before the player manager's language list is
        // read.
        if (SourceTypes.isPushLive(sourceType) || SourceTypes.isLive(sourceType)) {
            AppMethodBeat.o(81195);
            return false;
        }
        List<IAudioStream> languageList = overlayContext.getPlayerManager().getLanguageList();
        LogUtils.d("MenuDataHelper", new Object[]{">> needAudioTrack languageList=", languageList});
        // At least two audio streams are needed, so a list with a count of 0 or 1 hides the
        // audio-track entry.
        if (ListUtils.getCount(languageList) >= 2) {
            AppMethodBeat.o(81195);
            return true;
        }
        AppMethodBeat.o(81195);
        return false;
    }

    /**
     * A null video returns false without touching overlayContext. For an interactive episode,
     * overlayContext and its player manager must be non-null, because the player is asked whether
     * it supports that episode's interact features.
     */
    public static boolean needStoryLine(IVideo video, OverlayContext overlayContext) {
        AppMethodBeat.i(81197);
        boolean result = false;
        if (video != null) {
            result = DataUtils.isInteractEpisode(video);
            if (result) {
                result = overlayContext.getPlayerManager().isInteractFeaturesSupported(video.getInteractFeatures());
            }
        }
        LogUtils.d("MenuDataHelper", new Object[]{"needStoryLine:", Boolean.valueOf(result)});
        AppMethodBeat.o(81197);
        return result;
    }

    /**
     * The feature flag is read only after the null and tiny-menu checks, and it defaults to false
     * when it is absent.
     */
    public static boolean needSingleMovieLoop(IVideo video, OverlayContext overlayContext) {
        AppMethodBeat.i(81199);
        if (video == null || overlayContext == null) {
            AppMethodBeat.o(81199);
            return false;
        }
        if (isTinyPlayMenu()) {
            AppMethodBeat.o(81199);
            return false;
        }
        boolean enabled = overlayContext.getConfigProvider().getPlayerFeature().getBoolean("enable_single_movie_loop", false);
        AppMethodBeat.o(81199);
        return enabled;
    }

    /**
     * overlayContext and its video provider are dereferenced without null checks.
     */
    public static boolean needJumpFeature(OverlayContext overlayContext) {
        AppMethodBeat.i(81201);
        LogUtils.d("MenuDataHelper", "needJumpFeature ");
        // The source must be a short video or SHORT_TO_FEATURE, the same pair that needShortVideo
        // accepts.
        if (!SourceTypes.isShortVideo(overlayContext.getVideoProvider().getSourceType()) && SourceType.SHORT_TO_FEATURE != overlayContext.getVideoProvider().getSourceType()) {
            AppMethodBeat.o(81201);
            return false;
        }
        FeatureVideoDataModel featureVideoDataModel = overlayContext.getDataModel(FeatureVideoDataModel.class);
        if (featureVideoDataModel == null) {
            LogUtils.w("MenuDataHelper", "needJumpFeature return false FeatureVideoDataModel is null");
            AppMethodBeat.o(81201);
            return false;
        }
        PlayerJumpUtils.JumpFeatureType jumpFeatureType = featureVideoDataModel.getJumpFeatureType();
        LogUtils.d("MenuDataHelper", new Object[]{"needJumpFeature jumpFeatureType = ", jumpFeatureType});
        // Both a missing jump type and the explicit NULL constant mean there is no feature to jump
        // to.
        if (jumpFeatureType == null || jumpFeatureType == PlayerJumpUtils.JumpFeatureType.NULL) {
            AppMethodBeat.o(81201);
            return false;
        }
        AppMethodBeat.o(81201);
        return true;
    }

    /**
     * result starts as video != null, but a null overlayContext returns false before the video
     * matters.
     */
    public static boolean needCommonBitstream(IVideo video, OverlayContext overlayContext) {
        AppMethodBeat.i(81203);
        boolean result = video != null;
        if (overlayContext == null) {
            AppMethodBeat.o(81203);
            return false;
        }
        ILevelBitStream currentLevelBitStream = overlayContext.getPlayerManager().getCurrentLevelBitStream();
        // A level bitstream without a front name counts as absent, so the entry needs a bitstream
        // with a non-empty front name.
        if (currentLevelBitStream == null || StringUtils.isEmpty(currentLevelBitStream.getFrontName())) {
            result = false;
        }
        LogUtils.d("MenuDataHelper", new Object[]{"needCommonBitstream ret =", Boolean.valueOf(result)});
        // Because of short-circuit evaluation, needCurrentVideoMenu runs only when result is still
        // true. The log line above records the value before this check. Example: a non-null video
        // with a bitstream whose front name is empty gives false, and needCurrentVideoMenu is
        // never called.
        if (!result || !needCurrentVideoMenu(overlayContext)) {
            result = false;
        }
        AppMethodBeat.o(81203);
        return result;
    }

    // Source types for which associated playlists (episodes, programs, trailers, recommendations) may be shown
    private static boolean isNormalSourceType(SourceType sourceType) {
        AppMethodBeat.i(81205);
        // Only these six kinds are excluded. SourceType.VOD is not in the list, so it yields true.
        boolean result = (SourceTypes.isLive(sourceType) || SourceTypes.isPushVod(sourceType) || SourceTypes.isPushLive(sourceType) || SourceType.BO_DAN == sourceType || SourceTypes.isShortVideo(sourceType) || sourceType == SourceType.SHORT_TO_FEATURE) ? false : true;
        AppMethodBeat.o(81205);
        return result;
    }

    /**
     * Returns false for a null video or a null model. The decision itself is the single expression
     * below, and the values are logged along with the result.
     */
    public static boolean needEpisode(IVideo video, SourceType sourceType, PlaylistDataModel playlistDataModel) {
        AppMethodBeat.i(81207);
        if (video == null || playlistDataModel == null) {
            AppMethodBeat.o(81207);
            return false;
        }
        VideoSource videoSource = video.getVideoSource();
        boolean showAsGallery = AlbumUtils2.isShowAsGallery(video.getAlbum());
        boolean isTvSeries = video.isTvSeries();
        boolean isNormalSourceType = isNormalSourceType(sourceType);
        boolean isRecommend = videoSource == VideoSource.RECOMMEND;
        boolean isTrailer = videoSource == VideoSource.TRAILER;
        boolean isRelated = videoSource == VideoSource.RELATED;
        boolean isRelatedStart = videoSource == VideoSource.RELATED_START;
        boolean isKnowledge = AlbumUtils2.isKnowledgePay(video.getAlbum());
        // The first test reads getEpisodeVideos().size() directly, so the model must return a
        // non-null list. With a normal source type and at least one episode, a RELATED_START video
        // that is not shown as a gallery and whose album is a TV series or source-type album
        // returns true outright. Every other video must be a TV series that is not shown as a
        // gallery, not RECOMMEND, TRAILER or RELATED, and not knowledge-pay. Either way a
        // gallery-shown video never passes.
        boolean result = !isNormalSourceType || playlistDataModel.getEpisodeVideos().size() <= 0 ? false : (!isRelatedStart || showAsGallery || (!DataUtils.isTvSeriesAlbum(video.getAlbum()) && !DataUtils.isSourceTypeAlbum(video.getAlbum()))) ? isTvSeries && !showAsGallery && !isRecommend && !isTrailer && !isRelated && !isKnowledge : true;
        LogUtils.d("MenuDataHelper", new Object[]{"<< needEpisode, isTvSeries=", Boolean.valueOf(isTvSeries), "; showAsGallery=", Boolean.valueOf(showAsGallery), "; videoSource=", videoSource, "; isNeedAssociative=", Boolean.valueOf(isNormalSourceType), "; isKnowLedge=", Boolean.valueOf(isKnowledge), "; ret=", Boolean.valueOf(result)});
        AppMethodBeat.o(81207);
        return result;
    }

    /**
     * Both videos must be non-null. The not-online test applies to the source video, and the
     * EPISODE test applies to the currently playing one.
     */
    public static boolean shouldShowNotOnlineList(IVideo sourceVideo, IVideo currentVideo) {
        boolean result = false;
        AppMethodBeat.i(81208);
        LogUtils.d("MenuDataHelper", new Object[]{">> shouldShowNotOnlineList, sourceVideo=", sourceVideo});
        LogUtils.d("MenuDataHelper", new Object[]{"shouldShowNotOnlineList, currentVideo=", currentVideo});
        if (sourceVideo == null || currentVideo == null) {
            AppMethodBeat.o(81208);
            return false;
        }
        boolean isNotOnline = DataUtils.isNotOnlineVideo(sourceVideo);
        // Example: a not-online source video combined with a current video whose source is RELATED
        // returns false.
        boolean isEpisode = currentVideo.getVideoSource() == VideoSource.EPISODE;
        if (isNotOnline && isEpisode) {
            result = true;
        }
        LogUtils.d("MenuDataHelper", new Object[]{"<< shouldShowNotOnlineList, ret=", Boolean.valueOf(result)});
        AppMethodBeat.o(81208);
        return result;
    }

    /**
     * Pairs with shouldShowNotOnlineList by checking that the episode list it would show is
     * loaded. overlayContext is dereferenced without a null check.
     */
    public static boolean isDataReadyForNotOnlineList(OverlayContext overlayContext) {
        boolean ready = false;
        AppMethodBeat.i(81210);
        PlaylistDataModel playlistDataModel = overlayContext.getDataModel(PlaylistDataModel.class);
        if (playlistDataModel != null) {
            // Being ready means at least one episode, so an empty or missing episode list means
            // not ready.
            ready = !ListUtils.isEmpty(playlistDataModel.getEpisodeVideos());
        }
        LogUtils.d("MenuDataHelper", new Object[]{"isDataReadyForNotOnlineList ready=", Boolean.valueOf(ready)});
        AppMethodBeat.o(81210);
        return ready;
    }

    /**
     * iConfigProvider is dereferenced only after the video is known to be non-null.
     */
    public static boolean needBodan(IVideo video, SourceType sourceType, IConfigProvider iConfigProvider) {
        boolean result = false;
        AppMethodBeat.i(81212);
        if (video == null) {
            AppMethodBeat.o(81212);
            return false;
        }
        boolean isVodForceBodanPlaylist = iConfigProvider.getPlayerFeature().getBoolean("VOD_FORCE_BODAN_PLAYLIST", false);
        // The force flag turns on the BO_DAN playlist for any source type. Example: a VOD source
        // with VOD_FORCE_BODAN_PLAYLIST set returns true.
        if (SourceType.BO_DAN == sourceType || isVodForceBodanPlaylist) {
            result = true;
        }
        LogUtils.d("MenuDataHelper", new Object[]{"needBodan, sourceType= ", sourceType, " ,isVodForceBodanPlaylist = ", Boolean.valueOf(isVodForceBodanPlaylist), ", ret=", Boolean.valueOf(result)});
        AppMethodBeat.o(81212);
        return result;
    }

    /**
     * The variable isShortVideo is reused as the result. After the if/else it holds whether the
     * source is a short video or SHORT_TO_FEATURE.
     */
    public static boolean needShortVideo(IVideo video, SourceType sourceType) {
        AppMethodBeat.i(81214);
        if (video == null) {
            AppMethodBeat.o(81214);
            return false;
        }
        boolean isShortVideo = SourceTypes.isShortVideo(sourceType);
        boolean isShortToFeature = sourceType == SourceType.SHORT_TO_FEATURE;
        if (isShortVideo || isShortToFeature) {
            isShortVideo = true;
        } else {
            isShortVideo = false;
        }
        LogUtils.d("MenuDataHelper", new Object[]{"needShortVideo, sourceType=", sourceType, ", ret=", Boolean.valueOf(isShortVideo)});
        AppMethodBeat.o(81214);
        return isShortVideo;
    }

    /**
     * Both the source type and the video source must match. A CLOUD_MOVIE_TRAILER video under any
     * source type other than VOD returns false.
     */
    public static boolean needCloudCinemaVideo(IVideo video, SourceType sourceType) {
        AppMethodBeat.i(81217);
        if (video == null) {
            AppMethodBeat.o(81217);
            return false;
        }
        VideoSource videoSource = video.getVideoSource();
        boolean result = sourceType == SourceType.VOD && videoSource == VideoSource.CLOUD_MOVIE_TRAILER;
        LogUtils.d("MenuDataHelper", new Object[]{"needCloudCinemaVideo, sourceType=", sourceType, ", videoSource=", videoSource, ", ret=", Boolean.valueOf(result)});
        AppMethodBeat.o(81217);
        return result;
    }

    /**
     * Uses the same source-or-gallery-series gate as needPrograms, but drops the channel and
     * video-source exclusions and instead requires a non-empty source trailer list.
     */
    public static boolean needSourceTrailerPlaylist(IVideo video, SourceType sourceType, PlaylistDataModel playlistDataModel) {
        boolean result = false;
        AppMethodBeat.i(81219);
        if (video == null || playlistDataModel == null) {
            AppMethodBeat.o(81219);
            return false;
        }
        boolean isSourceType = video.isSourceType();
        boolean isTvSeries = video.isTvSeries();
        boolean showAsGallery = AlbumUtils2.isShowAsGallery(video.getAlbum());
        boolean isNormalSourceType = isNormalSourceType(sourceType);
        List<IVideo> sourceTrailerList = playlistDataModel.getSourceTrailerList();
        // A TV series qualifies here only when it is shown as a gallery, the opposite of
        // needEpisode. A gallery-shown series therefore moves from the episode list to these
        // lists.
        if (isNormalSourceType && (isSourceType || (isTvSeries && showAsGallery))) {
            if (ListUtils.getCount(sourceTrailerList) > 0) {
                result = true;
            }
        }
        LogUtils.d("MenuDataHelper", new Object[]{"needSourceTrailerPlaylist, sourceType=", sourceType, ", isSourceType=", Boolean.valueOf(isSourceType), ", isTvSeries=", Boolean.valueOf(isTvSeries), ", showAsGallery=", Boolean.valueOf(showAsGallery), ", isNeedAssociative=", Boolean.valueOf(isNormalSourceType), ", trailerList size=", Integer.valueOf(ListUtils.getCount(sourceTrailerList)), ", ret=", Boolean.valueOf(result)});
        AppMethodBeat.o(81219);
        return result;
    }

    /**
     * Unlike needRecommend, the recommend test here also matches SIGNLE_RECOMMEND. No playlist
     * data is consulted, so a true result does not mean any programs are loaded.
     */
    public static boolean needPrograms(IVideo video, SourceType sourceType) {
        boolean result = false;
        AppMethodBeat.i(81221);
        if (video == null) {
            AppMethodBeat.o(81221);
            return false;
        }
        boolean isSourceType = video.isSourceType();
        int channelId = video.getChannelId();
        VideoSource videoSource = video.getVideoSource();
        boolean showAsGallery = AlbumUtils2.isShowAsGallery(video.getAlbum());
        boolean isTvSeries = video.isTvSeries();
        boolean isNormalSourceType = isNormalSourceType(sourceType);
        boolean isRecommend = videoSource == VideoSource.RECOMMEND || videoSource == VideoSource.SIGNLE_RECOMMEND;
        boolean isTrailer = videoSource == VideoSource.TRAILER;
        boolean isRelated = videoSource == VideoSource.RELATED;
        boolean isCloudMovieTrailer = videoSource == VideoSource.CLOUD_MOVIE_TRAILER;
        // Channels 6 and 31 are excluded here but required by needPassedList. For a source-type
        // video under a normal source type, the channel decides between these two lists.
        if (isNormalSourceType && channelId != 6 && channelId != 31 && (isSourceType || (isTvSeries && showAsGallery))) {
            if (!isRecommend && !isTrailer && !isRelated && !isCloudMovieTrailer) {
                result = true;
            }
        }
        LogUtils.d("MenuDataHelper", new Object[]{"needPrograms, sourceType=", sourceType, ", isSourceType=", Boolean.valueOf(isSourceType), ", isTvSeries=", Boolean.valueOf(isTvSeries), ", showAsGallery=", Boolean.valueOf(showAsGallery), ", videoSource=", videoSource, ", isNeedAssociative=", Boolean.valueOf(isNormalSourceType), ", ret=", Boolean.valueOf(result)});
        AppMethodBeat.o(81221);
        return result;
    }

    /**
     * The data model is looked up before current is null-checked, so overlayContext must be
     * non-null even when current is null.
     */
    public static boolean needPassedList(IVideo current, OverlayContext overlayContext) {
        AppMethodBeat.i(81223);
        PlaylistDataModel playlistDataModel = overlayContext.getDataModel(PlaylistDataModel.class);
        if (current == null || playlistDataModel == null) {
            AppMethodBeat.o(81223);
            return false;
        }
        SourceType sourceType = overlayContext.getVideoProvider().getSourceType();
        boolean isNotOnline = DataUtils.isNotOnlineVideo(overlayContext.getVideoProvider().getSourceVideo());
        boolean isInteractInsert = DataUtils.isInteractInsertVideo(current);
        // A not-online source video, an interactive insert video or a playing content ad each hide
        // the list before any channel test runs.
        if (isNotOnline || isInteractInsert || ContentAdUtils.isContentAdPlaying(overlayContext)) {
            AppMethodBeat.o(81223);
            return false;
        }
        boolean isSourceType = current.isSourceType();
        int channelId = current.getChannelId();
        boolean isNormalSourceType = isNormalSourceType(sourceType);
        List<IVideo> episodeVideos = playlistDataModel.getEpisodeVideos();
        // Example: a source-type video on channel 6 under VOD, with source EPISODE and 10 loaded
        // episodes, returns true. The same video on channel 1 returns false here but may pass
        // needPrograms.
        boolean result = current.getVideoSource() != VideoSource.RELATED && isSourceType && isNormalSourceType && (channelId == 6 || channelId == 31) && ListUtils.getCount(episodeVideos) > 0;
        LogUtils.d("MenuDataHelper", new Object[]{"needPassedList, sourceType=", sourceType, "; isSourceType=", Boolean.valueOf(isSourceType), ", videoSource=", current.getVideoSource(), ", episodeList size=", Integer.valueOf(ListUtils.getCount(episodeVideos)), ", ret=", Boolean.valueOf(result)});
        AppMethodBeat.o(81223);
        return result;
    }

    /**
     * The recommend list is the model's current playlist, which must be non-empty. Both RECOMMEND
     * and SIGNLE_RECOMMEND video sources count.
     */
    public static boolean needRecommend(IVideo video, SourceType sourceType, PlaylistDataModel playlistDataModel) {
        AppMethodBeat.i(81225);
        if (video == null || playlistDataModel == null) {
            AppMethodBeat.o(81225);
            return false;
        }
        boolean isNormalSourceType = isNormalSourceType(sourceType);
        VideoSource videoSource = video.getVideoSource();
        boolean isRecommend = videoSource == VideoSource.RECOMMEND || videoSource == VideoSource.SIGNLE_RECOMMEND;
        List<IVideo> currentPlaylist = playlistDataModel.getCurrentPlaylist();
        boolean result = isNormalSourceType && isRecommend && !ListUtils.isEmpty(currentPlaylist);
        LogUtils.d("MenuDataHelper", new Object[]{"needRecommend, sourceType=", sourceType, ", VideoSource=", videoSource, ", isNeedAssociative=", Boolean.valueOf(isNormalSourceType), ", recommendList size=", Integer.valueOf(ListUtils.getCount(currentPlaylist)), ", ret=", Boolean.valueOf(result)});
        AppMethodBeat.o(81225);
        return result;
    }

    /**
     * Unlike needRecommend, no source-type check is made. Only a RELATED video source and a
     * non-empty current playlist are required.
     */
    public static boolean needRelated(IVideo video, PlaylistDataModel playlistDataModel) {
        AppMethodBeat.i(81227);
        if (video == null || playlistDataModel == null) {
            AppMethodBeat.o(81227);
            return false;
        }
        boolean isRelated = video.getVideoSource() == VideoSource.RELATED;
        List<IVideo> currentPlaylist = playlistDataModel.getCurrentPlaylist();
        boolean result = isRelated && !ListUtils.isEmpty(currentPlaylist);
        LogUtils.d("MenuDataHelper", new Object[]{"needRelated=", Boolean.valueOf(isRelated), ", ret=", Boolean.valueOf(result)});
        AppMethodBeat.o(81227);
        return result;
    }

    /**
     * Returns false for a null video. Otherwise it reads the header and tail times from the video.
     */
    public boolean needSkipHeaderTailer(IVideo video) {
        AppMethodBeat.i(81229);
        LogUtils.d("MenuDataHelper", new Object[]{">> needSkipHeaderTailer, video=", video});
        if (video == null) {
            AppMethodBeat.o(81229);
            return false;
        }
        boolean result;
        int headerTime = video.getHeaderTime();
        int tailTime = video.getTailTime();
        // A positive value in either time enables the entry. Example: header 0 and tail 90 gives
        // true, while both 0 or negative gives false.
        if (headerTime <= 0) {
            if (tailTime > 0) {
                result = true;
            } else {
                result = false;
            }
        } else {
            result = true;
        }
        LogUtils.d("MenuDataHelper", new Object[]{"<< needSkipHeaderTailer, ret=", Boolean.valueOf(result)});
        AppMethodBeat.o(81229);
        return result;
    }

    public static boolean needMoreCard(IVideo video, SourceType sourceType) {
        boolean result = false;
        AppMethodBeat.i(81231);
        if (video == null) {
            AppMethodBeat.o(81231);
            return false;
        } else if (Project.getInstance().getBuild().isOprFilterPlayMoreContent()) {
            AppMethodBeat.o(81231);
            return false;
        } else {
            boolean isPushLive = SourceTypes.isPushLive(sourceType);
            if (!isPushLive) {
                result = true;
            }
            LogUtils.d("MenuDataHelper", new Object[]{"<< needMoreCard, ret=", Boolean.valueOf(result)});
            AppMethodBeat.o(81231);
            return result;
        }
    }

    /**
     * The source type is read through overlayContext before the video is null-checked, so
     * overlayContext must be non-null in every case.
     */
    public static boolean needJustLook(IVideo video, OverlayContext overlayContext) {
        AppMethodBeat.i(81233);
        if (SourceTypes.isImmersiveCarousel(overlayContext.getVideoProvider().getSourceType())) {
            AppMethodBeat.o(81233);
            return false;
        } else if (isTinyPlayMenu()) {
            AppMethodBeat.o(81233);
            return false;
        } else if (video == null) {
            AppMethodBeat.o(81233);
            return false;
        } else {
            List<IStarValuePoint> starList = video.getStarList();
            // XOR with true negates isEmpty, so the entry needs at least one star entry.
            boolean hasStars = ListUtils.isEmpty(starList) ^ true;
            LogUtils.d("MenuDataHelper", new Object[]{"needJustLook, ret=", Boolean.valueOf(hasStars), ", size=", Integer.valueOf(ListUtils.getCount(starList))});
            AppMethodBeat.o(81233);
            return hasStars;
        }
    }

    /**
     * Checks the provider's current video rather than any video passed in, so it reflects what is
     * playing now.
     */
    public static boolean needCurrentVideoMenu(OverlayContext overlayContext) {
        AppMethodBeat.i(81235);
        if (overlayContext == null || overlayContext.getVideoProvider() == null) {
            AppMethodBeat.o(81235);
            return false;
        }
        IVideo current = overlayContext.getVideoProvider().getCurrent();
        if (current == null) {
            AppMethodBeat.o(81235);
            return false;
        } else if (DataUtils.isInteractInsertVideo(current) || ContentAdUtils.isContentAdPlaying(overlayContext) || current.isImax()) {
            AppMethodBeat.o(81235);
            return false;
        } else {
            AppMethodBeat.o(81235);
            return true;
        }
    }

    /**
     * All three conditions must hold: a knowledge-pay album, an EPISODE video source and
     * FEATURE_FILM content. needEpisode's main branch excludes knowledge-pay albums.
     */
    public static boolean needCourseList(IVideo video) {
        AppMethodBeat.i(81237);
        if (video == null) {
            AppMethodBeat.o(81237);
            return false;
        }
        boolean isEpisode = video.getVideoSource() == VideoSource.EPISODE;
        boolean isFeatureFilm = video.getContentTypeV2() == ContentTypeV2.FEATURE_FILM;
        boolean isKnowledge = AlbumUtils2.isKnowledgePay(video.getAlbum());
        boolean result = isKnowledge && isEpisode && isFeatureFilm;
        LogUtils.d("MenuDataHelper", new Object[]{"<<needCourseList, isKnowLedge=", Boolean.valueOf(isKnowledge), "; ret=", Boolean.valueOf(result)});
        AppMethodBeat.o(81237);
        return result;
    }

    /**
     * A playing content ad hides multi-camera before MultiCameraUtils is asked about support.
     */
    public static boolean needMultiCamera(OverlayContext overlayContext) {
        AppMethodBeat.i(81239);
        if (overlayContext == null) {
            AppMethodBeat.o(81239);
            return false;
        } else if (ContentAdUtils.isContentAdPlaying(overlayContext)) {
            LogUtils.i("MenuDataHelper", "needMultiCamera() is ContentAd playing, don't need MultiCamera");
            AppMethodBeat.o(81239);
            return false;
        } else {
            boolean result = MultiCameraUtils.isSupportMultiCamera(overlayContext);
            LogUtils.d("MenuDataHelper", new Object[]{"<<needMultiCamera, ret=", Boolean.valueOf(result)});
            AppMethodBeat.o(81239);
            return result;
        }
    }

    /**
     * Either kind of interactive video is enough: an interactive episode or an interactive insert
     * video.
     */
    public static boolean isInteractVideo(IVideo video) {
        AppMethodBeat.i(81241);
        if (video == null) {
            LogUtils.d("MenuDataHelper", "isInteractVideo return false, video is null");
            AppMethodBeat.o(81241);
            return false;
        }
        boolean isInteractEpisode = DataUtils.isInteractEpisode(video);
        boolean isInteractInsertVideo = DataUtils.isInteractInsertVideo(video);
        boolean result;
        if (isInteractEpisode || isInteractInsertVideo) {
            result = true;
        } else {
            result = false;
        }
        LogUtils.d("MenuDataHelper", new Object[]{"isInteractBranchVideo, isInteractEpisode=", Boolean.valueOf(isInteractEpisode), "; isInteractInsertVideo=", Boolean.valueOf(isInteractInsertVideo), "; isInteractVideo=", Boolean.valueOf(result)});
        AppMethodBeat.o(81241);
        return result;
    }

    /**
     * The flag is read without a default and the config provider without a null check. After that
     * the video provider must report a next video.
     */
    public static boolean isEnablePlayNext(OverlayContext overlayContext) {
        AppMethodBeat.i(81243);
        if (overlayContext == null || !overlayContext.getConfigProvider().getPlayerFeature().getBoolean("enable_play_next_button")) {
            LogUtils.d("MenuDataHelper", "isEnablePlayNext() isEnablePlayNext false");
            AppMethodBeat.o(81243);
            return false;
        }
        IVideoProvider videoProvider = overlayContext.getVideoProvider();
        if (videoProvider.hasNext()) {
            LogUtils.d("MenuDataHelper", "isEnablePlayNext() isEnablePlayNext true");
            // In immersive carousel the next video must differ from the provider's last video
            if (SourceTypes.isImmersiveCarousel(videoProvider.getSourceType()) && (videoProvider instanceof VideoProviderImpl)) {
                IVideo lastVideo = ((VideoProviderImpl) videoProvider).getLastVideo();
                AppMethodBeat.o(81243);
                // The true log line above is written before this carousel check, so the log can
                // say true while the method returns false. A null last video also gives false.
                return (lastVideo == null || lastVideo.equals(videoProvider.getNext())) ? false : true;
            }
            AppMethodBeat.o(81243);
            return true;
        }
        LogUtils.d("MenuDataHelper", "isEnablePlayNext() isEnablePlayNext false");
        AppMethodBeat.o(81243);
        return false;
    }

    /**
     * Three gates apply in order: the enable_ivos flag, a registered IVOSDataModel, and IVOSUtils
     * agreeing that the entry block stored under key can be shown.
     */
    public static boolean isEnableIVOS(OverlayContext overlayContext, String key) {
        AppMethodBeat.i(81245);
        if (overlayContext == null || !overlayContext.getConfigProvider().getPlayerFeature().getBoolean("enable_ivos")) {
            AppMethodBeat.o(81245);
            return false;
        }
        IVOSDataModel iVOSDataModel = overlayContext.getDataModel(IVOSDataModel.class);
        if (iVOSDataModel == null) {
            AppMethodBeat.o(81245);
            return false;
        } else if (IVOSUtils.canShowBlock(overlayContext, iVOSDataModel.getEntryBlock(key))) {
            LogUtils.d("MenuDataHelper", new Object[]{"isEnableIVOS() recommend item key=", key, ", return true"});
            AppMethodBeat.o(81245);
            return true;
        } else {
            AppMethodBeat.o(81245);
            return false;
        }
    }

    /**
     * Returns false until LiveInteractDataModel exists and has initialised. After that, the
     * model's popular-vote flag decides.
     */
    public static boolean needPopularVote(OverlayContext overlayContext) {
        boolean result = false;
        AppMethodBeat.i(81247);
        if (overlayContext != null) {
            LiveInteractDataModel liveInteractDataModel = overlayContext.getDataModel(LiveInteractDataModel.class);
            if (liveInteractDataModel != null && liveInteractDataModel.isInitSuccess()) {
                result = liveInteractDataModel.isPopularVoteCanShow();
            }
        }
        AppMethodBeat.o(81247);
        return result;
    }

    /**
     * Follows the same initialised-model gate as needPopularVote, but reads the interact-vote
     * flag.
     */
    public static boolean needInteractVote(OverlayContext overlayContext) {
        boolean result = false;
        AppMethodBeat.i(81249);
        if (overlayContext != null) {
            LiveInteractDataModel liveInteractDataModel = overlayContext.getDataModel(LiveInteractDataModel.class);
            if (liveInteractDataModel != null && liveInteractDataModel.isInitSuccess()) {
                result = liveInteractDataModel.isInteractVoteCanShow();
            }
        }
        AppMethodBeat.o(81249);
        return result;
    }

    /**
     * Follows the same initialised-model gate as needPopularVote, but reads the lottery-vote flag.
     */
    public static boolean needLotteryVote(OverlayContext overlayContext) {
        boolean result = false;
        AppMethodBeat.i(81251);
        if (overlayContext != null) {
            LiveInteractDataModel liveInteractDataModel = overlayContext.getDataModel(LiveInteractDataModel.class);
            if (liveInteractDataModel != null && liveInteractDataModel.isInitSuccess()) {
                result = liveInteractDataModel.isLotteryVoteCanShow();
            }
        }
        AppMethodBeat.o(81251);
        return result;
    }

    /**
     * Dolby is offered only when the dynamic data model marks it as independent and a Dolby audio
     * stream is found for this overlay.
     */
    public static boolean isEnableDolby(OverlayContext overlayContext) {
        AppMethodBeat.i(81253);
        if (GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().isDolbyIndep()) {
            IAudioStream dolbyAudioStream = BitStreamUtils2.getDolbyAudioStream(overlayContext);
            if (dolbyAudioStream == null) {
                LogUtils.d("MenuDataHelper", "isEnableDolby() return false because of no dolby audioStream");
                AppMethodBeat.o(81253);
                return false;
            } else if (SourceTypes.isAnyPushSource(overlayContext.getVideoProvider().getSourceType()) && dolbyAudioStream.getAudioBenefitType() != 0) {
                LogUtils.w("MenuDataHelper", "isEnableDolby() return false because of no rights and in Push SourceType");
                AppMethodBeat.o(81253);
                return false;
            } else {
                AppMethodBeat.o(81253);
                return true;
            }
        }
        LogUtils.d("MenuDataHelper", "isEnableDolby() return false because of isDolbyIndep is false");
        AppMethodBeat.o(81253);
        return false;
    }

    /**
     * Short-circuit evaluation reads the enable_collect flag only when DataUtils does not forbid
     * collecting the album. The flag defaults to false.
     */
    public static boolean needCollect(Album album, OverlayContext overlayContext) {
        AppMethodBeat.i(81255);
        boolean result = !DataUtils.isCollectForbidden(album) && overlayContext.getPlayerFeature().getBoolean("enable_collect", false);
        AppMethodBeat.o(81255);
        return result;
    }

    public static boolean needOpenVip(Album album, OverlayContext overlayContext) {
        AppMethodBeat.i(81257);
        // Any one of four conditions hides the entry: a VIP album, a coupon album, the
        // enable_open_vip flag off, or the resident-VIP A/B value equal to "re_vip_none". album
        // must be non-null by the time isCoupon() runs.
        boolean result = (AlbumUtils2.isVip(album) || album.isCoupon() || !overlayContext.getPlayerFeature().getBoolean("enable_open_vip", false) || TextUtils.equals(PlayerAbTestCommonSp.getInstance().getResidentVip(), "re_vip_none")) ? false : true;
        AppMethodBeat.o(81257);
        return result;
    }

    public static String buildFixedActivityKey(IVOSData.IVOSBlock block) {
        AppMethodBeat.i(81259);
        if (block != null) {
            // Example: a block whose id is 123 gives "activity_fixed_123". By Java string
            // concatenation, a null id gives "activity_fixed_null".
            String fixedActivityKey = "activity_fixed_" + block.getId();
            AppMethodBeat.o(81259);
            return fixedActivityKey;
        }
        AppMethodBeat.o(81259);
        return "activity_fixed_ivos";
    }

    /**
     * A null video or an empty key returns false before the item list is fetched.
     */
    public static boolean hasRecommendFunctionItem(String itemKey, IVideo current, SourceType sourceType) {
        AppMethodBeat.i(81260);
        if (current == null || StringUtils.isEmpty(itemKey)) {
            LogUtils.w("MenuDataHelper", new Object[]{"hasRecommendFunctionItemConfig() return false, itemKey=", itemKey, ", video=", current});
            AppMethodBeat.o(81260);
            return false;
        }
        // The list comes from CommonSettingSortHelper for this video and source type, so whether
        // the item is present can change with either one.
        List<CommonSettingItem> itemList = CommonSettingSortHelper.getInstance().getItemList(current, sourceType);
        if (ListUtils.isEmpty(itemList)) {
            LogUtils.w("MenuDataHelper", "hasRecommendFunctionItemConfig() return false, itemList is null");
            AppMethodBeat.o(81260);
            return false;
        }
        boolean hasItem = false;
        Iterator<CommonSettingItem> iterator = itemList.iterator();
        while (iterator.hasNext()) {
            // Stops at the first item whose key matches, so duplicate keys do not change the
            // result.
            if (StringUtils.equals(iterator.next().getKey(), itemKey)) {
                hasItem = true;
                break;
            }
        }
        LogUtils.d("MenuDataHelper", new Object[]{"hasRecommendFunctionItemConfig() itemKey=", itemKey, ", hasItem=", Boolean.valueOf(hasItem), ", video=", current});
        AppMethodBeat.o(81260);
        return hasItem;
    }
}
