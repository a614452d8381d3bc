/*
 * Opens the ARouter route "/login/key" with the caller's s1 source and empty s2/s3 values, logging
 * the source first.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.helper;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norlelor.video.account.log.AccountLogger;

/**
 * Opens the login page ("/login/key"), telling it which page sent the user (s1).
 */
public class LoginFlowHelper {
    private static final String TAG = AccountLogger.formatTag("LoginFlowHelper", LoginFlowHelper.class);

    public static void startLoginFlow(Context context, String fromS1) {
        AccountLogger.info(TAG, "startLoginFlow from ", fromS1);
        // navigation(context) starts the page from the given context; s2_rpage and s3_block go as
        // empty strings rather than being left out.
        ARouter.getInstance().build("/login/key")
                .withString("from_s1", fromS1)
                .withString("s2_rpage", "")
                .withString("s3_block", "")
                .navigation(context);
    }
}
