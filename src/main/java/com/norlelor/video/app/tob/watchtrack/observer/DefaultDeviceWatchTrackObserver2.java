/*
 * Broadcasts watch-history and favorite changes to other apps as Android intents whose actions are
 * built from this app's package name. Add events turn a RecordInfo into a BaseVideoInfo through
 * the inherited buildVideoInfo and set the shared playType field. buildBroadcastIntent then fills
 * flat extras plus a JSON cmdInfo string from buildPlayInfoJson, which reads playType, so playType
 * must be assigned before the intent is built. Play-record intents also carry the current player's
 * state, found by reflection. Clear and single-delete events send small intents holding only
 * srcApp and, for deletes, the video id.
 */
package com.norlelor.video.app.tob.watchtrack.observer;

import android.content.Context;
import android.content.Intent;

import com.norlelor.sdk.player.IMediaPlayer;
import com.norlelor.video.app.tob.watchtrack.BaseVideoInfo;
import com.norlelor.video.app.tob.watchtrack.PackageConfig;
import com.norlelor.video.app.tob.watchtrack.RecordInfo;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.utils.SdkVersionCompatUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 普通设备播放记录适配器。
 */
public class DefaultDeviceWatchTrackObserver2 extends BaseDeviceWatchTrackObserver{
    /**
     * Written by onAddPlayRecord and onAddFavRecord just before each intent is built, and read
     * back by buildPlayInfoJson; it keeps the value from the most recent add call.
     */
    protected String playType = "history"; //表示playRecord、favRecord
    private String addPlayRecordAction;
    private String addFavRecordAction;
    private String clearPlayRecordAction;
    private String clearFavRecordAction;
    private String deleteFavRecordAction;
    private String deletePlayRecordAction;
    private String detailAction;

    public DefaultDeviceWatchTrackObserver2(Context context) {
        super(context);
        // Each action is the build's package name plus a fixed suffix, e.g. package "a.b" gives
        // "a.b.action.ACTION_ADD_PLAYRECORD"; receivers must listen for exactly these strings.
        addPlayRecordAction = Project.getInstance().getBuild().getPackageName() + ".action.ACTION_ADD_PLAYRECORD";
        addFavRecordAction = Project.getInstance().getBuild().getPackageName() + ".action.ACTION_ADD_FAVRECORD";
        clearPlayRecordAction = Project.getInstance().getBuild().getPackageName() + ".action.ACTION_CLEAR_PLAYRECORD";
        clearFavRecordAction = Project.getInstance().getBuild().getPackageName() + ".action.ACTION_CLEAR_FAVRECORD";
        deleteFavRecordAction = Project.getInstance().getBuild().getPackageName() + ".action.ACTION_DELETE_FAVRECORD";
        deletePlayRecordAction = Project.getInstance().getBuild().getPackageName() + ".action.ACTION_DELETE_PALYRECORD";
        // Not used as a broadcast action here; it is sent as the srcApp value of add broadcasts.
        detailAction = Project.getInstance().getBuild().getPackageName() + ".action.ACTION_DETAIL";
    }

    @Override
    protected String getAddPlayRecordAction() {
        return addPlayRecordAction;
    }

    @Override
    protected String getAddFavRecordAction() {
        return addFavRecordAction;
    }

    @Override
    protected String getClearPlayRecordAction() {
        return clearPlayRecordAction;
    }


    @Override
    protected String getClearFavRecordAction() {
        return clearFavRecordAction;
    }

    @Override
    protected String getDeleteFavRecordAction() {
        return deleteFavRecordAction;
    }

    @Override
    protected String getDeletePlayRecordAction() {
        return deletePlayRecordAction;
    }

