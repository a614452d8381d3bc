/*
 * Sends watch-history and favorite changes to a TV launcher, using fixed com.tv actions and a
 * fixed customer value set at construction. Add events convert a RecordInfo to a BaseVideoInfo,
 * set playType, and broadcast an intent with flat video extras. That intent also carries a
 * readable progress label from buildUpdateInfo and a JSON cmdInfo from buildPlayInfoJson, which
 * reads playType and customer. Single-record deletes send the video id and this app's runtime
 * package name, while bulk clears send nothing.
 */
package com.norlelor.video.app.tob.watchtrack.observer;

import android.content.Context;
import android.content.Intent;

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

public class TvLauncherWatchTrackObserver extends BaseDeviceWatchTrackObserver {
    protected String playType = "history"; //表示playRecord、favRecord
    private String detailAction;
    public TvLauncherWatchTrackObserver(Context context) {
        super(context);
        detailAction = Project.getInstance().getBuild().getPackageName() + ".action.ACTION_DETAIL";
        // Replaces the inherited customer value, so every JSON payload from this observer carries
        // this fixed string.
        setCustomer("vendorb");
    }

    @Override
    public void onAddPlayRecord(final RecordInfo recordInfo) {
        BaseVideoInfo videoInfo = buildVideoInfo(recordInfo);

        if (videoInfo != null) {
            // Assigned before the intent is built, because buildPlayInfoJson reads it.
            playType = "history";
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
            playType = "favorite";
            Intent intent = buildBroadcastIntent(getAddFavRecordAction(), videoInfo, 2);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Bulk clears do nothing, even though getClearPlayRecordAction and getClearFavRecordAction
     * return real actions.
     */
    @Override
    public void clearPlayRecords() {
        //no-op
    }

    @Override
    public void clearFavRecords() {
        //no-op
    }

    @Override
    public void deleteSingleFavRecord(RecordInfo recordInfo) {
        LogUtils.i("DefaultDeviceWatchTrackObserver", "onDeleteSingleFavRecord");
        Intent intent = new Intent(getDeleteFavRecordAction());
        intent.putExtra("srcApp", PackageConfig.packageName);
        // recordInfo and its album must be non-null, or this line throws before the broadcast.
        intent.putExtra("videoId", recordInfo.getAlbum().qpId);
        intent.addFlags(0x20);//FLAG_INCLUDE_STOPPED_PACKAGES
        // packageName is the runtime context.getPackageName(), while srcApp is
        // PackageConfig.packageName.
        intent.putExtra("packageName", context.getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    public void deleteSinglePlayRecord(RecordInfo recordInfo) {
        LogUtils.i("DefaultDeviceWatchTrackObserver", "onDeleteSinglePlayRecord");
        Intent intent = new Intent(getDeletePlayRecordAction());
        intent.putExtra("srcApp", PackageConfig.packageName);
        intent.putExtra("videoId", recordInfo.getAlbum().qpId);
        intent.putExtra("packageName", context.getPackageName());
        intent.addFlags(0x20);//FLAG_INCLUDE_STOPPED_PACKAGES
        context.sendBroadcast(intent);
    }

    private Intent buildBroadcastIntent(String action, final BaseVideoInfo videoInfo, final int contentType){
        Intent intent = new Intent();
        intent.setAction(action);
        if (SdkVersionCompatUtils.isRunWithTargetSdkVersionAboveO(context)) {
            String destPackage = GetInterfaceTools.getToBFeatureCenter().getBroadcastPackageName();
            if (!StringUtils.isEmpty(destPackage)) {
                intent.setPackage(destPackage);
            }
        }
        intent.putExtra("startUpMode", "activity");
        // Both branches return the same detailAction; any other contentType gives "".
        String srcApp = 1 == contentType ? getDetailAction() : (2 == contentType ? getSrcApp() : "" );
        intent.putExtra("srcApp", srcApp);
        intent.putExtra("videoId", videoInfo.getVideoId());
        intent.putExtra("videoName", videoInfo.getVideoName());
        intent.putExtra("videoImgUrl", videoInfo.getVideoImgUrl());
        intent.putExtra("episodeName", videoInfo.getEpisodeName());
        intent.putExtra("episodeCount", videoInfo.getEpisodeCount());
        // The position is scaled by 1000 here, e.g. 90 becomes 90000, while duration is sent
        // unscaled.
        intent.putExtra("currentPosition", videoInfo.getCurrentPosition() * 1000);
        intent.putExtra("updateInfo", buildUpdateInfo(videoInfo));
        intent.putExtra("duration", videoInfo.getDuration());
        intent.putExtra("cmdstring", getCmdString());
        intent.putExtra("cmdInfo", buildPlayInfoJson(videoInfo, contentType));
        intent.putExtra("packageName", context.getPackageName());
        intent.addFlags(0x20);//FLAG_INCLUDE_STOPPED_PACKAGES
        return intent;
    }

    public String getDetailAction(){
        return detailAction;
    }

    private String getSrcApp(){
        return detailAction;
    }
    /**
     * Carries the same fields as the JSON built elsewhere but leaves out version and device; it
     * returns null on JSONException.
     */
    protected String buildPlayInfoJson(BaseVideoInfo videoInfo, final int contentType) {
        String json = null;
        try {
            JSONObject obj = new JSONObject();
            /** 通用参数 **/
            obj.put("playType", playType);
            obj.put("videoId", videoInfo.getVideoId());
            obj.put("episodeId", videoInfo.getEpisodeId());
            obj.put("history", videoInfo.getCurrentPosition() * 1000);
            obj.put("customer", customer);
            obj.put("chnId", videoInfo.getChannelId());
            json = obj.toString();
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return json;
    }

    /**
     * Builds a Chinese progress label from the position: values under 60 give the fixed "watched
     * under 1 minute" text, otherwise whole minutes come from integer division, e.g. 150 gives 2,
     * producing "观看至2分钟".
     */
    private String buildUpdateInfo(BaseVideoInfo videoInfo) {
        String updateInfo ="";
        int position = videoInfo.getCurrentPosition();
        if(position < 60){
            updateInfo = "观看小于1分钟";
        }else {
            updateInfo = "观看至" + position / 60 + "分钟";
        }
        LogUtils.i("DefaultDeviceWatchTrackObserver", "getUpdateInfo=" + updateInfo);
        return updateInfo;
    }

    protected String getCmdString() {
        return "playInfo";
    }

    @Override
    protected String getAddPlayRecordAction() {
        return "com.tv.history.add";
    }

    @Override
    protected String getAddFavRecordAction() {
        return "com.tv.favorite.add";
    }

    @Override
    protected String getClearPlayRecordAction() {
        return "com.tv.history.del.tolauncher";
    }

    @Override
    protected String getClearFavRecordAction() {
        return "com.tv.favorite.del.tolauncher";
    }

    /**
     * Delete and clear share one action string for each record type; only single deletes are
     * actually sent, and each one carries a videoId.
     */
    @Override
    protected String getDeleteFavRecordAction() {
        return "com.tv.favorite.del.tolauncher";
    }

    @Override
    protected String getDeletePlayRecordAction() {
        return "com.tv.history.del.tolauncher";
    }
}
