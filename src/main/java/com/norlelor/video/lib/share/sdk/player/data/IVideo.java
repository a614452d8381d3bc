/*
 * Describes one playable video as the player sees it: album and episode identity, live broadcast
 * timing, preview and VIP rights, star points and playback position. It extends IMedia and
 * re-declares several IMedia accessors, so the same object can be passed wherever an IMedia is
 * expected. State goes in through single-field setters or through methods that take a whole Album
 * or ApiResultVideoInfo, and it is read back through the getters. An int-keyed set of values holds
 * extra data that has no accessor of its own.
 */
package com.norlelor.video.lib.share.sdk.player.data;

import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.IStarValuePoint;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv2.model.Cast;
import com.norlelor.tvapi.type.AlbumType;
import com.norlelor.tvapi.type.ContentType;
import com.norlelor.tvapi.vrs.result.ApiResultVideoInfo;
import com.norlelor.video.lib.share.basetools.VideoKind;
import com.norlelor.video.lib.share.data.ContentTypeV2;
import com.norlelor.video.lib.share.sdk.player.VideoSource;

import java.util.List;
import java.util.Map;

public interface IVideo extends IMedia {
    /**
     * copyFrom and updatePlayHistory return void, so any effect lands on this instance. cloneVideo
     * returns a copy (clone() under its other name).
     */
    default IVideo cloneVideo() {
        return clone();
    }

    /**
     * copyFrom, setAlbum and updatePlayHistory each take an Album and updatePushInfo takes an
     * ApiResultVideoInfo, so they work from a whole source object; every other setter changes one
     * field.
     */
    void copyFrom(Album album);

    boolean equalAlbumId(IVideo video);

    boolean equalVideo(IVideo video);

    String getAccurateFstFrmCover();

    long getAccurateStartPoint();

    Album getAlbum();

    @Override
    String getAlbumId();

    String getAlbumName();

    String getAlbumPic();

    String getAlbumSubName();

    AlbumType getAlbumType();

    Cast getCast();

    @Override
    int getChannelId();

    String getClipTitle();

    ContentType getContentType();

    ContentTypeV2 getContentTypeV2();

    IStarValuePoint getCurrentStar();

    String getDataSourceType();

    String getDirector();

    /**
     * Times come in two widths: end, header, tail, preview and play time are int, while the live
     * start and end times, the accurate start point and the video play time are long. This
     * interface fixes no unit, so callers must use the one the implementation stores.
     */
    int getEndTime();

    String getEventId();

    String getExtraImageUrl();

    /**
     * The feature-album and feature-episode getters and their setters are deprecated as a group,
     * and each holds a whole other IVideo rather than a plain value.
     */
    @Deprecated
    IVideo getFeatureAlbumVideoData();

    @Deprecated
    IVideo getFeatureEpisodeVideoData();

    String getFocus();

    String getForecastTvId();

    String getFstFrmCover();

    int getHeaderTime();

    String getIssueTime();

    VideoKind getKind();

    @Override
    String getLiveChannelId();

    long getLiveEndTime();

    String getLiveNumber();

    String getLiveProgramId();

    long getLiveStartTime();

    long getLiveTimeShiftMaxReviewMs();

    String getMainActor();

    int getPlayOrder();

    int getPlayTime();

    /**
     * The playlist reference is typed Object, so a caller must cast it back to whatever type was
     * passed to setPlaylistRef.
     */
    Object getPlaylistRef();

    int getPreviewTime();

    int getPreviewType();

    String getShortName();

    String getSourceCode();

    List<IStarValuePoint> getStarList();

    int getTailTime();

    int getTvCount();

    @Override
    String getTvId();

    String getTvName();

    int getTvSets();

    /**
     * getValue, setValue and removeValue work on Object values keyed by int, for data without its
     * own accessor; values come back untyped and need a cast.
     */
    Object getValue(int key);

    @Override
    String getVid();

    String getVideoDataSource();

    long getVideoPlayTime();

    VideoSource getVideoSource();

    int getVipType();

    boolean hasPlayFinishedFromHistory();

    boolean is3d();

    boolean isExclusive();

    boolean isFromSingleVideoLoop();

    @Override
    boolean isLive();

    boolean isLiveNeedRights();

    boolean isLiveShowWatermark();

    boolean isLiveTimeShiftVideo();

    boolean isLiveTrailer();

    boolean isMultiScene();

    boolean isPreview();

    boolean isSeries();

    boolean isSourceType();

    boolean isStartPlayWithHistory();

    boolean isSupportLiveTimeShift();

    boolean isTvSeries();

    @Override
    boolean isVip();

    boolean isVipAuthorized();

    Object removeValue(int key);

    void setAccurateStartPoint(long startPoint);

    void setAlbum(Album album);

    void setAlbumDetailPic(String albumDetailPic);

    @Override
    void setAlbumId(String albumId);

    void setAlbumName(String albumName);

    void setCast(Cast cast);

    @Override
    void setChannelId(int channelId);

    void setClipTitle(String clipTitle);

    void setCurrentStar(IStarValuePoint star);

    void setDataSourceType(String dataSourceType);

    void setExtraImageUrl(String extraImageUrl);

    @Deprecated
    void setFeatureAlbumVideoData(IVideo video);

    @Deprecated
    void setFeatureEpisodeVideoData(IVideo video);

    void setFocus(String focus);

    void setForecastTvId(String forecastTvId);

    void setFromSingleVideoLoop(boolean fromSingleVideoLoop);

    void setHeaderTime(int headerTime);

    @Override
    void setIsLive(boolean isLive);

    void setIsLiveTrailer(boolean isLiveTrailer);

    void setIsPreview(boolean isPreview);

    void setLiveEndTime(long liveEndTime);

    void setLiveNeedRights(boolean liveNeedRights);

    void setLiveStartTime(long liveStartTime);

    void setPlayOrder(int playOrder);

    void setPlaylistRef(Object playlistRef);

    void setPreviewTime(int previewTime);

    void setPreviewType(int previewType);

    void setShortName(String shortName);

    void setSourceCode(String sourceCode);

    void setStarList(List<IStarValuePoint> starList);

    void setStartPlayWithHistory(boolean startPlayWithHistory);

    void setTailTime(int tailTime);

    void setTvCount(int tvCount);

    @Override
    void setTvId(String tvId);

    void setValue(int key, Object value);

    @Override
    void setVid(String vid);

    void setVideoPlayTime(long videoPlayTime);

    void setVideoSource(VideoSource videoSource);

    void setVip(boolean isVip);

    void setVipAuthorized(boolean vipAuthorized);

    String toLiveStringBrief();

    String toPbStringBrief();

    String toStringFull();

    void updatePlayHistory(Album album);

    void updatePushInfo(ApiResultVideoInfo videoInfo);

    /**
     * Re-declaring clone with an IVideo return type makes it public and typed, so each
     * implementing class must override Object's protected clone with a public one.
     */
    IVideo clone();

    void setDirectUrl(String url);

    void setDrmType(int drmType);

    void setIsVip(boolean isVip);

    void setLiveProgramId(String programId);

    void setLiveChannelId(String channelId);

    /**
     * setExtra takes a String-keyed map, apart from the int-keyed values above.
     */
    void setExtra(Map<String, Object> extra);

    void setLiveType(int liveType);

    void setMediaType(int type);

    void setPlayLength(long len);

    int getResourceType();

    void setResourceType(int resourceType);

    void setInteractType(int interactType);

    void enableQuickWatchOnStarted(boolean enableQuickWatch);

    boolean isQuickWatchEnabledOnStarted();

    boolean isImax();

    void setMediaSource(int mediaSource);
}
