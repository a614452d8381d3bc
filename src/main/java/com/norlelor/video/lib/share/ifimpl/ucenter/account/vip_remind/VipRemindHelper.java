package com.norlelor.video.lib.share.ifimpl.ucenter.account.vip_remind;

import android.app.Activity;

/**
 * Shows the VIP-expiry reminder on the given page: a VipRemindManager registered there shows its
 * window when the (sticky) VipRemindInfo event arrives and the user's VIP is due to end.
 */
public class VipRemindHelper {
    private VipRemindManager manager;

    public void show(Activity activity) {
        if (manager == null) {
            manager = new VipRemindManager();
        }
        manager.register(activity);
    }
}
