/*
 * Wraps a single Album and serves it through IVideo to the player. Most getters read the wrapped
 * album directly. A few derived values (display name, VIP flag, short name, V2 content type, IMAX
 * flag, album type) are cached by updateMVar and must be recomputed whenever the album is
 * replaced, copied or cloned. Play time and length are kept in the album in seconds and exposed
 * here in milliseconds, with non-positive values passed through as markers. Play history and push
 * data are merged into the same album object, and star info is guarded by its own lock.
 */
package com.norlelor.video.app.player.base.data.provider.video;

import android.text.TextUtils;
import android.util.SparseArray;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.IStarValuePoint;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv2.model.Cast;
import com.norlelor.tvapi.type.AlbumType;
import com.norlelor.tvapi.type.ContentType;
import com.norlelor.tvapi.vrs.result.ApiResultVideoInfo;
import com.norlelor.video.app.player.base.data.DataValidator;
import com.norlelor.video.app.player.common.settings.PlayerSettingConfig;
import com.norlelor.video.app.player.external.feature.PlayerSdkImpl;
import com.norlelor.video.app.player.utils.PlayerUtils;
import com.norlelor.video.app.player.utils.PlayerUtils2;
import com.norlelor.video.app.player.utils.StringArrayUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.basetools.VideoKind;
import com.norlelor.video.lib.share.data.ContentTypeV2;
import com.norlelor.video.lib.share.detail.utils.AlbumUtils2;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.utils.ContentTypeV2Utils;
import com.norlelor.video.lib.share.utils.DataUtils;
import com.norlelor.video.lib.share.utils.TimeFormatUtils;
import com.norlelor.video.player.corner.SeriesUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * video data encapsulation
 */
public class VideoItem implements IVideo, Serializable, Cloneable {
    private static final long	serialVersionUID		= -3151368508101331361L;
    /**
     * Field initializers run before the constructor body, so mAlbum is still null here and
     * hashCode() falls back to the identity hash. This tag is copied as-is by clone and kept
     * through serialization, so a clone logs under the original's tag.
     */
    private String			TAG						= "Player/data/VideoItem@" + Integer.toHexString(hashCode());

    /**
     * Held by reference, not copied, so every setter that writes into it also changes the Album
     * the caller passed in.
     */
    private Album			mAlbum;
    /**
     * Cached from getAlbumSubName by updateMVar; setAlbumName and updatePushInfo also overwrite
     * it, and the next updateMVar replaces their value.
     */
    private String			mAlbumName;
    /**
     * Derived by updateMVar from the album's V2 content type, old content type and channel id
     * together; updatePushInfo does not refresh it.
     */
    private ContentTypeV2	mContentTypeV2;
    private String			mFocus;
    private String			mExtraImageUrl;
    private boolean			mIsLiveTrailer;
    private boolean			mIsVipAuthorized;
    /**
     * Cached copy of album.getType(); getKind reads the album's raw type field instead and uses
     * this only in its log line.
     */
    private AlbumType		mAlbumType;
    private int				mTailTime;
    /**
     * Kept in the caller's unit; setHeaderTime also stores it divided by 1000 into
     * album.startTime, so 90500 gives startTime 90.
     */
    private int				mHeaderTime;
    /**
     * Used by getEndTime only while mIsPreview is true and this value is above zero.
     */
    private int				mPreviewTime;
    private int             mPreviewType;
    private boolean			mIsPreview;
    /**
     * Recomputed by updateMVar from single-pay, account-VIP or coupon flags, but updatePushInfo
     * sets it from isPurchase alone, so the last of these calls decides the value.
     */
    private boolean			mIsVip;
    private String mDirectUrl;
    private boolean			mFromSingleVideoLoop	= false;
    private String			mShortName;
    /**
     * Set to true by updatePlayHistory when the local play time was unset and the history value
     * was taken; setStartPlayWithHistory can override it.
     */
    private boolean			mStartPlayWithHistory;
    private boolean			mIsImax;

    /**
     * Starts as the shared empty reference so getPlaylistRef and toStringFull can call get()
     * without a null check; being weak, it does not keep the playlist alive.
     */
    private transient WeakReference<Object> mPlaylistRef = NULL_PLAYLIST_REF;

    private boolean isQuickWatchEnabledOnStarted;
    private VideoSource mVideoSource = VideoSource.UNKNOWN;

    private int				mMediaSource			= 0;

    private int				mResourceType			= 0;

    private boolean			mHasFinishedFromHistory;							// history shows playback finished

    /**
     * Guards only the two star fields below; getters hand back the stored list reference itself,
     * so the lock covers the swap, not later reads of the list's contents.
     */
    private final Object	mStarInfoLock			= new Object();
    private IStarValuePoint	mCurrentStar;
    private List<IStarValuePoint>	mStarList;

    /**
     * Nearly every getter dereferences mAlbum without checking it, so a null album is rejected up
     * front.
     */
    public VideoItem(Album album) {
        if (album == null) {
            throw new IllegalArgumentException("IllegalArgument album=null");
        }
        initVideoItem(album);
    }

    private void initVideoItem(Album album) {
        mAlbum = album;
        mAlbumType = album.getType();
        updateMVar(album);
    }

