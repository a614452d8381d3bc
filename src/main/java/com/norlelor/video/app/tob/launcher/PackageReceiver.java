/*
 * Reacts to package and database-update broadcasts by building a forced reload request for page 1
 * of the launcher app tab. The page model is read from a content-provider URI and run through
 * ModelHelper. The engine id comes from a stored preference and is -1 when none is stored. The
 * request's source id and engine id are then logged.
 */
package com.norlelor.video.app.tob.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.uikit.model.PageInfoModel;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.system.preference.AppPreference;
import com.norlelor.video.lib.share.uikit2.loader.JobRequest2;
import com.norlelor.video.lib.share.uikit2.utils.ModelHelper;

public class PackageReceiver extends BroadcastReceiver {
    private String logTag = "PackageReceiver";

    public PackageReceiver() {
        AppMethodBeat.i(16239);
        // Appends the instance hash in hex so log lines from the two receivers created by
        // registerPackageReceiver can be told apart.
        logTag = (logTag + "@" + Integer.toHexString(hashCode()));
        AppMethodBeat.o(16239);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppMethodBeat.i(16243);
        LogUtils.d(logTag, "onReceive, -->>>. Intent is " + intent);

        JobRequest2 mPageRequest = new JobRequest2();

        mPageRequest.requestType = 32;
        mPageRequest.pageInfoModel = AppTabUtils.getLchAppCardPageFromFileUri("content://com.sharp.fxc.provider.appstore/AppHomePage");
        ModelHelper.process(mPageRequest.pageInfoModel);

        mPageRequest.pageNo = 1;
        mPageRequest.forceUpdate = true;

        mPageRequest.uikitEngineId = AppPreference.get(context, "sharp_LCH_app_tab").getInt("sharp_LCH_app_tab", -1);
        mPageRequest.sourceId = "sharp_LCH_app_tab";


        if (mPageRequest.uikitEngineId != -1) {
            PageInfoModel pageInfoModel = mPageRequest.pageInfoModel;
        }

        LogUtils.d(logTag, new Object[]{"Active Update-home state changed-update-,sourceId:", mPageRequest.sourceId, ",uikitEngineId:", Integer.valueOf(mPageRequest.uikitEngineId)});

        AppMethodBeat.o(16243);
    }
}
