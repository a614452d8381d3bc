/*
 * Turns the album inside a RecordInfo into a BaseVideoInfo that subclasses broadcast or report. It
 * also works out a favorite sub-type and sub-key for that album. buildVideoInfo calls
 * updateFavData first and then copies the two favorite fields into its result. Those fields are
 * instance state shared by every call, so they always hold the values from the last album
 * processed. Subclasses supply six action strings through abstract getters. The two list-deletion
 * hooks do nothing here unless a subclass overrides them.
 */
package com.norlelor.video.app.tob.watchtrack.observer;

import android.content.Context;
import android.text.TextUtils;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.type.CollectType;
import com.norlelor.video.app.tob.watchtrack.BaseVideoInfo;
import com.norlelor.video.app.tob.watchtrack.RecordInfo;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.PicSizeUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IData;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.HistoryInfo;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.List;

public abstract class BaseDeviceWatchTrackObserver extends WatchTrackObserver {
    /**
     * Default customer value. Setting it through setCustomer changes what subclasses put into
     * their intents and JSON from then on.
     */
    protected String customer = "iqiyi";
    /**
     * These two fields are written only by updateFavData and read back by buildVideoInfo right
     * after that call.
     */
    private String favSubType;
    private String favSubKey;

    protected BaseDeviceWatchTrackObserver(Context context) {
        super(context);
    }

    /**
     * Returns null when recordInfo or its album is null, so callers must check the result before
     * using it.
     */
    protected BaseVideoInfo buildVideoInfo(RecordInfo recordInfo) {
        if (recordInfo != null) {
            Album album = recordInfo.getAlbum();
            if (album != null) {
                LogUtils.d("DeviceWatchTrackObserver: onReceive", album);
                BaseVideoInfo info = new BaseVideoInfo();
                info.setVideoId(album.qpId);
                info.setVideoName(album.name);
                // Channels 1, 2 and 4 prefer tvPic and fall back to pic; every other channel
                // prefers pic and falls back to tvPic. For example, chnId 3 with an empty pic uses
                // tvPic. Either way the URL is asked for in the 260x360 size.
                if (1 != album.chnId && 2 != album.chnId && 4 != album.chnId) {
                    String videoImgUrl = StringUtils.isEmpty(album.pic) ? album.tvPic : album.pic;
                    info.setVideoImgUrl(PicSizeUtils.getUrlWithSize(PicSizeUtils.PhotoSize._260_360, videoImgUrl));
                } else {
                    String videoImgUrl = StringUtils.isEmpty(album.tvPic) ? album.pic : album.tvPic;
                    info.setVideoImgUrl(PicSizeUtils.getUrlWithSize(PicSizeUtils.PhotoSize._260_360, videoImgUrl));
                }

                info.setEpisodeId(album.tvQid);
                info.setEpisodeName(String.valueOf(album.order));
                // Channel 6, and series in channel 7, take the count from tvCount and replace the
                // episode name with album.time. All other albums keep order as the name and tvsets
                // as the count. For example, a non-series album in channel 7 uses tvsets.
                if (6 != album.chnId && (7 != album.chnId || !album.isSeries())) {
                    info.setEpisodeCount(album.tvsets);
                } else {
                    info.setEpisodeCount(album.tvCount);
                    info.setEpisodeName(album.time);
                }

                info.setCurrentPosition(album.playTime);
                info.setChannelId(album.chnId);
                info.setVipVideo(album.isVipForAccount() ? 1 : 0);
                // Must run before the two setters below, because they read the fields this call
                // writes.
                updateFavData(album);
                info.setFavSubKey(favSubKey);
                info.setFavSubType(favSubType);
                // If len is not numeric (for example "12a"), the exception is printed and duration
                // keeps BaseVideoInfo's default.
                if (album.len != null) {
                    try {
                        info.setDuration(Integer.parseInt(album.len));
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }

                // Same rule for score: a value that fails to parse leaves the score unset and does
                // not abort the build.
                if (!StringUtils.isEmpty(album.score)) {
                    try {
                        info.setScore(Float.parseFloat(album.score));
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }

                return info;
            }
        }
        return null;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    /**
     * An album with a nonzero subType and a non-empty subKey is used as given. Otherwise both
     * values are derived from whether it is a series, its sourceCode and its channel. A null album
     * leaves the previous values in place.
     */
    public void updateFavData(Album album) {
        if (album == null) {
            if (LogUtils.mIsDebug) {
                LogUtils.e("DeviceWatchTrackObserver", "updateFavData: invalid album");
            }
            return;
        } else {
            if (album.subType != 0 && !StringUtils.isEmpty(album.subKey)) {
                this.favSubKey = album.subKey;
                this.favSubType = String.valueOf(album.subType);
                LogUtils.e("DeviceWatchTrackObserver", "album.subType != 0 updateFavData: subType=" + this.favSubType + ", subKey=" + this.favSubKey);
            } else {
                if (album.isSeries()) {
                    // A series with an empty sourceCode or "0" is SERIES; any other sourceCode
                    // makes it SOURCE.
                    if (TextUtils.isEmpty(album.sourceCode) || album.sourceCode.equals("0")) {
                        this.favSubType = String.valueOf(CollectType.SERIES.getValue());
                    } else {
                        this.favSubType = String.valueOf(CollectType.SOURCE.getValue());
                    }
                } else {
                    this.favSubType = String.valueOf(CollectType.SINGLE.getValue());
                }

                // Only channel 1 keys favorites by tvQid; all other channels, listed or not, use
                // qpId.
                switch (album.chnId) {
                    case 1 -> this.favSubKey = album.tvQid;
                    case 2, 3, 4, 15 -> this.favSubKey = album.qpId;
                    default -> this.favSubKey = album.qpId;
                }

                LogUtils.d("DeviceWatchTrackObserver", "updateFavData: subType = " + this.favSubType + ", subKey = " + this.favSubKey);
            }

            return;
        }
    }

    /**
     * No-op by default; a subclass that removes items by id overrides both list hooks.
     */
    @Override
    public void deleteHistoryList(List<HistoryInfo> memoryCache) {

    }

    @Override
    public void deleteFavList(List<IData> dataList) {

    }

    /**
     * Each subclass defines these action strings; which of them a subclass actually sends is up to
     * its own handlers.
     */
    protected abstract String getAddPlayRecordAction();

    protected abstract String getAddFavRecordAction();

    protected abstract String getClearPlayRecordAction();

    protected abstract String getClearFavRecordAction();

    protected abstract String getDeleteFavRecordAction();

    protected abstract String getDeletePlayRecordAction();
}
