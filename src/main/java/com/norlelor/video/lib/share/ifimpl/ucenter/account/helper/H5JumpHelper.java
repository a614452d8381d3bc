/*
 * Opens a page URL in the "/web/common" route through ARouter, from the given activity. An empty
 * URL only logs and returns, without navigating.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.helper;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;

public class H5JumpHelper {
    public static void openWebPage(Activity activity, String pageUrl) {
        AppMethodBeat.i(10285);
        if (StringUtils.isEmpty(pageUrl)) {
            LogUtils.i("H5JumpHelper", "page url is null");
            // The closing trace call is made before the early return, so each exit matches the
            // opening i call.
            AppMethodBeat.o(10285);
            return;
        }
        // Route extras carry the URL plus fixed page type, enter type and fc values, and
        // navigation uses the activity as context.
        ARouter.getInstance().build("/web/common").withString("pageUrl", pageUrl).withInt("pageType", 3).withInt("enterType", 0).withString("fc", "9ad3a4a3e1ca6421").navigation(activity);
        AppMethodBeat.o(10285);
    }
}
