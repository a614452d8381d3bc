/*
 * Posts "afterLogin" pingbacks for a login activity when it is shown and when it is clicked, using
 * the activity id as rseat. Each event goes to both the LongYuan and the mirror endpoint. When
 * LogUtils reports debug mode, each send is logged under TAG, which the static initializer builds
 * once.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.util;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.account.log.AccountLogger;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.pingback.PingBackParams;

public class LoginPingBackUtils {
    public final static String TAG;

    static {
        AppMethodBeat.i(44100);
        TAG = AccountLogger.formatTag("LoginOperaPingBackUtils", LoginPingBackUtils.class);
        AppMethodBeat.o(44100);
    }

    public static void sendShowPingBack(String activityId) {
        AppMethodBeat.i(44084);
        // The show event uses t=21 and two different parameter sets: the LongYuan copy names the
        // page with qtcurl, and the mirror copy names it with rpage.
        PingBackParams params = new PingBackParams();
        params.add("t", "21").add("qtcurl", "afterLogin")
                .add("block", "afterLogin").add("rseat", activityId);
        PingBack.getInstance().postPingBackToLongYuan(params.build());

        PingBackParams backParams = new PingBackParams();
        backParams.add("t", "21").add("rpage", "afterLogin")
                .add("block", "afterLogin").add("rseat", activityId);
        PingBack.getInstance().postQYPingbackToMirror(backParams.build());
        if (LogUtils.isDebug()) {
            AccountLogger.info(TAG, "send show ping back activityId : " + activityId);
        }
        AppMethodBeat.o(44084);
    }

    public static void sendClickPingBack(String activityId) {
        AppMethodBeat.i(44090);
        PingBackParams params = new PingBackParams();
        // The click event uses t=20 and a single parameter set, built separately for each of the
        // two endpoints.
        params.add("t", "20")
                .add("rpage", "afterLogin")
                .add("block", "afterLogin")
                .add("rseat", activityId);

        PingBack.getInstance().postPingBackToLongYuan(params.build());
        PingBack.getInstance().postQYPingbackToMirror(params.build());
        if (LogUtils.isDebug()) {
            AccountLogger.info(TAG, "send click ping back activityId : " + activityId);
        }
        AppMethodBeat.o(44090);
    }
}