    /**
     * update play history
     */
    @Override
    public void updatePlayHistory(Album histotyAlbum) {
        LogUtils.d(TAG, "updateVrsPlayHistory() begin local:", PlayerUtils2.albumToString(mAlbum));
        LogUtils.d(TAG, "updateVrsPlayHistory() from:", PlayerUtils2.albumToString(histotyAlbum));
        // A merge happens only when the history album names the same qpId; a matching qpId with a
        // different tvQid is logged and nothing is copied.
        if(histotyAlbum != null && histotyAlbum.qpId != null && histotyAlbum.qpId.equals(mAlbum.qpId)) {
            if(!StringArrayUtils.isSameString(mAlbum.tvQid, histotyAlbum.tvQid)) {
                LogUtils.d(TAG, "updateVrsPlayHistory(): tvid not same");
            } else {
                // Episode order is taken from history only for series; for other kinds the local
                // order stays.
                if(isTvSeries()) {
                    mAlbum.order = histotyAlbum.order;
                }

                // A blank history vid is ignored so it cannot wipe out a valid local one.
                if(!StringArrayUtils.isBlankArray(new String[]{histotyAlbum.vid})) {
                    mAlbum.vid = histotyAlbum.vid;
                }

                // Local playTime below zero means no start point was given, so the history
                // position is used, e.g. local -1 and history 300 gives playTime 300 and marks the
                // start as coming from history.
                if(mAlbum.playTime < 0) {
                    mAlbum.playTime = histotyAlbum.playTime;
                    mStartPlayWithHistory = true;
                }

                // Zero is rewritten to -1 so getVideoPlayTime and getStartPosition treat it as
                // unset. Example: local -1, history 0 copies 0, then this step turns it into -1.
                if(mAlbum.playTime == 0) {
                    mAlbum.playTime = -1;
                }

                // A history play time of 0 is read as a finished playback and recorded for
                // hasPlayFinishedFromHistory, whatever the local value was.
                if (histotyAlbum.playTime == 0) {
                    mHasFinishedFromHistory = true;
                }

                mAlbum.ieType = histotyAlbum.ieType;
            }
            LogUtils.d(TAG, "updateVrsPlayHistory() end local:", PlayerUtils2.albumToString(mAlbum));
        } else {
            LogUtils.e(TAG, "updateVrsPlayHistory() info not right");
            // When history is missing or belongs to another album, a series falls back to its
            // first episode.
            if(isTvSeries()) {
                mAlbum.order = 1;
            }
        }
    }

    /**
     * get original album
     */
    @Override
    public Album getAlbum() {
        return mAlbum;
    }

    /**
     * get vrs channel id
     */
    @Override
    public int getChannelId() {
        return mAlbum.chnId;
    }

    @Override
    public ContentType getContentType() {
        return mAlbum.getContentType();
    }

    @Override
    public ContentTypeV2 getContentTypeV2() {
        return mContentTypeV2;
    }

    /**
     * get vrs album id
     */
    @Override
    public String getAlbumId() {
        return mAlbum.qpId;
    }

    /**
     * get album name
     *
     * @return formatting name
     */
    @Override
    public String getAlbumName() {
        return mAlbumName;
    }

    /**
     * get Vrs Picture.
     */
    @Override
    public String getAlbumPic() {
        return mAlbum.pic;
    }

    /**
     * get Vrs release time
     */
    @Override
    public String getIssueTime() {
        return mAlbum.time;
    }

    /**
     * get Vrs play length
     */
    @Override
    public long getPlayLength() {
        // The album length is a string; a string that cannot be parsed yields -1, and a positive
        // value is treated as seconds, so "125" returns 125000.
        long len = PlayerUtils2.parseLongSafe(mAlbum.len, -1);
        if(len > 0) {
            len *= 1000;
        }
        return len;
    }

    /**
     * get Vrs Set number
     */
    @Override
    public int getTvSets() {
        return mAlbum.tvsets;
    }

    /**
     * get Vrs Count number
     */
    @Override
    public int getTvCount() {
        return mAlbum.tvCount;
    }

    @Override
    public void setTvCount(int count) {
        mAlbum.tvCount = count;
    }

    /**
     * get VRS source code
     */
    @Override
    public String getSourceCode() {
        return mAlbum.sourceCode;
    }

    @Override
    public boolean isSourceType() {
        return mAlbum.isSourceType();
    }

    /**
     * get VRS video tv id
     */
    @Override
    public String getTvId() {
        return mAlbum.tvQid;
    }

    /**
     * get VRS video v id
     */
    @Override
    public String getVid() {
        return mAlbum.vid;
    }

    /**
     * get if the vrs video is 3D
     */
    @Override
    public boolean is3d() {
        return mAlbum.is3D();
    }

    @Override
    public boolean isTvSeries() {
        return SeriesUtils.isSeries(mAlbum);
    }

    /**
     * Gets play order in series
     */
    @Override
    public int getPlayOrder() {
        return SeriesUtils.getOrder(mAlbum);
    }

    /**
     * get VRS last played time
     */
    @Override
    public long getVideoPlayTime() {
        //从History中取的Album playTime单位是秒
        long ret = mAlbum.playTime;
        // Only positive values are scaled, so 0 and -1 reach callers unchanged and keep their
        // meaning as markers.
        if(ret > 0) {
            ret *= 1000;
        }
        return ret;
    }

    /**
     * get the direct url
     */
    @Override
    public String getDirectUrl() {
        return mDirectUrl;
    }

    @Override
    public String getEventId() {
        return mAlbum.eventId;
    }

    @Override
    public boolean isExclusive() {
        return mAlbum.isExclusivePlay();
    }

    @Override
    public boolean isVip() {
        return mIsVip;
    }

    @Override
    public void setVip(boolean vip) {
        LogUtils.d(TAG, "setVip ", vip);
        mIsVip = vip;
    }

    @Override
    public boolean isPreview() {
        return mIsPreview;
    }

    /**
     * get previewTime
     */
    @Override
    public int getPreviewTime() {
        return mPreviewTime;
    }

    /**
     * get preview type
     */
    @Override
    public int getPreviewType() {
        return mPreviewType;
    }

    /**
     * get tailTime
     */
    @Override
    public int getTailTime() {
        return mTailTime;
    }

    /**
     * get header time
     */
    @Override
    public int getHeaderTime() {
        return mHeaderTime;
    }

    @Override
    public boolean isStartPlayWithHistory() {
        return mStartPlayWithHistory;
    }

    @Override
    public void setStartPlayWithHistory(boolean startPlayWithHistory) {
        mStartPlayWithHistory = startPlayWithHistory;
    }

    /**
     * get tv name
     */
    @Override
    public String getTvName() {
        return mAlbum.tvName;
    }

    @Override
    public void setVideoPlayTime(long playtime) {
        LogUtils.d(TAG, "setVideoPlayTime(" + playtime + ")");
        // Inverse of getVideoPlayTime: positive milliseconds are truncated to whole seconds (1500
        // stores 1), while 0 and negative markers are stored unchanged.
        mAlbum.playTime = (int)(playtime > 0 ? (playtime / 1000) : playtime);
    }

