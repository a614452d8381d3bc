package com.norlelor.video.app.player.business.live.interact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.norlelor.video.app.player.framework.Overlay;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.player.annotation.OverlayTag;
import com.norlelor.video.player.feature.ui.overlay.IShowController;

/**
 * Interaction page of a live programme (overlay 52): the menu's popular-vote (show type 1) and
 * interact-vote (show type 2) items show it with the vote page's address under "show_url"; the
 * page opens in the common web window over the player. Created by LivePresenter when
 * "support_live_interact" is set.
 */
@OverlayTag(key = 52, priority = 17)
public class LiveInteractOverlay extends Overlay {
    private final String TAG = "Player/LiveInteractOverlay@" + Integer.toHexString(hashCode());
    private boolean mReleased;

    public LiveInteractOverlay(OverlayContext overlayContext) {
        super(overlayContext);
        overlayContext.register(this);
    }

    @Override
    protected void onShow2(int showType, Bundle bundle) {
        String url = bundle == null ? null : bundle.getString("show_url");
        boolean autoOpen = bundle != null && bundle.getBoolean("auto_open", false);
        LogUtils.i(TAG, "onShow type=", showType, " autoOpen=", autoOpen, " url=", url);
        if (!this.mReleased && !StringUtils.isEmpty(url)) {
            Context activityContext = this.context.getActivityContext();
            Context ctx = activityContext != null ? activityContext : this.context.getContext();
            Postcard postcard = ARouter.getInstance().build("/web/common").withString("pageUrl", url);
            if (!(ctx instanceof Activity)) {
                postcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            postcard.navigation(ctx);
        }
        // The page is a window of its own; nothing stays over the player.
        hide();
    }

    @Override
    protected void onShowDetailed(int hideType, Bundle bundle, boolean isFinalHide, int hideDelay) {
    }

    @Override
    protected String getTagName(int showType) {
        return "LIVE_INTERACT_VIEW";
    }

    @Override
    protected IShowController.ViewStatus getViewStatus() {
        return IShowController.ViewStatus.STATUS_HIDE;
    }

    public void release() {
        LogUtils.d(TAG, "release");
        this.mReleased = true;
    }
}