    @Override
    public void onAddPlayRecord(final RecordInfo recordInfo) {
        // When buildVideoInfo returns null, nothing is sent and nothing is logged.
        BaseVideoInfo videoInfo = buildVideoInfo(recordInfo);

        if (videoInfo != null) {
            playType = "history";
            // contentType 1 marks a play record, which makes buildBroadcastIntent attach the
            // playStatus extra.
            Intent intent = buildBroadcastIntent(getAddPlayRecordAction(), videoInfo, 1);
            context.sendBroadcast(intent);
            LogUtils.i("DefaultDeviceWatchTrackObserver", "onAddPlayRecord");
        }
    }

    @Override
    public void onAddFavRecord(final RecordInfo recordInfo) {
        BaseVideoInfo videoInfo = buildVideoInfo(recordInfo);
        LogUtils.i("DefaultDeviceWatchTrackObserver", "onAddFavRecord");
        if (videoInfo != null) {
            // Set before buildBroadcastIntent so the JSON carries "favorite"; contentType 2 skips
            // the playStatus lookup.
            playType = "favorite";
            Intent intent = buildBroadcastIntent(getAddFavRecordAction(), videoInfo, 2);
            context.sendBroadcast(intent);
        }
    }

    @Override
    public void clearPlayRecords() {
        Intent intent = new Intent(getClearPlayRecordAction());
        // Here srcApp is PackageConfig.packageName, while add broadcasts use the detail action; no
        // target package is set, so this broadcast stays implicit.
        intent.putExtra("srcApp", PackageConfig.packageName);
        intent.addFlags(0x20);//FLAG_INCLUDE_STOPPED_PACKAGES
        context.sendBroadcast(intent);
        LogUtils.i("DefaultDeviceWatchTrackObserver", "onDeleteAllPlayRecord");
    }

    @Override
    public void clearFavRecords() {
        Intent intent = new Intent(getClearFavRecordAction());
        intent.putExtra("srcApp", PackageConfig.packageName);
        intent.addFlags(0x20);//FLAG_INCLUDE_STOPPED_PACKAGES
        context.sendBroadcast(intent);
        LogUtils.i("DefaultDeviceWatchTrackObserver", "onDeleteAllFavRecord");
    }

    @Override
    public void deleteSingleFavRecord(RecordInfo recordInfo) {
        LogUtils.i("DefaultDeviceWatchTrackObserver", "onDeleteSingleFavRecord");
        Intent intent = new Intent(getDeleteFavRecordAction());
        intent.putExtra("srcApp", PackageConfig.packageName);
        // recordInfo and its album are dereferenced without checks, so if either is null an
        // exception is thrown before anything is sent.
        intent.putExtra("videoId", recordInfo.getAlbum().qpId);
        intent.addFlags(0x20);//FLAG_INCLUDE_STOPPED_PACKAGES
        context.sendBroadcast(intent);
    }

    @Override
    public void deleteSinglePlayRecord(RecordInfo recordInfo) {
        LogUtils.i("DefaultDeviceWatchTrackObserver", "onDeleteSinglePlayRecord");
        Intent intent = new Intent(getDeletePlayRecordAction());
        intent.putExtra("srcApp", PackageConfig.packageName);
        intent.putExtra("videoId", recordInfo.getAlbum().qpId);
        intent.addFlags(0x20);//FLAG_INCLUDE_STOPPED_PACKAGES
        context.sendBroadcast(intent);
    }

