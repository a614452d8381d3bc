/*
 * Reports watch-history and favorite additions to a home-screen receiver using fixed action
 * strings, and ignores clear and delete events. Each add call builds a BaseVideoInfo, records
 * playType, and sends an intent whose extras describe the video. The intent's "action" extra is a
 * nested JSON launch description from buildPlayInfoJson. That JSON asks the receiver to start an
 * activity of this app through its detail action, with the playback details under params.playInfo.
 * playType must be set before the JSON is built, because it is read from the field.
 */
package com.norlelor.video.app.tob.watchtrack.observer;

import android.content.Context;
import android.content.Intent;

import com.norlelor.video.app.tob.watchtrack.BaseVideoInfo;
import com.norlelor.video.app.tob.watchtrack.RecordInfo;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.utils.SdkVersionCompatUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPlayRecordsWatchTrackObserver extends BaseDeviceWatchTrackObserver {
    /**
     * Holds the type of the most recent add call and is read when the nested JSON is built.
     */
    protected String playType = "history"; //表示playRecord、favRecord
    private String detailAction;

    public ThirdPlayRecordsWatchTrackObserver(Context context) {
        super(context);
        detailAction = Project.getInstance().getBuild().getPackageName() + ".action.ACTION_DETAIL";
    }

    @Override
    public void onAddPlayRecord(final RecordInfo recordInfo) {
        BaseVideoInfo videoInfo = buildVideoInfo(recordInfo);

        // A null video info means no broadcast is sent.
        if (videoInfo != null) {
            playType = "history";
            Intent intent = buildBroadcastIntent(getAddPlayRecordAction(), videoInfo, 1);
            context.sendBroadcast(intent);
            LogUtils.i("VendorAWatchTrack", "onAddPlayRecord");
        }
    }

    @Override
    public void onAddFavRecord(final RecordInfo recordInfo) {
        BaseVideoInfo videoInfo = buildVideoInfo(recordInfo);
        LogUtils.i("VendorAWatchTrack", "onAddFavRecord");
        if (videoInfo != null) {
            playType = "favorite";
            // contentType 2 also adds the favorite sub-key fields to the JSON.
            Intent intent = buildBroadcastIntent(getAddFavRecordAction(), videoInfo, 2);
            context.sendBroadcast(intent);
        }
    }

    /**
     * The clear and delete events do nothing, and their action getters return empty strings.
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
        //no-op
    }

    @Override
    public void deleteSinglePlayRecord(RecordInfo recordInfo) {
        //no-op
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
        // The extra keys differ from the other observers: id, title, subTitle, imageUrl and
        // position in place of the videoId-style names.
        intent.putExtra("id", videoInfo.getVideoId());
        intent.putExtra("title", videoInfo.getVideoName());
        intent.putExtra("subTitle", videoInfo.getEpisodeName());
        intent.putExtra("imageUrl", videoInfo.getVideoImgUrl());
        // Scores below 1.0 are omitted, e.g. 0.5 is not sent while 7.5 is.
        if (videoInfo.getScore() >= 1.0f) {
            intent.putExtra("score", videoInfo.getScore());
        }
        String packageName = Project.getInstance().getBuild().getPackageName();
        intent.putExtra("packageName", packageName);
        intent.putExtra("position", videoInfo.getCurrentPosition());
        intent.putExtra("duration", videoInfo.getDuration());
        intent.putExtra("from", "videoapp");
        // The nested JSON goes into an extra literally named "action", which is separate from the
        // intent's own action.
        intent.putExtra("action", buildPlayInfoJson(videoInfo, contentType));
        intent.addFlags(0x20);//FLAG_INCLUDE_STOPPED_PACKAGES
        return intent;
    }

    @Override
    protected String getAddPlayRecordAction() {
        // The actions are fixed strings that do not depend on this app's package name.
        return "vendorhome.intent.action.broadcast.thirdplayrecords";
    }

    @Override
    protected String getAddFavRecordAction() {
        return "vendorhome.intent.action.broadcast.thirdplaycollects";
    }

    @Override
    protected String getClearPlayRecordAction() {
        return "";
    }

    @Override
    protected String getClearFavRecordAction() {
        return "";
    }

    @Override
    protected String getDeleteFavRecordAction() {
        return "";
    }

    @Override
    protected String getDeletePlayRecordAction() {
        return "";
    }

    /**
     * getDetailAction and getDetailActionName return the same field, so byvalue is the detail
     * action for both add types.
     */
    public String getDetailAction() {
        return detailAction;
    }

    private String getDetailActionName() {
        return detailAction;
    }

    protected String buildPlayInfoJson(BaseVideoInfo videoInfo, final int contentType) {
        String json = null;
        try {
            JSONObject obj = new JSONObject();
            /** 通用参数 **/
            obj.put("packagename", Project.getInstance().getBuild().getPackageName());
            obj.put("versioncode", Project.getInstance().getBuild().getVersionCode());
            obj.put("dowhat", "startActivity");
            obj.put("bywhat", "action");
            // Stays empty for any contentType other than 1 or 2.
            String srcApp = "";
            if ( 1 == contentType) {
                srcApp= getDetailAction();
            } else if (2 == contentType) {
                srcApp = getDetailActionName();
            }
            obj.put("byvalue", srcApp);
            JSONObject insideObj = new JSONObject();
            insideObj.put("playType", playType);
            insideObj.put("videoId", videoInfo.getVideoId());
            insideObj.put("episodeId", videoInfo.getEpisodeId());
            // Unlike the flat extras, history and chnId are stored as strings; a position of 90
            // gives "90000".
            insideObj.put("history", String.valueOf(videoInfo.getCurrentPosition() * 1000));
            insideObj.put("customer", customer);
            insideObj.put("chnId", String.valueOf(videoInfo.getChannelId()));
            // Only favorites carry favSubKey and favSubType.
            if (2 == contentType) {
                insideObj.put("favSubKey", videoInfo.getFavSubKey());
                insideObj.put("favSubType", videoInfo.getFavSubType());
            }
            JSONObject params = new JSONObject();
            // The playback fields are nested two levels deep, under params and then playInfo.
            params.put("playInfo", insideObj);
            obj.put("params", params);
            json = obj.toString();
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        // If a JSONException occurs, json is still null here, so the log shows "json:null" and
        // null is returned.
        LogUtils.i("VendorAWatchTrack", "getPlayInfoJson, json:" + json);
        return json;
    }
}
