/*
 * Publishes play-history and favorite changes as system broadcasts. The constructor builds every
 * action name once by prefixing the build's package name. Add events pass through buildVideoInfo
 * and then buildIntent, which fills the full set of video extras plus a JSON cmdInfo string. Clear
 * and single-delete events send a short intent with only srcApp and videoId. Each add handler sets
 * the playType field just before building its intent, because buildCmdInfo reads that field rather
 * than its type argument.
 */
package com.norlelor.video.app.tob.watchtrack.observer;

import android.content.Context;
import android.content.Intent;

import com.norlelor.apm.trace.core.AppMethodBeat;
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

public class DefaultDeviceWatchTrackObserver extends BaseDeviceWatchTrackObserver {

    /**
     * Action names are fixed at construction and returned unchanged by the getters below.
     */
    private String addPlayRecordAction;
    private String addFavRecordAction;
    private String clearPlayRecordAction;
    private String clearFavRecordAction;
    private String deleteFavRecordAction;
    private String deletePlayRecordAction;
    private String detailAction;
    /**
     * Written by the add handlers and read by buildCmdInfo; it holds whichever add ran most
     * recently.
     */
    protected String playType = "history";


    public DefaultDeviceWatchTrackObserver(Context context) {
        super(context);
        AppMethodBeat.i(36405);
        // With a package name "a.b", this yields "a.b.action.ACTION_ADD_PLAYRECORD"; the other
        // actions follow the same pattern.
        addPlayRecordAction = Project.getInstance().getBuild().getPackageName() + ".action.ACTION_ADD_PLAYRECORD";
        addFavRecordAction = Project.getInstance().getBuild().getPackageName() + ".action.ACTION_ADD_FAVRECORD";
        clearPlayRecordAction = Project.getInstance().getBuild().getPackageName() + ".action.ACTION_CLEAR_PLAYRECORD";
        clearFavRecordAction = Project.getInstance().getBuild().getPackageName() + ".action.ACTION_CLEAR_FAVRECORD";
        deleteFavRecordAction = Project.getInstance().getBuild().getPackageName() + ".action.ACTION_DELETE_FAVRECORD";
        deletePlayRecordAction = Project.getInstance().getBuild().getPackageName() + ".action.ACTION_DELETE_PALYRECORD";
        detailAction = Project.getInstance().getBuild().getPackageName() + ".action.ACTION_DETAIL";
        AppMethodBeat.o(36405);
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
    public void onAddPlayRecord(RecordInfo recordInfo) {
        AppMethodBeat.i(36447);
        // When buildVideoInfo returns null, nothing is sent and nothing is logged.
        BaseVideoInfo info = buildVideoInfo(recordInfo);
        if (info != null) {
            // Set before buildIntent so the cmdInfo JSON carries "history" for this broadcast.
            playType = "history";
            Intent intent = buildIntent(getAddPlayRecordAction(), info, 1);
            context.sendBroadcast(intent);
            LogUtils.i("DefaultDeviceWatchTrackObserver", "onAddPlayRecord");
        }
        AppMethodBeat.o(36447);
    }

    @Override
    public void onAddFavRecord(RecordInfo recordInfo) {
        AppMethodBeat.i(36456);
        BaseVideoInfo info = buildVideoInfo(recordInfo);
        // Logged before the null check, so it appears even when no broadcast is sent.
        LogUtils.i("DefaultDeviceWatchTrackObserver", "onAddFavRecord");
        if (info != null) {
            playType = "favorite";
            Intent intent = buildIntent(getAddFavRecordAction(), info, 2);
            context.sendBroadcast(intent);
        }
        AppMethodBeat.o(36456);
    }

    @Override
    public void clearPlayRecords() {
        AppMethodBeat.i(36464);
        Intent intent = new Intent(getClearPlayRecordAction());
        // Here srcApp is the package name; the add intents put the detail action under this same
        // key instead.
        intent.putExtra("srcApp", PackageConfig.packageName);
        // An empty videoId marks a whole-list clear; the single-delete handlers put an album qpId
        // under the same key.
        intent.putExtra("videoId", "");
        intent.addFlags(32);
        intent.addFlags(SdkVersionCompatUtils.getFlagReceiverIncludeBackground());
        context.sendBroadcast(intent);
        LogUtils.i("DefaultDeviceWatchTrackObserver", "onDeleteAllPlayRecord");
        AppMethodBeat.o(36464);
    }

    @Override
    public void clearFavRecords() {
        AppMethodBeat.i(36470);
        Intent intent = new Intent(getClearFavRecordAction());
        intent.putExtra("srcApp", PackageConfig.packageName);
        intent.putExtra("videoId", "");
        intent.addFlags(32);
        intent.addFlags(SdkVersionCompatUtils.getFlagReceiverIncludeBackground());
        context.sendBroadcast(intent);
        LogUtils.i("DefaultDeviceWatchTrackObserver", "onDeleteAllFavRecord");
        AppMethodBeat.o(36470);
    }

    @Override
    public void deleteSingleFavRecord(RecordInfo recordInfo) {
        AppMethodBeat.i(36476);
        LogUtils.i("DefaultDeviceWatchTrackObserver", "onDeleteSingleFavRecord");
        // recordInfo and its album are dereferenced with no check, so callers must pass both
        // non-null.
        Intent intent = new Intent(getDeleteFavRecordAction());
        intent.putExtra("srcApp", PackageConfig.packageName);
        intent.putExtra("videoId", recordInfo.getAlbum().qpId);
        intent.addFlags(32);
        intent.addFlags(SdkVersionCompatUtils.getFlagReceiverIncludeBackground());
        context.sendBroadcast(intent);
        AppMethodBeat.o(36476);
    }

    @Override
    public void deleteSinglePlayRecord(RecordInfo recordInfo) {
        AppMethodBeat.i(36485);
        LogUtils.i("DefaultDeviceWatchTrackObserver", "onDeleteSinglePlayRecord");
        // Same shape as the favorite delete, differing only in the action; the same non-null
        // precondition applies.
        Intent intent = new Intent(getDeletePlayRecordAction());
        intent.putExtra("srcApp", PackageConfig.packageName);
        intent.putExtra("videoId", recordInfo.getAlbum().qpId);
        intent.addFlags(32);
        intent.addFlags(SdkVersionCompatUtils.getFlagReceiverIncludeBackground());
        context.sendBroadcast(intent);
        AppMethodBeat.o(36485);
    }

    // type: 1 = play history, 2 = favorite
    private Intent buildIntent(String action, BaseVideoInfo baseVideoInfo, int type) {
        // Type 1 picks the history detail action and playType, and type 2 the favorite ones. Any
        // other type leaves srcApp empty and adds no playType extra.
        AppMethodBeat.i(36494);
        Intent intent = new Intent();
        intent.setAction(action);
        // The intent is tied to one package only when running with a target SDK above O and the
        // feature center names a non-empty package. Otherwise it stays an implicit broadcast.
        if (SdkVersionCompatUtils.isRunWithTargetSdkVersionAboveO(context)) {
            String broadcastPackageName = GetInterfaceTools.getToBFeatureCenter().getBroadcastPackageName();
            if (!StringUtils.isEmpty(broadcastPackageName)) {
                intent.setPackage(broadcastPackageName);
            }
        }
        intent.putExtra("startUpMode", "activity");
        String detailAction = "";
        if (1 == type) {
            detailAction = getDetailAction();
        } else if (2 == type) {
            detailAction = getFavDetailAction();
        }

        // Built before the extras so the same string goes into both the intent and the debug log
        // below.
        String cmdInfo = buildCmdInfo(baseVideoInfo, type);
        intent.putExtra("srcApp", detailAction);
        intent.putExtra("videoId", baseVideoInfo.getVideoId());
        intent.putExtra("videoName", baseVideoInfo.getVideoName());
        intent.putExtra("videoImgUrl", baseVideoInfo.getVideoImgUrl());
        intent.putExtra("episodeId", baseVideoInfo.getEpisodeId());
        intent.putExtra("chnId", baseVideoInfo.getChannelId());
        intent.putExtra("episodeName", baseVideoInfo.getEpisodeName());
        intent.putExtra("episodeCount", baseVideoInfo.getEpisodeCount());
        // Sent in its raw unit here, while cmdInfo carries the same position multiplied by 1000.
        intent.putExtra("currentPosition", baseVideoInfo.getCurrentPosition());
        intent.putExtra("duration", baseVideoInfo.getDuration());
        // Subclasses can change this value by overriding getCmdName.
        intent.putExtra("cmdstring", getCmdName());
        intent.putExtra("cmdInfo", cmdInfo);
        intent.putExtra("customer", customer);

        if (1 == type) {
            intent.putExtra("playType", "history");
        } else if (2 == type) {
            intent.putExtra("playType", "favorite");
        }

        // The same two flags are added on every broadcast this class sends.
        intent.addFlags(32);
        intent.addFlags(SdkVersionCompatUtils.getFlagReceiverIncludeBackground());
        // The log repeats the extras in the order they were put, which lets a logged line be
        // matched against what a receiver got.
        LogUtils.d("DefaultDeviceWatchTrackObserver", "getNewIntent(), info=",
                new StringBuffer().append("SRCAPP=").append(detailAction)
                .append(" ,VIDEOID=").append(baseVideoInfo.getVideoId())
                .append(" ,VIDEONAME=").append(baseVideoInfo.getVideoName())
                .append(" ,VIDEOIMGURL=").append(baseVideoInfo.getVideoImgUrl())
                .append(" ,EPISODEID=").append(baseVideoInfo.getEpisodeId())
                .append(" ,CHNID=").append(baseVideoInfo.getChannelId())
                .append(" ,EPISODENAME=").append(baseVideoInfo.getEpisodeName())
                .append(" ,EPISODECOUNT=").append(baseVideoInfo.getEpisodeCount())
                .append(" ,CURRENTPOSITION=").append(baseVideoInfo.getCurrentPosition())
                .append(" ,DURATION=").append(baseVideoInfo.getDuration())
                .append(" ,CMDSTRING=").append(getCmdName())
                .append(" ,CMDINFO=").append(cmdInfo)
                .append(" ,CUSTOMER=").append(customer)
                .toString()
        );
        AppMethodBeat.o(36494);
        return intent;
    }

    public String getDetailAction() {
        return detailAction;
    }

    private String getFavDetailAction() {
        return detailAction;
    }

    /**
     * Returns null if any put throws JSONException, so the cmdInfo extra may be null. The
     * "history" value is the position times 1000; a position of 42 gives 42000.
     */
    protected String buildCmdInfo(BaseVideoInfo baseVideoInfo, int type) {
        AppMethodBeat.i(36550);
        String result = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("playType", playType);
            jsonObject.put("videoId", baseVideoInfo.getVideoId());
            jsonObject.put("episodeId", baseVideoInfo.getEpisodeId());
            jsonObject.put("history", 1000 * baseVideoInfo.getCurrentPosition());
            jsonObject.put("customer", customer);
            jsonObject.put("chnId", baseVideoInfo.getChannelId());

            // Only favorite intents carry the sub-key and sub-type that updateFavData worked out
            // during buildVideoInfo.
            if (2 == type) {
                jsonObject.put("favSubKey", baseVideoInfo.getFavSubKey());
                jsonObject.put("favSubType", baseVideoInfo.getFavSubType());
            }
            result = jsonObject.toString();
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        AppMethodBeat.o(36550);
        return result;
    }

    /**
     * Overridable value for the cmdstring extra.
     */
    protected String getCmdName() {
        return "playInfo";
    }
}
