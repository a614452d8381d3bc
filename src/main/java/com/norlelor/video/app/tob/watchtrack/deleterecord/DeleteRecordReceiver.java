/*
 * Receives broadcast requests to delete or clear play and favorite records and carries them out.
 * Each onReceive rebuilds the four accepted action names from the build package name. It then
 * converts the intent extras to JSON with BroadcastHelper and reads the channel, video and episode
 * ids. Play-record actions go to the history cache manager, and favorite actions go through
 * DeleteRecordHelper, which sends server requests and only logs their results. An action that
 * matches none of the four, or lacks the required ids, gets no handling, only the logs written
 * before the dispatch.
 */
package com.norlelor.video.app.tob.watchtrack.deleterecord;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifimpl.openplay.broadcast.backstrategy.BroadcastHelper;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.utils.UserUtil;

import org.json.JSONObject;

public class DeleteRecordReceiver extends BroadcastReceiver
{
    /**
     * Filled on every onReceive before use, so they follow the current build package name; e.g.
     * package "a.b" accepts "a.b.action.ACTION_PALYRECORD_DELETE".
     */
    private String playRecordDeleteAction;
    private String favRecordDeleteAction;
    private String playRecordClearAction;
    private String favRecordClearAction;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        AppMethodBeat.i(36221);
        playRecordDeleteAction = Project.getInstance().getBuild().getPackageName() + ".action.ACTION_PALYRECORD_DELETE";
        favRecordDeleteAction = Project.getInstance().getBuild().getPackageName() + ".action.ACTION_FAVRECORD_DELETE";
        playRecordClearAction = Project.getInstance().getBuild().getPackageName() + ".action.ACTION_PLAYRECORD_CLEAR";
        favRecordClearAction = Project.getInstance().getBuild().getPackageName() + ".action.ACTION_FAVRECORD_CLEAR";
        String action = intent.getAction();
        LogUtils.d("DeleteRecordReceiver", "onReceive action = " + action);
        Bundle bundle = intent.getExtras();
        JSONObject data = BroadcastHelper.toJsonObject(bundle);
        // These empty defaults match what JSONObject.optString returns for missing keys, so the
        // checks below treat absent extras and absent keys alike.
        String chnId = "";
        String videoId = "";
        String tvQid = "";
        if(data != null)
        {
            chnId = data.optString("chnId");
            videoId = data.optString("videoId");
            tvQid =  data.optString("episodeId");
        }
        // Read once and shared by both favorite branches to choose logged-in or anonymous
        // requests.
        boolean isLogin = GetInterfaceTools.getIGalaAccountManager().isLogin(AppRuntimeEnv.get().getApplicationContext());
        LogUtils.i("DeleteRecordReceiver", "chnId = " + chnId + ", videoId = " + videoId +", tvQid = " + tvQid + ", isLogin = " + isLogin);
        if(playRecordDeleteAction.equals(action))
        {
            // Both ids must be non-empty, otherwise the delete is skipped and only the earlier log
            // lines appear.
            if(!StringUtils.isEmpty(videoId) && !StringUtils.isEmpty(tvQid))
            {
                GetInterfaceTools.getIHistoryCacheManager().deleteHistory(videoId, tvQid);
                LogUtils.i("DeleteRecordReceiver", "ACTION_PLAYRECORD_DELETE done");
            }
        }
        else if(favRecordDeleteAction.equals(action) && data != null)
        {
            // Reached only when extras were present; a missing favSubType or favSubKey becomes an
            // empty string and is still sent.
            DeleteRecordHelper deleteRecordHelper = new DeleteRecordHelper();
            String type = data.optString("favSubType");
            String subKey = data.optString("favSubKey");
            // Uses the account manager's auth cookie, whereas the clear branch below takes its
            // cookie from UserUtil.
            String cookie = GetInterfaceTools.getIGalaAccountManager().getAuthCookie();
            deleteRecordHelper.cancelFavRecord(type, subKey, cookie, chnId, isLogin);
            LogUtils.i("DeleteRecordReceiver", "ACTION_FAVRECORD_DELETE done");
        }
        else if(playRecordClearAction.equals(action))
        {
            // Clears the whole history cache and needs no extras.
            GetInterfaceTools.getIHistoryCacheManager().clear();
            LogUtils.i("DeleteRecordReceiver", "ACTION_PLAYRECORD_CLEAR done");
        }
        else if(favRecordClearAction.equals(action))
        {
            DeleteRecordHelper deleteRecordHelper = new DeleteRecordHelper();
            String cookie = UserUtil.getCookie();
            // Favorites are cleared first and subscriptions second, as two separate requests that
            // do not depend on each other's result.
            deleteRecordHelper.clearAllFav(cookie, isLogin);
            // A logged-in user is identified by uid with an empty device id, an anonymous one by
            // the default user id with an empty uid.
            if(isLogin)
            {
                String uid = GetInterfaceTools.getIGalaAccountManager().getUID();
                deleteRecordHelper.clearAllSubscriptions(uid, "");
            }
            else
            {
                String deviceId = AppRuntimeEnv.get().getDefaultUserId();
                deleteRecordHelper.clearAllSubscriptions("", deviceId);
            }
            LogUtils.i("DeleteRecordReceiver", "ACTION_FAVRECORD_CLEAR done");
        }
        AppMethodBeat.o(36221);
    }
}