    @Override
    public void setDirectUrl(String url) {
        mDirectUrl = url;
    }

    @Override
    public void setPlayOrder(int order) {
        // Non-series items have no episode order, so the call is ignored for them.
        if(isTvSeries()) {
            mAlbum.order = order;
        }
    }

    @Override
    public void setChannelId(int channelId) {
        LogUtils.d(TAG, "setVrsChannelId(" + channelId + ")");
        mAlbum.chnId = channelId;
    }

    @Override
    public void setSourceCode(String sourceCode) {
        LogUtils.d(TAG, "setSourceCode = " + sourceCode);
        mAlbum.sourceCode = sourceCode;
    }

    /**
     * copy all data
     */
    @Override
    public void copyFrom(Album album) {
        LogUtils.d(TAG, ">>copyFrom");
        // Fields are copied into the existing album object instead of replacing mAlbum, so anyone
        // holding that Album sees the change; the caches are then rebuilt from the source album.
        VideoUtils.copyAlbumFields(mAlbum, album);
        updateMVar(album);
        LogUtils.d(TAG, "<<copyFrom");
    }

    /**
     * Call this after every change of album object; it also overwrites values set earlier through
     * setVip, setAlbumName or setShortName.
     */
    private void updateMVar(Album album) {
        mAlbumType = album.getType();
        mAlbumName = album.getAlbumSubName();
        mIsVip = album.isSinglePay() || album.isVipForAccount() || album.isCoupon();
        mShortName = album.shortName;
        mContentTypeV2 = ContentTypeV2Utils.getContentTypeV2(album.contentTypeV2, album.contentType, album.chnId);
        mIsImax = AlbumUtils2.isImax(album);
    }

    @Override
    public boolean equals(Object obj) {
        // Two items match only when qpId, tvQid and vid are each equal or both null and the
        // accurate start points are equal; the non-short-circuit & evaluates every comparison so
        // the log line has all of them.
        boolean ret = false;
        if(!(obj instanceof VideoItem)) {
            return ret;
        }

        VideoItem item = (VideoItem) obj;
        // With a null album the result stays false, even when an item is compared with itself.
        if(mAlbum != null) {
            ret = (mAlbum.qpId == null && item.getAlbumId() == null)
                    || (mAlbum.qpId != null && mAlbum.qpId.equals(item.getAlbumId()));

            ret = ret
                    & ((mAlbum.tvQid == null && item.getTvId() == null) || (mAlbum.tvQid != null && mAlbum.tvQid
                    .equals(item.getTvId())));

            ret = ret
                    & ((mAlbum.vid == null && item.getVid() == null) || (mAlbum.vid != null && mAlbum.vid
                    .equals(item.getVid())));
            ret = ret & (mAccurateStartPoint == item.mAccurateStartPoint);
            LogUtils.d(TAG, "equals: ", mAlbum.qpId, ":", item.getAlbumId(), ", ", mAlbum.tvQid, ":", item.getTvId(),
                    ", ", mAlbum.vid, ":", item.getVid(), ", result=", ret);
        }
        return ret;
    }

    @Override
    public int hashCode() {
        if(mAlbum == null) {
            return super.hashCode();
        }
        // Built from the same four values that equals compares, so equal items hash alike;
        // changing any of them changes the hash of an item already stored in a hash-based
        // collection.
        int result = mAlbum.qpId != null ? mAlbum.qpId.hashCode() : 0;
        result = 31 * result + (mAlbum.tvQid != null ? mAlbum.tvQid.hashCode() : 0);
        result = 31 * result + (mAlbum.vid != null ? mAlbum.vid.hashCode() : 0);
        // Folds the long start point into an int the same way Long.hashCode does.
        result = 31 * result + (int) (mAccurateStartPoint ^ (mAccurateStartPoint >>> 32));
        return result;
    }

    @Override
    public boolean equalAlbumId(IVideo other) {
        // A null local qpId is never equal, even when the other qpId is also null.
        boolean ret = (other != null
                && mAlbum.qpId != null
                && mAlbum.qpId.equals(other.getAlbumId()));
        LogUtils.d(TAG, "equalAlbumId() return " + ret + ", me=" + mAlbum.qpId + ", in=" + (other != null ? other.getAlbumId() : "NULL"));
        return ret;
    }

    @Override
    public boolean equalVideo(IVideo other) {
        // Matches on tvQid only, ignoring qpId and vid; a null local tvQid never matches.
        return (other != null
                && mAlbum.tvQid != null
                && mAlbum.tvQid.equals(other.getTvId()));
    }

    /**
     * whether this is a live trailer
     */
    @Override
    public boolean isLiveTrailer() {
        return mIsLiveTrailer;
    }

    /**
     * set trailer flag
     */
    @Override
    public void setIsLiveTrailer(boolean value) {
        mIsLiveTrailer = value;
    }

    @Override
    public void setIsPreview(boolean isPerview) {
        LogUtils.d(TAG, "setIsPreview(" + isPerview + ")");
        mIsPreview = isPerview;
    }

    @Override
    public void setPreviewTime(int previewTime) {
        LogUtils.d(TAG, "setPreviewTime(" + previewTime + ")");
        mPreviewTime = previewTime;
    }

    @Override
    public void setPreviewType(int previewType) {
        LogUtils.d(TAG, "setPreviewType(" + previewType + ")");
        mPreviewType = previewType;
    }

    @Override
    public void setHeaderTime(int headerTime) {
        LogUtils.d(TAG, "setHeaderTime(" + headerTime + ")");
        mHeaderTime = headerTime;
        mAlbum.startTime = headerTime / 1000;
    }

    @Override
    public void setTailTime(int tailTime) {
        LogUtils.d(TAG, "setTailTime(" + tailTime + ")");
        mTailTime = tailTime;
        mAlbum.endTime = tailTime / 1000;
    }

    @Override
    public void setAlbumName(String albumName) {
        mAlbum.name = albumName;
        mAlbumName = albumName;
    }

    @Override
    public void setTvId(String id) {
        mAlbum.tvQid = id;
    }

