/*
 * Static helpers that decide, from the player's video provider and playlist model, whether
 * playback may leave for the recommendation page when the current video ends. Further helpers
 * check rights, build recommendation data from playlists, and read a duration-keyed config value.
 * isCanJumpAIRecommendWhenCompleted is the entry point: it checks the source video through
 * isMeetBaseCondition, then routes by the current video's channel and source to one of three
 * channel-specific checks. Those checks in turn use the isLast helpers, which compare the sources
 * of the current and next videos. All checks read live provider state, so results change as the
 * current and next videos change.
 */
package com.norlelor.video.app.player.business.recommend;

import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.base.data.util.DataUtils;
import com.norlelor.video.app.player.business.common.PlaylistDataModel;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.airecommend.AIRecommendData;
import com.norlelor.video.lib.share.airecommend.AIRecommendVideoListResult;
import com.norlelor.video.lib.share.data.ContentTypeV2;
import com.norlelor.video.lib.share.detail.utils.AlbumUtils2;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.rights.AlbumRightsUtils;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AIRecommendUtils {
    /**
     * Returns true when either the video's channel id or its album's channel id is 1, 2 or 6; a
     * null video returns false.
     */
    public static boolean isPreliminaryUseInterRecom(IVideo iVideo) {
        AppMethodBeat.i(81060);
        if (iVideo == null) {
            LogUtils.d("Player/recommend/AIRecommendUtils", "getPreliminaryUseInterRecom video is null");
            AppMethodBeat.o(81060);
            return false;
        }
        int chnId = iVideo.getChannelId();
        long albumChnId = iVideo.getAlbum().albumChnId;
        boolean result = isPreferredChannel(chnId) || isPreferredChannel(albumChnId);
        AppMethodBeat.o(81060);
        return result;
    }

    /**
     * Order matters: the base check runs first, a missing next video then returns true, and only
     * after that are channels tried as 1, then 2, then 6. So a current video on channel 1 never
     * reaches the other branches. A RELATED current whose source video is on channel 2 goes to
     * isMeetEpisodeJumpContinuousPlayCondition even when its own channel differs.
     */
    public static boolean isCanJumpAIRecommendWhenCompleted(OverlayContext overlayContext) {
        AppMethodBeat.i(81065);
        IVideo current = overlayContext.getVideoProvider().getCurrent();
        IVideo next = overlayContext.getVideoProvider().getNext();
        if(!isMeetBaseCondition(overlayContext)) {
            LogUtils.d("Player/recommend/AIRecommendUtils", "isMeetBaseCondition return false");
            AppMethodBeat.o(81065);
            return false;
        }

       // With no next video the jump is allowed without any channel check.
       if(next == null) {
           LogUtils.d("Player/recommend/AIRecommendUtils", "next video = null return true");
           AppMethodBeat.o(81065);
           return true;
       }
        else if(current.getChannelId() == 1) {
            boolean isMeet = isMeetFilmJumpContinuousPlayCondition(overlayContext);
            AppMethodBeat.o(81065);
            return isMeet;
        } else if (current.getChannelId() == 2
                    || (current.getVideoSource() == VideoSource.RELATED
                        && overlayContext.getVideoProvider().getSourceVideo().getChannelId() == 2)) {
            boolean isMeet = isMeetEpisodeJumpContinuousPlayCondition(overlayContext);
            AppMethodBeat.o(81065);
            return isMeet;
        } else if (current.getChannelId() == 6
                    || (current.getVideoSource() == VideoSource.TRAILER
                        && overlayContext.getVideoProvider().getSourceVideo().getChannelId() == 6)) {
            boolean isMeet = isMeetVarietyJumpContinuousPlayCondition(overlayContext);
            AppMethodBeat.o(81065);
            return isMeet;
        }

        // Any other channel and source combination falls through to false.
        LogUtils.d("Player/recommend/AIRecommendUtils", "isCanJumpAIRecommendWhenCompleted return false");
        AppMethodBeat.o(81065);
        return false;
    }

    /**
     * Returns true only when the current video is an EPISODE-source feature film the user has
     * rights to, and the next video is not another such rights-holding EPISODE feature film with
     * the same album id. For example, a qualifying current with a null next returns true, while
     * the same current followed by an entitled episode of its album returns false.
     */
    public static boolean isLastHaveRightsFeature(OverlayContext overlayContext){
        AppMethodBeat.i(81067);
        IVideo current = overlayContext.getVideoProvider().getCurrent();
        IVideo next = overlayContext.getVideoProvider().getNext();
        if (current == null
            || current.getContentTypeV2() != ContentTypeV2.FEATURE_FILM
                || !hasRights(current, overlayContext)
                    || current.getVideoSource() != VideoSource.EPISODE){
            LogUtils.d("Player/recommend/AIRecommendUtils", "isLastHaveRightsFeature cur do not has rights");
            AppMethodBeat.o(81067);
            return false;
        }
        else if(next != null
                && next.getContentTypeV2() == ContentTypeV2.FEATURE_FILM
                    && hasRights(next, overlayContext)
                        && next.getVideoSource() == VideoSource.EPISODE
                            && current.getAlbumId() == next.getAlbumId()){
            LogUtils.d("Player/recommend/AIRecommendUtils", "next video is feature and have rights");
            AppMethodBeat.o(81067);
            return false;
        }

        AppMethodBeat.o(81067);
        return true;
    }

    /**
     * The checks run in order and the first match decides. A null video is false, and a diamond
     * VIP account is true for anything. A VIP-only album without VIP rights is false, any other
     * VIP account is true, and a VIP video is false for non-members; everything else is true. So a
     * regular VIP still gets false on a VIP-only album lacking VIP rights.
     */
    public static boolean hasRights(IVideo video, OverlayContext overlayContext) {
        AppMethodBeat.i(81071);
        if (video == null) {
            AppMethodBeat.o(81071);
            return false;
        }

        if (GetInterfaceTools.getIGalaAccountManager().isTvDiamondVip()) {
            AppMethodBeat.o(81071);
            return true;
        }

        if (AlbumRightsUtils.isVipOnlyAlbum(video.getAlbum()) && !AlbumRightsUtils.hasVipRights(video.getAlbum())) {
            AppMethodBeat.o(81071);
            return false;
        }

        if (GetInterfaceTools.getIGalaAccountManager().isVip()) {
            AppMethodBeat.o(81071);
            return true;
        }

        if (video.isVip()) {
            AppMethodBeat.o(81071);
            return false;
        }

        AppMethodBeat.o(81071);
        return true;
    }

    /**
     * Checks the provider's source video, not the current one. It must be non-null, valid, a
     * continuous-play album and not blocked; the first failed check returns false.
     */
    public static boolean isMeetBaseCondition(OverlayContext overlayContext) {
        AppMethodBeat.i(81073);
        IVideo current = overlayContext.getVideoProvider().getSourceVideo();
        if (current == null) {
            AppMethodBeat.o(81073);
            return false;
        }

        if(DataUtils.isInvalidVideo(current)){
            AppMethodBeat.o(81073);
            return false;
        }

        if(!AlbumUtils2.isContinuousPlayAlbum(current.getAlbum())){
            AppMethodBeat.o(81073);
            return false;
        }

        if(DataUtils.isBlockedVideo(current)){
            AppMethodBeat.o(81073);
            return false;
        }
        AppMethodBeat.o(81073);
        return true;
    }

    /**
     * Requires a current video that is not a preview and whose tv id equals its album id;
     * TextUtils.equals also treats two null ids as equal.
     */
    public static boolean isMeetFilmJumpContinuousPlayCondition(OverlayContext overlayContext) {
        AppMethodBeat.i(81075);
        IVideo iVideo = overlayContext.getVideoProvider().getCurrent();
        boolean isMeet = !iVideo.isPreview() && TextUtils.equals(iVideo.getTvId(), iVideo.getAlbumId());
        LogUtils.d("Player/recommend/AIRecommendUtils", "isMeetFilmJumpContinuousPlayCondition isMeet = ", isMeet);
        AppMethodBeat.o(81075);
        return isMeet;
    }

    /**
     * The last-episode branch also needs a non-empty episode list from the playlist model, while
     * the related branch does not.
     */
    public static boolean isMeetEpisodeJumpContinuousPlayCondition(OverlayContext overlayContext) {
        AppMethodBeat.i(81077);
        List<IVideo> episodeVideos = overlayContext.getDataModel(PlaylistDataModel.class).getEpisodeVideos();
        if(isLastEpisodeVideo(overlayContext) && !ListUtils.isEmpty(episodeVideos)){
            LogUtils.d("Player/recommend/AIRecommendUtils", "isMeetEpsiodeJumpContinuousPlayCondition is episode last video");
            AppMethodBeat.o(81077);
            return true;
        }
        if(isLastRelatedVideo(overlayContext)){
            LogUtils.d("Player/recommend/AIRecommendUtils", "isMeetEpsiodeJumpContinuousPlayCondition is episode releated last video");
            AppMethodBeat.o(81077);
            return true;
        }

        LogUtils.d("Player/recommend/AIRecommendUtils", "isMeetEpsiodeJumpContinuousPlayCondition is episode releated last video");
        AppMethodBeat.o(81077);
        return false;
    }

    /**
     * Unlike the episode check, the last-episode branch here needs no episode list; a last trailer
     * also qualifies.
     */
    public static boolean isMeetVarietyJumpContinuousPlayCondition(OverlayContext overlayContext) {
        AppMethodBeat.i(81079);
        if(isLastEpisodeVideo(overlayContext)){
            LogUtils.d("Player/recommend/AIRecommendUtils", "isCanJumpAIRecommendWhenCompleted is variety episode last video");
            AppMethodBeat.o(81079);
            return true;
        }
        if(isLastTrailerVideo(overlayContext)){
            LogUtils.d("Player/recommend/AIRecommendUtils", "isCanJumpAIRecommendWhenCompleted is variety trailer last video");
            AppMethodBeat.o(81079);
            return true;
        }
        AppMethodBeat.o(81079);
        return false;
    }

    /**
     * Both current and next must be non-null here. It is true when an EPISODE current that is not
     * a preview is followed by a video from any other source.
     */
    public static boolean isLastEpisodeVideo(OverlayContext overlayContext) {
        AppMethodBeat.i(81081);
        IVideo current = overlayContext.getVideoProvider().getCurrent();
        IVideo next = overlayContext.getVideoProvider().getNext();
        if(current.getVideoSource() == VideoSource.EPISODE
                && next.getVideoSource() != VideoSource.EPISODE
                && !current.isPreview()){
            LogUtils.d("Player/recommend/AIRecommendUtils", "isLastEpisodeVideo is episode last video");
            AppMethodBeat.o(81081);
            return true;
        }

        AppMethodBeat.o(81081);
        return false;
    }

    /**
     * True when a TRAILER current is followed by a video from neither the EPISODE nor the TRAILER
     * source; a next EPISODE video, for example, gives false.
     */
    public static boolean isLastTrailerVideo(OverlayContext overlayContext) {
        AppMethodBeat.i(81083);
        IVideo current = overlayContext.getVideoProvider().getCurrent();
        IVideo next = overlayContext.getVideoProvider().getNext();
        if(current.getVideoSource() == VideoSource.TRAILER
            && next.getVideoSource() != VideoSource.EPISODE
                && next.getVideoSource() != VideoSource.TRAILER){
            LogUtils.d("Player/recommend/AIRecommendUtils", "isLastTrailerVideo is episode releated last video");
            AppMethodBeat.o(81083);
            return true;
        }

        AppMethodBeat.o(81083);
        return false;
    }

    /**
     * True when a RELATED current is followed by a video from any other source.
     */
    public static boolean isLastRelatedVideo(OverlayContext overlayContext) {
        AppMethodBeat.i(81084);
        IVideo current = overlayContext.getVideoProvider().getCurrent();
        IVideo next = overlayContext.getVideoProvider().getNext();
        if(current.getVideoSource() == VideoSource.RELATED
            && next.getVideoSource() != VideoSource.RELATED){
            LogUtils.d("Player/recommend/AIRecommendUtils", "isLastRelatedVideo is episode releated last video");
            AppMethodBeat.o(81084);
            return true;
        }

        AppMethodBeat.o(81084);
        return false;
    }

    /**
     * Super playlist entries come first, followed by the playlist model's recommendations; if
     * either list is empty, the other is used alone.
     */
    public static AIRecommendData buildAIRecommendData(OverlayContext overlayContext){
        AppMethodBeat.i(81085);
        List<IVideo> data = null;
        List<IVideo> superList = overlayContext.getVideoProvider().getPlaylist(VideoSource.SUPER);
        List<IVideo> playList = overlayContext.getDataModel(PlaylistDataModel.class).getRecommendations();
        if(!ListUtils.isEmpty(playList)){
            if(!ListUtils.isEmpty(superList)){
                superList.addAll(playList);
                data = superList;
            } else {
                data = playList;
            }
        } else {
            data = superList;
        }

        // Fewer than four videos yields null. For example, 2 super entries and 1 recommendation
        // give null, while 3 and 1 build the data.
        if (ListUtils.isEmpty(data) || data.size() < 4) {
            AppMethodBeat.o(81085);
            return null;
        }
        AIRecommendData aiRecommendData = new AIRecommendData();
        aiRecommendData.recVideos = new ArrayList<AIRecommendVideoListResult.RecomVideo>();
        aiRecommendData.mRecommendVideoList = new ArrayList<AIRecommendData.RecommendVideo>();

        // Both output lists are filled at the same index, so recVideos.get(i) and
        // mRecommendVideoList.get(i) describe the same video.
        for (int i = 0; i < data.size(); i++) {
            AIRecommendVideoListResult.RecomVideo recomVideo = new AIRecommendVideoListResult.RecomVideo();
            recomVideo.epg = data.get(i).getAlbum().ePGData;
            aiRecommendData.recVideos.add(recomVideo);

            AIRecommendData.RecommendVideo recommendVideo = new AIRecommendData.RecommendVideo();
            recommendVideo.mFeatureVideo = data.get(i);
            aiRecommendData.mRecommendVideoList.add(recommendVideo);
        }
        AppMethodBeat.o(81085);
        return aiRecommendData;
    }

    /**
     * Reads the dynamic config string as a JSON object keyed by the duration's decimal text, so 30
     * reads key "30" and parses its value with a default of 0. Any exception, such as an
     * unparsable config string, also yields 0.
     */
    public static int getRecommendGrassExitValue(int videoDuration){
        AppMethodBeat.i(81089);
        String recomCtrlStr = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getRecommendGrassExit();
        int value = 0;
        try {
            JSONObject grassObject = new JSONObject(recomCtrlStr);
            value = StringUtils.parse(grassObject.optString( "" + videoDuration), 0);
        } catch (Exception e){}
        AppMethodBeat.o(81089);
        return value;
    }

    private static boolean isPreferredChannel(long channelId) {
        return (channelId == 1L) ||
                channelId == 2L ||
                channelId == 6L;
    }

    /**
     * The threshold is inclusive: 15000 returns true and 14999 returns false.
     */
    public static boolean isAboveThreshold(int videoDuration) {
        return videoDuration >= 15000;
    }
}
