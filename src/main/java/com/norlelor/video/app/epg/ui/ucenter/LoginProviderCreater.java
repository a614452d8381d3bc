/*
 * Builds the login provider: each login request opens the page registered at "/login/key" and
 * passes the caller's source page and pingback fields as extras, while the two activation requests
 * only write a warning to the account log and open nothing.
 */
package com.norlelor.video.app.epg.ui.ucenter;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norlelor.video.account.log.AccountLogger;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.ILoginProvider;

/**
 * Creates the ILoginProvider that GetInterfaceTools.getLoginProvider() hands out: it opens the login
 * page (route "/login/key") with the page that sent the user (s1) and the pingback fields.
 */
public class LoginProviderCreater {
    private static final String TAG = "LoginProviderCreater";

    /**
     * Each call returns a new provider; it has no fields, so separate instances behave the same.
     */
    static ILoginProvider create() {
        return new LoginProvider();
    }

    static class LoginProvider extends ILoginProvider.Wrapper {
        @Override
        public void startLoginActivity(Context context, String s1, String rpage, String block, String rseat, int from) {
            // The short form forwards to the enterType form with -1, so a login page opened this
            // way always receives an "enterType" extra.
            startLoginActivity(context, s1, rpage, block, rseat, from, -1);
        }

        @Override
        public void startLoginActivity(Context context, String s1, String rpage, String block, String rseat, int from, int enterType) {
            AccountLogger.info(TAG, "startLoginActivity s1=", s1, " from=", from, " enterType=", enterType);
            // These extra keys are what the login page reads: BaseLoginFragment takes "from_s1" as
            // its page id, and LoginActivity hands all intent extras to its fragment as arguments.
            ARouter.getInstance().build("/login/key")
                    .withString("from_s1", s1)
                    .withString("s2_rpage", rpage)
                    .withString("s3_block", block)
                    .withString("s4_rseat", rseat)
                    .withInt("from", from)
                    .withInt("enterType", enterType)
                    .navigation(context);
        }

        @Override
        public void startLoginActivity(Context context, String s1, String rpage, String block, String rseat, int from, boolean isShowGift) {
            AccountLogger.info(TAG, "startLoginActivity s1=", s1, " from=", from, " isShowGift=", isShowGift);
            // Carries the same extras as the enterType form, except that "isShowGift" takes the
            // place of "enterType", so a page opened this way has no "enterType" extra.
            ARouter.getInstance().build("/login/key")
                    .withString("from_s1", s1)
                    .withString("s2_rpage", rpage)
                    .withString("s3_block", block)
                    .withString("s4_rseat", rseat)
                    .withInt("from", from)
                    .withBoolean("isShowGift", isShowGift)
                    .navigation(context);
        }

        @Override
        public void startActivateActivity(Context context, String from, int enterType) {
            // The VIP-rights activation page is not part of this build.
            AccountLogger.warn(TAG, "startActivateActivity: no activation page, from=", from);
        }

        @Override
        public void startActivateActivityForH5(Context context, String from, int enterType, String aid, String pid) {
            AccountLogger.warn(TAG, "startActivateActivityForH5: no activation page, from=", from);
        }
    }
}
