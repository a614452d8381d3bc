package com.norlelor.video.app.player.business.shortvideo;

import com.norlelor.video.app.player.business.tip.BottomTipSendHelper;
import com.norlelor.video.app.player.framework.DataModel;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.pugc.api.PugcFollowApi2;
import com.norlelor.video.core.uicomponent.toast.IQToast;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.RunUtil;
import com.norlelor.video.lib.share.ifmanager.CreateInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;
import java.util.HashSet;
import java.util.Set;

/**
 * Follow states of uploaders, from the bundle's "follow_uploader_states" entry (may be null), kept
 * up to date by followUser; each change is told to the player as notify event 16. The follow tip's
 * timing (show duration, progress percent) comes from the server's switches (uptip_time, uptip_show).
 */
public class FollowUploaderDataModel implements DataModel {
    private final String TAG = "FollowUploaderDataModel@" + Integer.toHexString(hashCode());
    private OverlayContext mOverlayContext;
    private Set<String> mFollowStates;

    public FollowUploaderDataModel(OverlayContext overlayContext, Set followStates) {
        this.mOverlayContext = overlayContext;
        this.mFollowStates = followStates != null ? new HashSet<String>(followStates) : new HashSet<String>();
        LogUtils.d(TAG, "create");
    }

    /** How long the follow tip stays, in milliseconds. */
    public int getShowOverlayDuration() {
        return GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getFollowUploaderShowDuration() * 1000;
    }

    /** The share of the video (0..1) after which the follow tip may show; 0 or less: never. */
    public float getShowOverlayProgressPercent() {
        return GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getFollowUploaderShowPercent();
    }

    public boolean getFollowState(String upUserId) {
        return mFollowStates.contains(upUserId);
    }

    public boolean isLogin() {
        return GetInterfaceTools.getIGalaAccountManager().isLogin(AppRuntimeEnv.get().getApplicationContext());
    }

    /**
     * Follows (or unfollows) the uploader through the server when signed in; otherwise opens the
     * sign-in window. A success updates the state, tells the player (event 16) and shows a tip.
     */
    public void followUser(final String upUserId, final boolean follow) {
        LogUtils.d(TAG, "followUser id=", upUserId, " follow=", follow);
        if (!isLogin()) {
            CreateInterfaceTools.createLogOutProvider().showLogoutLoginWindow(mOverlayContext.getActivityContext(),
                    ResourceUtil.getStr(R.string.a_pugc_login_title),
                    ResourceUtil.getStr(R.string.a_pugc_login_subtitle),
                    14, -1, false, "player");
            return;
        }
        PugcFollowApi2.Companion.setFollowState(upUserId, follow, new PugcFollowApi2.DataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                RunUtil.runOnUiThread(() -> {
                    if (follow) {
                        mFollowStates.add(upUserId);
                        BottomTipSendHelper.sendFollowSuccessTip();
                    } else {
                        mFollowStates.remove(upUserId);
                        BottomTipSendHelper.sendUnfollowSuccessTip();
                    }
                    mOverlayContext.notifyPlayerEvent(16, upUserId);
                });
            }

            @Override
            public void onFail() {
                IQToast.showText(ResourceUtil.getStr(R.string.a_pugc_follow_error), 3000);
            }
        }, "player", "follow_uploader");
    }

    @Override
    public void onDestroy() {
        LogUtils.d(TAG, "onDestroy");
    }
}