    private Intent buildBroadcastIntent(String action, final BaseVideoInfo videoInfo, final int contentType){
        Intent intent = new Intent();
        intent.setAction(action);
        // When the app targets above Android O, the broadcast is made explicit by naming the
        // receiving package from the feature center; an empty name leaves it implicit.
        if (SdkVersionCompatUtils.isRunWithTargetSdkVersionAboveO(context)) {
            String destPackage = GetInterfaceTools.getToBFeatureCenter().getBroadcastPackageName();
            if (!StringUtils.isEmpty(destPackage)) {
                intent.setPackage(destPackage);
            }
        }
        intent.putExtra("startUpMode", "activity");
        // contentType 1 and contentType 2 both resolve to the detail action; any other value gives
        // an empty string.
        String srcApp = 1 == contentType ? getSrcApp() : (2 == contentType ? getSrcApp() : "" );
        intent.putExtra("srcApp", srcApp);
        intent.putExtra("videoId", videoInfo.getVideoId());
        intent.putExtra("videoName", videoInfo.getVideoName());
        intent.putExtra("videoImgUrl", videoInfo.getVideoImgUrl());
        intent.putExtra("episodeId", videoInfo.getEpisodeId());
        intent.putExtra("chnId", videoInfo.getChannelId());
        intent.putExtra("vipVideo", videoInfo.getVipVideo());
        intent.putExtra("episodeName", videoInfo.getEpisodeName());
        intent.putExtra("episodeCount", videoInfo.getEpisodeCount());
        intent.putExtra("currentPosition", videoInfo.getCurrentPosition());
        intent.putExtra("duration", videoInfo.getDuration());
        intent.putExtra("cmdstring", getCmdString());
        intent.putExtra("cmdInfo", buildPlayInfoJson(videoInfo, contentType));
        //playStatus: 0为播放，1为暂停，-1为未开始播放，2为无当前播放器
        if (1 == contentType) {
            // Starts at 2, the value for no current player, and changes only when a player is
            // found.
            int playStatus = 2;
            try {
                // The player manager is reached by class name through reflection; if the class or
                // its methods cannot be found, the exception is caught and the playStatus extra is
                // left out entirely.
                Class<?> clazz = Class.forName( "com.norlelor.video.app.player.base.PlayerSdkManager");
                Object sdkManager = clazz.getMethod("getInstance").invoke(new Object());
                IMediaPlayer mPlayer = (IMediaPlayer) clazz.getMethod("getCurrentPlayer").invoke(sdkManager);
                if (mPlayer != null) {
                    playStatus = mPlayer.isPaused() ? 1 : -1;
                    // isPlaying overrides the paused result: a player that reports both paused and
                    // playing gives 0, and one that reports neither gives -1.
                    playStatus = mPlayer.isPlaying() ? 0 : playStatus;
                    LogUtils.i("PlayStatus", "mPlayer.isPlaying()=" + mPlayer.isPlaying()
                            + ", mPlayer.isPaused()=" + mPlayer.isPaused()
                            + ", mPlayer.isSleeping()=" + mPlayer.isSleeping());
                }
                LogUtils.i("PlayStatus", "PlayStatus=" + playStatus);
                intent.putExtra("playStatus", playStatus);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        intent.addFlags(0x20);//FLAG_INCLUDE_STOPPED_PACKAGES
        return intent;
    }

    /**
     * Returns the same detailAction string for both add types.
     */
    private String getSrcApp(){
        return detailAction;
    }

    /**
     * Builds the cmdInfo JSON. On JSONException it prints the stack trace and returns null, so the
     * cmdInfo extra is then null. Subclasses can override it to change the payload.
     */
    protected String buildPlayInfoJson(BaseVideoInfo videoInfo, final int contentType) {
        String json = null;
        try {
            JSONObject obj = new JSONObject();
            /** 通用参数 **/
            obj.put("version", getVersion());
            obj.put("playType", playType);
            obj.put("videoId", videoInfo.getVideoId());
            obj.put("episodeId", videoInfo.getEpisodeId());
            // The position is multiplied by 1000, e.g. 90 becomes 90000, while the flat
            // currentPosition extra keeps the unscaled value.
            obj.put("history", videoInfo.getCurrentPosition() * 1000);
            // customer is state inherited from the base class.
            obj.put("customer", customer);
            obj.put("device", "");
            obj.put("chnId", videoInfo.getChannelId());
            json = obj.toString();
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return json;
    }

    /**
     * Overridable hooks supplying the cmdstring extra and the JSON version field.
     */
    protected String getCmdString() {
        return "playInfo";
    }

    protected String getVersion() {
        return "1.0";
    }

}