    /**
     * get end position, limited by preview time and, when skipping, by tail time
     */
    @Override
    public int getEndTime() {
        // Combines the preview limit with the tail limit and returns whichever ends playback
        // first, or -1 when neither applies.
        boolean isSkipHeaderAndTail = PlayerSettingConfig.isSkipVideoHeaderAndTail();

        boolean isPreview = isPreview();
        int previewtime = getPreviewTime();
        int time = -1;
        // Example: a preview with previewTime 360000 starts at 360000; with skipping on and
        // tailTime 300000, the earlier tail wins and 300000 is returned.
        if(isPreview && previewtime > 0) {
            time = previewtime;
        }

        int tailTime = getTailTime();
        // The tail is used only when the user setting to skip header and tail is on; it replaces
        // the preview time when it is earlier or when no preview limit was found.
        if(isSkipHeaderAndTail && tailTime > 0) {
            if((time > 0 && time > tailTime)
                    || time == -1) {
                time = tailTime;
            }
        }

        LogUtils.d(TAG, "getEndTime() skip=", isSkipHeaderAndTail, ", preview=", isPreview, ", tailer=", tailTime, ", previewTime=", previewtime, " return ", time);
        return time;
    }

    @Override
    public IVideo clone() {
        // super.clone copies every field shallowly; the steps after it give the clone its own
        // album and value map, while extras, star info, feature videos and the playlist reference
        // stay shared.
        LogUtils.d(TAG, "VideoItem clone! ");

        IVideo video = null;
        try {
            // Object.clone throws CloneNotSupportedException only for classes that are not
            // Cloneable, so the null result in the catch branch is reached only in that case.
            video = (VideoItem)super.clone();
            ((VideoItem)video).mAlbum = mAlbum.copy();
            ((VideoItem)video).updateMVar(mAlbum);
            ((VideoItem)video).mValueMap = mValueMap.clone();
            // The vid map is transient and may be null, so it is cloned only when present.
            if(mVrsVidMap != null) {
                ((VideoItem)video).mVrsVidMap = mVrsVidMap.clone();
            }

            ((VideoItem)video).mClipTitle = mClipTitle;
            ((VideoItem)video).mAccurateStartPoint = mAccurateStartPoint;
        } catch(CloneNotSupportedException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return video;
    }

    /**
     * Returns the common prefix without the closing brace so that toString and toStringFull can
     * add their own fields and close it. The hex value comes from the overridden hashCode, so
     * equal items print the same value.
     */
    private StringBuffer getBriefStringBuilder() {
        StringBuffer result = new StringBuffer();
        result.append("VideoItem@").append(Integer.toHexString(hashCode()));
        result.append("{");
        result.append("qpId=").append(mAlbum.qpId);
        result.append(", tvQid=").append(mAlbum.tvQid);
        result.append(", positiveId=").append(mAlbum.positiveId);
        result.append(", liveChannelId=").append(mAlbum.live_channelId);

        result.append(", VideoSource=").append(mVideoSource);
        result.append(", getType=").append(mAlbum.getType());
        result.append(", tvName=").append(mAlbum.tvName);
        result.append(", albumName=").append(getAlbumName());
        result.append(", tvPic=").append(mAlbum.tvPic);
        result.append(", pic=").append(mAlbum.pic);

        result.append(", isSeries=").append(mAlbum.isSeries());
        result.append(", isSourceType=").append(mAlbum.isSourceType());
        result.append(", channelId=").append(mAlbum.chnId);
        result.append(", albumChnId=").append(mAlbum.albumChnId);
        // The raw V2 content type and the derived one are appended back to back with no separator.
        result.append(", contentTypeV2=").append(mAlbum.contentTypeV2).append(mContentTypeV2);
        result.append(", playOrder=").append(mAlbum.order);
        result.append(", tvCount=").append(mAlbum.tvCount);
        result.append(", tvSet=").append(mAlbum.tvsets);
        result.append(", isLive=").append(mAlbum.isLive);

        result.append(", isVip=").append(mIsVip);
        result.append(", isPreview=").append(mIsPreview);
        result.append(", playTime=").append(mAlbum.playTime);
        result.append(", DirectUrl=").append(mDirectUrl);
        result.append(", interactType=").append(mAlbum.interactType);
        result.append(", mIsImax=").append(mIsImax);

        return result;
    }

    @Override
    public String toString() {
        StringBuffer result = getBriefStringBuilder();
        result.append("}");
        return result.toString();
    }

    @Override
    public String toStringFull() {
        StringBuffer result = getBriefStringBuilder();
        result.append(", cormrk=").append(mAlbum.cormrk);
        result.append(", ieType=").append(mAlbum.ieType);
        result.append(", sourceCode=").append(mAlbum.sourceCode);
        result.append(", datasrc=").append(mAlbum.datasrc);

        result.append(", limitedFree=").append(mAlbum.limitedFree);
        result.append(", freeEndTime=").append(mAlbum.freeEndTime);

        result.append(", longVideoEpg=").append(mAlbum.longVideoEpg);
        result.append(", mFeatureEpisodeVideo=").append(mFeatureEpisodeVideo);
        result.append(", mFeatureAlbumVideo=").append(mFeatureAlbumVideo);
        result.append(", spEpgPositive=").append(mAlbum.spEpgPositive);
        result.append(", spEpgAlbum=").append(mAlbum.spEpgAlbum);
        result.append(", spEpgRelAlbum=").append(mAlbum.spEpgRelAlbum);
        result.append(", fstFrmCover=").append(mAlbum.fstFrmCov);
        result.append(", unlockable=").append(mAlbum.unlockable);
        result.append(", unlocked=").append(mAlbum.unlocked);

        result.append(", contentType=").append(mAlbum.getContentType()).append(mAlbum.contentType);
        result.append(", getAlbumSubName()=").append(mAlbum.getAlbumSubName());
        result.append(", isPurchase()=").append(mAlbum.isPurchase());
        result.append(", previewTime=").append(mPreviewTime);
        result.append(", isExclusive()=").append(mAlbum.isExclusivePlay());
        result.append(", issueTime=").append(mAlbum.time);
        result.append(", playCount=").append(mAlbum.pCount);
        result.append(", playLength=").append(mAlbum.len);
        result.append(", default definition=").append(mAlbum.vid);
        result.append(", channelName=").append(mAlbum.chnName);

        result.append(", startTime=").append(mAlbum.startTime);
        result.append(", endTime=").append(mAlbum.endTime);

        result.append(", headerTime=").append(mHeaderTime);
        result.append(", tailTime=").append(mTailTime);

        result.append(", isSinglePay=").append(mAlbum.isSinglePay());
        result.append(", isVipForAccount=").append(mAlbum.isVipForAccount());
        result.append(", vipType=").append(mAlbum.vipType);
        result.append(", epVipType=").append(mAlbum.epVipType);
        result.append(", isCoupon=").append(mAlbum.isCoupon());
        result.append(", hot=").append(mAlbum.hot);
        result.append(", hotSwitch=").append(mAlbum.hotSwitch);
        result.append(", vipCt=").append(mAlbum.vipCt);

        result.append(", recItemV2=").append(getAlbum().recItemV2);
        result.append(", attributes=").append(getAlbum().recAttributes);

        result.append(", drmType=").append(mAlbum.getDrmType());
        result.append(", albumPic2=").append(mAlbum.albumPic2);
        result.append(", isDisplayMark=").append(mAlbum.isDisplayMark);

        // Prints null once the playlist has been released or was never set.
        result.append(", playlistRef=").append(mPlaylistRef.get());

        result.append("}");
        return result.toString();
    }

    @Override
    public String toLiveStringBrief() {
        StringBuffer result = new StringBuffer();
        result.append("toLiveStringBrief : VideoItem@").append(Integer.toHexString(hashCode()));
        result.append("{");
        result.append("qpId=").append(mAlbum.qpId);
        result.append(", tvQid=").append(mAlbum.tvQid);

        result.append(", getType()=").append(mAlbum.getType());
        result.append(", albumName=").append(getAlbumName());
        result.append(", tvName=").append(mAlbum.tvName);

        result.append(", liveChannelId=").append(mAlbum.live_channelId);
        result.append(", program_id=").append(mAlbum.program_id);
        result.append(", liveNumber=").append(mAlbum.liveNumber);
        result.append(", showwatermark=").append(isLiveShowWatermark());
        result.append(", liveStartTime=").append(mAlbum.sliveTime);
        result.append(", liveEndTime=").append(mAlbum.eliveTime);
        // Live times are parsed from their strings before formatting; the raw values are printed
        // just above so a string that fails to parse still shows.
        result.append(", liveStartTimeFormat=").append(TimeFormatUtils.formatTime(StringArrayUtils.parseTimeMillis(mAlbum.sliveTime)));
        result.append(", liveEndTimeFormat=").append(TimeFormatUtils.formatTime(StringArrayUtils.parseTimeMillis(mAlbum.eliveTime)));
        result.append(", startPosition=").append(getStartPosition());
        result.append(", isLiveEnd=").append(DataUtils.isLiveEnd(mAlbum));
        // Calling this can cache the device time-shift check in mHwSupportTimeShift, so this log
        // method is not free of side effects.
        result.append(", isSupportLiveTimeShift=").append(isSupportLiveTimeShift());
        result.append(", live.maxReviewMs=").append(getLiveTimeShiftMaxReviewMs());
        result.append(", isReview=").append(mAlbum.isReview == 1);

        result.append(", isVip=").append(mIsVip);
        result.append(", vipType=").append(mAlbum.vipType);
        result.append(", epVipType=").append(mAlbum.epVipType);

        result.append(", channelId=").append(mAlbum.chnId);
        result.append(", isLive=").append(mAlbum.isLive);
        result.append(", mDirectUrl=").append(mDirectUrl);
        result.append(", interactType=").append(mAlbum.interactType);
        result.append(", isLiveTrailer=").append(isLiveTrailer());
        result.append(", isLiveVipShowTrailer=").append(isLiveNeedRights());
        result.append(", fstFrmCover=").append(mAlbum.fstFrmCov);
        result.append(", contentTypeV2=").append(mAlbum.contentTypeV2);
        result.append(", isDisplayMark=").append(mAlbum.isDisplayMark);
        result.append(", spEpgPositive=").append(mAlbum.spEpgPositive);
        result.append(", spEpgAlbum=").append(mAlbum.spEpgAlbum);
        result.append(", spEpgRelAlbum=").append(mAlbum.spEpgRelAlbum);
        result.append("}");
        return result.toString();
    }

    @Override
    public String toPbStringBrief() {
        StringBuffer result = new StringBuffer();
        result.append("toPbStringBrief VideoItem@").append(Integer.toHexString(hashCode()));
        result.append("{");
        result.append("qpId=").append(mAlbum.qpId);
        result.append(", tvQid=").append(mAlbum.tvQid);

        result.append(", getType()=").append(mAlbum.getType());
        result.append(", albumName=").append(getAlbumName());
        result.append(", tvName=").append(mAlbum.tvName);
        result.append(", channelId=").append(mAlbum.chnId);
        result.append(", isLive=").append(mAlbum.isLive);
        result.append(", liveChannelId=").append(mAlbum.live_channelId);
        result.append(", program_id=").append(mAlbum.program_id);
        result.append(", isFromSingleVideoLoop=").append(isFromSingleVideoLoop());
        result.append(", recItemV2=").append(getAlbum().recItemV2);
        result.append(", attributes=").append(getAlbum().recAttributes);
        result.append("}");
        return result.toString();
    }

    /**
     * check if live data
     */
    @Override
    public boolean isLive() {
        // Only the value 1 counts as live; 0 and any other number do not.
        return (mAlbum.isLive == 1);
    }

    /**
     * get live channel id
     */
    @Override
    public String getLiveChannelId() {
        return mAlbum.live_channelId;
    }

    /**
     * get live start time
     */
    @Override
    public long getLiveStartTime() {
        // A missing or unparsable start time yields -1.
        long liveStartTime = PlayerUtils2.parseLongSafe(mAlbum.sliveTime, -1);
        LogUtils.d(TAG, "getLiveStartTime: liveStartTime = ", liveStartTime);
        return liveStartTime;
    }

    @Override
    public void setLiveStartTime(long liveStartTime) {
        LogUtils.d(TAG, "setLiveStartTime: startTime = ", liveStartTime);
        // Stored as a decimal string so that getLiveStartTime can parse the same value back.
        mAlbum.sliveTime = Long.toString(liveStartTime);
    }

    /**
     * get focus
     */
    @Override
    public String getFocus() {
        return mFocus;
    }

    /**
     * set focus
     */
    @Override
    public void setFocus(String focus) {
        mFocus = focus;
    }

    /**
     * set album id
     */
    @Override
    public void setAlbumId(String albumId) {
        mAlbum.qpId = albumId;
    }

    /**
     * update self info by push data
     *
     * @param info push data
     */
    @Override
    public void updatePushInfo(ApiResultVideoInfo info) {
        // Push data without an album is ignored.
        if(info == null || info.getAlbum() == null) {
            LogUtils.e(TAG, "updatePushInfo: info|album is null");
            return;
        }
        LogUtils.d(TAG, "updatePushInfo: original mAlbum=", PlayerUtils2.albumToString(mAlbum));
        Album pushAlbum = info.getAlbum();
        LogUtils.d(TAG, "updatePushInfo: pushAlbum=", PlayerUtils2.albumToString(pushAlbum));
        // The tvQid, vid and qpId identifiers are filled from push data only when the local value
        // is invalid, while the other fields below are overwritten unconditionally.
        if(!DataValidator.isValidTvQid(mAlbum.tvQid)) {
            mAlbum.tvQid = pushAlbum.tvQid;
        }

        // VIP here follows the purchase flag alone, unlike the rule in updateMVar.
        mIsVip = pushAlbum.isPurchase();

        mAlbumName = pushAlbum.getAlbumSubName();
        mAlbum.tvName = pushAlbum.getAlbumSubTvName();
        // The description is cleared rather than copied from the push album.
        mAlbum.desc = null;

        if(!DataValidator.isValidVid(mAlbum.vid)) {
            // When neither the local nor the pushed vid is valid, a fixed constant is stored, so
            // the vid is never left null after this call.
            mAlbum.vid = DataValidator.isValidVid(pushAlbum.vid) ? pushAlbum.vid : "12345678912345678912345678912345";
        }

        mAlbum.isSeries = pushAlbum.isSeries;
        // updateMVar is not called here, so the cached V2 content type, IMAX flag and short name
        // keep their earlier values after the channel changes.
        mAlbum.chnId = pushAlbum.chnId;

        mAlbum.tvCount = pushAlbum.tvCount;
        mAlbum.is3D = pushAlbum.is3D;
        mAlbum.exclusive = pushAlbum.exclusive;

        mAlbum.isPurchase = pushAlbum.isPurchase;
        if(!DataValidator.isValidQpId(mAlbum.qpId)) {
            mAlbum.qpId = pushAlbum.qpId;
        }

        mAlbum.len = pushAlbum.len;
        mAlbum.sourceCode = pushAlbum.sourceCode;

        LogUtils.d(TAG, "updatePushInfo: updated mAlbum=", PlayerUtils2.albumToString(mAlbum));
    }

    /**
     * get album type
     */
    @Override
    public AlbumType getAlbumType() {
        return mAlbumType;
    }

    @Override
    public long getLiveEndTime() {
        long liveEndTime = PlayerUtils2.parseLongSafe(mAlbum.eliveTime, -1);
        return liveEndTime;
    }

    @Override
    public void setLiveEndTime(long liveEndTime) {
        mAlbum.eliveTime = Long.toString(liveEndTime);
    }

    /**
     * whether the live supports time shift; device support is queried once and cached
     */
    @Override
    public boolean isSupportLiveTimeShift() {
        // mHwSupportTimeShift is -1 until the first call, then fixed at 1 or 0; if the SDK is not
        // yet initialized then, 0 is cached and the device is never asked again.
        if (mHwSupportTimeShift == -1) {
            mHwSupportTimeShift = PlayerSdkImpl.getInstance().isInitialized()
                    && PlayerSdkImpl.getInstance().isSupportTimeShift() ? 1 : 0;
        }
        return DataUtils.isSupportLiveTimeShift(getAlbum(),
                mHwSupportTimeShift == 1 ? true : false);
    }

    /**
     * whether is live time-shift.
     */
    @Override
    public boolean isLiveTimeShiftVideo() {
        // Needs a live item with a positive start position; getStartPosition runs up to three
        // times here, logging each time.
        boolean isLiveTimeShift = mAlbum != null && isLive() && getStartPosition() > 0 && getStartPosition() != -1;

        LogUtils.d(TAG, "isLiveTimeShiftVideo = ", isLiveTimeShift, " ,startPosition = ", getStartPosition());
        return isLiveTimeShift;
    }

    @Override
    public long getLiveTimeShiftMaxReviewMs() {
        // The review window is stored in seconds; the long literal keeps the multiplication from
        // overflowing int, e.g. mpp 7200 gives 7200000.
        return mAlbum.mpp * 1000L;
    }

    @Override
    public String getLiveNumber() {
        return mAlbum.liveNumber;
    }

    @Override
    public String getAlbumSubName() {
        String name = mAlbum == null ? null : mAlbum.getAlbumSubName();
        return name;
    }

    @Override
    public String getDirector() {
        return mAlbum == null || mAlbum.cast == null ? null : mAlbum.cast.director;
    }

    @Override
    public String getMainActor() {
        return mAlbum == null || mAlbum.cast == null ? null : mAlbum.cast.mainActor;
    }

    @Override
    public boolean isSeries() {
        return mAlbum.isSeries();
    }

    @Override
    public void setAlbum(Album album) {
        mAlbum = album;
        updateMVar(mAlbum);
    }

    @Override
    public boolean isVipAuthorized() {
        return mIsVipAuthorized;
    }

    @Override
    public void setVipAuthorized(boolean b) {
        mIsVipAuthorized = b;
    }

    @Override
    public VideoKind getKind() {
        // Decides the kind from the raw album type together with the series and source flags.
        if (mAlbum == null) {
            return VideoKind.VIDEO_SINGLE; // treat null as single
        }
        if (mAlbum.type == AlbumType.VIDEO.getValue()) {
            // For a video: series and not source gives an episode; any source video gives a
            // source; neither flag gives a single video.
            if (mAlbum.isSeries() || mAlbum.isSourceType()) {

                if (mAlbum.isSeries() && !mAlbum.isSourceType()) {
                    return  VideoKind.VIDEO_EPISODE;
                } else {
                    return VideoKind.VIDEO_SOURCE;
                }
            } else {
                return VideoKind.VIDEO_SINGLE;
            }
        } else if (mAlbum.type == AlbumType.ALBUM.getValue()) {
            // For an album, the source flag alone picks between source and episode kinds.
            if (!mAlbum.isSourceType()) {
                return VideoKind.ALBUM_EPISODE;
            } else {
                return VideoKind.ALBUM_SOURCE;
            }
        } else {
            // Any other album type falls back to a single video.
            LogUtils.d(TAG, "getVideoAlbumKind  unhanlded  albumType", mAlbumType);
            return VideoKind.VIDEO_SINGLE;
        }
    }

    /**
     * Backs isLiveNeedRights and setLiveNeedRights; toLiveStringBrief prints it under the live
     * trailer label.
     */
    private boolean mIsLiveVipShowTrailer = false;
    @Override
    public boolean isLiveNeedRights() {
        return mIsLiveVipShowTrailer;
    }

    @Override
    public void setLiveNeedRights(boolean b) {
        mIsLiveVipShowTrailer = b;
    }

    @Override
    public Cast getCast() {
        return mAlbum.cast;
    }

    @Override
    public void setCast(Cast cast) {
        mAlbum.cast = cast;
    }

    @Override
    public int getPlayTime() {
        return mAlbum.playTime;
    }

    @Override
    public void setAlbumDetailPic(String pic) {
        mAlbum.pic = pic;

    }

    @Override
    public void setVid(String vid) {

    }

    @Override
    public void setIsLive(boolean isLive) {
        if (isLive) {
            mAlbum.isLive = 1;
        } else {
            mAlbum.isLive = 0;
        }
    }

    @Override
    public void setDrmType(int drmType) {

    }

    @Override
    public int getDrmType() {
        // Maps the album's DRM code to the player's codes: 2 becomes 101, 3 becomes 102, and any
        // other value, including unknown ones, becomes 100.
        int drmType = mAlbum.getDrmType();
        switch(drmType) {
            case 2:
                return 101;
            case 3:
                return 102;
        }

        return 100;
    }

    @Override
    public void setIsVip(boolean isVip) {

    }

    /**
     * Held by reference as given to setExtra and shared with clones.
     */
    private Map<String,Object> mExtraInfo;
    @Override
    public String getExtraImageUrl() {
        return mExtraImageUrl;
    }

    @Override
    public IStarValuePoint getCurrentStar() {
        synchronized (mStarInfoLock) {
            return mCurrentStar;
        }
    }

    @Override
    public List<IStarValuePoint> getStarList() {
        synchronized (mStarInfoLock) {
            return mStarList;
        }
    }

    @Override
    public void setExtraImageUrl(String imgUrl) {
        mExtraImageUrl = imgUrl;
    }

    @Override
    public String getLiveProgramId() {
        return mAlbum.tvQid;
    }

    @Override
    public void setLiveProgramId(String channelId) {

    }

    @Override
    public void setLiveChannelId(String channelId) {

    }

    @Override
    public Map<String,Object> getExtra() {
        return mExtraInfo;
    }

    private int mLiveType;
    @Override
    public int getLiveType() {
        return mLiveType;
    }

    @Override
    public long getStartPosition() {
        // Chooses the start position in order: a positive history or set play time, then a
        // positive accurate start point, then a default.
        long time = getVideoPlayTime();
        if(time <= 0 && mAccurateStartPoint > 0) {
            LogUtils.d(TAG, "getStartPosition() = ",
                    mAccurateStartPoint, " , use mAccurateStartPoint .");
            return mAccurateStartPoint;
        }

        // With no usable position, live items and the skip-header setting get -1 and other items
        // get 0. Example: playTime 30 gives 30000; playTime -1 with accurate point 12000 gives
        // 12000; neither, on demand with skipping off, gives 0.
        if(time <= 0) {
            if(isLive() || PlayerSettingConfig.isSkipVideoHeaderAndTail()) {
                time = -1;
            } else {
                time = 0;
            }
        }
        LogUtils.d(TAG, "getStartPosition() = ", time);
        return time;
    }

    private int mMediaType;
    @Override
    public int getMediaType() {
        // Zero or a negative value counts as unset and yields 1.
        return mMediaType > 0 ? mMediaType : 1;
    }

    @Override
    public void setExtra(Map<String,Object> extra) {
        mExtraInfo = extra;
    }

    @Override
    public void setLiveType(int liveType) {
        mLiveType = liveType;
    }

    @Override
    public void setStartPosition(long start) {
        // Goes through setVideoPlayTime, so the value is stored in the album in whole seconds and
        // mAccurateStartPoint is left untouched.
        setVideoPlayTime(start);
    }

    @Override
    public void setMediaType(int type) {
        mMediaType = type;
    }

    @Override
    public void setPlayLength(long len) {
        LogUtils.d(TAG, "setPlayLength=", len);
    }

    @Override
    public void setVideoSource(VideoSource source) {
        mVideoSource = source;
    }

    @Override
    public VideoSource getVideoSource() {
        return mVideoSource;
    }

    @Override
    public boolean isFromSingleVideoLoop() {
        return mFromSingleVideoLoop;
    }

    @Override
    public void setFromSingleVideoLoop(boolean fromSingleVideoLoop) {
        mFromSingleVideoLoop = fromSingleVideoLoop;
    }

    @Override
    public String getFstFrmCover() {
        return mAlbum.fstFrmCov;
    }

    @Override
    public String getAccurateFstFrmCover() {
        // Returns an empty string rather than null when the clip or its cover is missing or blank.
        if(mAlbum != null
                && mAlbum.spEpgClip != null
                && !StringArrayUtils.isBlankArray(new String[]{mAlbum.spEpgClip.fstFrmCov})) {
            return mAlbum.spEpgClip.fstFrmCov;
        }
        return "";
    }

    @Override
    public String getShortName() {
        return mShortName;
    }

    @Override
    public void setShortName(String name) {
        mShortName = name;
    }

    /**
     * One shared empty reference is used by every instance until setPlaylistRef is called.
     */
    private static final WeakReference<Object> NULL_PLAYLIST_REF = new WeakReference<Object>(null);

    @Override
    public void setCurrentStar(IStarValuePoint currentStar) {
        synchronized (mStarInfoLock) {
            mCurrentStar = currentStar;
        }
    }

    @Override
    public void setStarList(List<IStarValuePoint> starList) {
        synchronized(mStarInfoLock) {
            mStarList = starList;
        }
    }

    @Override
    public boolean isLiveShowWatermark() {
        // Matches "true" in any letter case; a null watermark counts as false.
        return mAlbum != null
                && mAlbum.watermark != null
                && mAlbum.watermark.toLowerCase().equals("true");
    }

    @Override
    public int getResourceType() {
        return mResourceType;
    }

    @Override
    public void setResourceType(final int resourceType) {
        mResourceType = resourceType;
    }

    @Override
    public int getInteractType() {
        return mAlbum.interactType;
    }

    @Override
    public void setInteractType(int interactType) {
        mAlbum.interactType = interactType;
    }

    @Override
    public String[] getInteractFeatures() {
        // Returns null for a null or empty ieType, which updatePlayHistory copies from history.
        String ieType = mAlbum.ieType;
        if (TextUtils.isEmpty(ieType)) {
            return null;
        }

        // Splits on commas, so "a,b" gives two entries; String.split drops trailing empty entries,
        // so "a,b," also gives two.
        String[] feature = ieType.split(",");
        return feature;
    }

    @Override
    public void enableQuickWatchOnStarted(boolean enableQuickWatch) {
        isQuickWatchEnabledOnStarted = enableQuickWatch;
    }

    @Override
    public boolean isQuickWatchEnabledOnStarted() {
        return isQuickWatchEnabledOnStarted;
    }

    @Override
    public boolean isImax() {
        return mIsImax;
    }

    @Override
    public Object getPlaylistRef() {
        return mPlaylistRef.get();
    }

    @Override
    public void setPlaylistRef(final Object playlist) {
        // A new weak reference is made on each call; passing null leaves a reference whose get()
        // returns null.
        mPlaylistRef = new WeakReference<Object>(playlist);
    }

    private String mForecastTvId;
    @Override
    public String getForecastTvId() {
        return mForecastTvId;
    }

    @Override
    public void setForecastTvId(String forecastTvId) {
        mForecastTvId = forecastTvId;
    }

    /**
     * Related video objects kept by reference and printed through their own toString in
     * toStringFull.
     */
    private IVideo mFeatureEpisodeVideo;
    private IVideo mFeatureAlbumVideo;
    @Override
    public IVideo getFeatureEpisodeVideoData() {
        return mFeatureEpisodeVideo;
    }

    @Override
    public void setFeatureEpisodeVideoData(IVideo iVideoData) {
        LogUtils.d(TAG, "setFeatureEpisodeVideoData=", iVideoData);
        mFeatureEpisodeVideo = iVideoData;
    }

    @Override
    public IVideo getFeatureAlbumVideoData() {
        return mFeatureAlbumVideo;
    }

    @Override
    public void setFeatureAlbumVideoData(IVideo iVideoData) {
        LogUtils.d(TAG, "setFeatureAlbumVideoData=", iVideoData);
        mFeatureAlbumVideo = iVideoData;
    }

    @Override
    public boolean isMultiScene() {
        // Only the value 1 of isMulVis counts as multi-scene; a null album counts as false.
        return mAlbum != null && mAlbum.isMulVis == 1;
    }

    // data source type, empty when not set
    private String mDataSourceType;
    @Override
    public void setDataSourceType(String type) {
        mDataSourceType = type;
    }

    @Override
    public String getDataSourceType() {
        return mDataSourceType == null ? "" : mDataSourceType;
    }

    /**
     * -1 means unset. getStartPosition uses the value only when no positive play time exists, and
     * it also takes part in equals and hashCode.
     */
    private long mAccurateStartPoint = -1;
    @Override
    public long getAccurateStartPoint() {
        return mAccurateStartPoint;
    }

    @Override
    public void setAccurateStartPoint(long duration) {
        mAccurateStartPoint = duration;
    }

    @Override
    public String getVideoDataSource() {
        return mAlbum.datasrc;
    }

    @Override
    public boolean hasPlayFinishedFromHistory() {
        return mHasFinishedFromHistory;
    }

    @Override
    public int getVipType() {
        return 0;
    }

    @Override
    public boolean isOffline() {
        return false;
    }

    /**
     * Copied explicitly in clone alongside the album and maps.
     */
    private String mClipTitle;

    @Override
    public String getClipTitle() {
        return mClipTitle;
    }

    @Override
    public void setClipTitle(String clipTitle) {
        this.mClipTitle = clipTitle;
    }

    /**
     * Transient, so it is not serialized; clone copies it only when present.
     */
    private transient SparseArray<String> mVrsVidMap;
    /**
     * Per-item values keyed by int; clone gives the copy its own map, so values set on one item do
     * not show up in the other.
     */
    private SparseArray<Object> mValueMap = new SparseArray<Object>();
    @Override
    public void setValue(int key, Object value) {
        mValueMap.put(key, value);
    }

    @Override
     public Object removeValue(int key) {
        // Reads through getValue, so a String value is logged before removal; an absent key
        // returns null.
        Object value = getValue(key);
        mValueMap.remove(key);
        return value;
    }

    @Override
    public Object getValue(int key){
        // Only String values are logged, which keeps large objects out of the log.
        Object object = mValueMap.get(key);
        if (object instanceof String) {
            LogUtils.d(TAG, "getValue,key= ", key, ",value=", object);
        }

        return object;
    }

    @Override
    public int getMediaSource() {
        return mMediaSource;
    }

    @Override
    public void setMediaSource(final int mediaSource) {
        mMediaSource = mediaSource;
    }

    /**
     * Tri-state cache for isSupportLiveTimeShift: -1 not yet queried, 1 supported, 0 not
     * supported.
     */
    private int mHwSupportTimeShift = -1;
}
