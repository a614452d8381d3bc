/*
 * Decides whether the right-click hint may show by combining the current ad item, the ad profile,
 * a full-screen flag, a visibility flag and a readiness flag. RightClickHintPanel feeds it through
 * the setters and calls isShowEnabled before each reveal and repositioning. setAdItem and reset
 * both clear readiness, so each new ad must report readiness again.
 */
package com.norlelor.video.player.ads.paster;

import com.norlelor.sdk.player.AdItem;
import com.norlelor.sdk.player.utils.LogUtils;
import com.norlelor.video.player.ads.AdProfile2;
import com.norlelor.video.player.ads.util.AdItemUtils;

/**
 * @Description:This class determines whether the right click hint may be shown or not
 * according to the current state.
 */
public class RightClickHintSwitcher
{
    private AdItem adItem;

    private AdProfile2 adProfile;

    private boolean fullScreen;

    /**
     * Starts true, and reset() leaves it alone, so a false value set through setHintVisible
     * persists across ads.
     */
    private boolean rightClickHintVisible = true;

    private boolean liveDataReady;

    private String logTag = "player/ad/RightClickHintSwitcher";

    public RightClickHintSwitcher(AdProfile2 adProfile)
    {
        this.adProfile = adProfile;
    }

    public void setAdItem(AdItem adItem)
    {
        this.adItem = adItem;
        liveDataReady = false;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public boolean isShowEnabled() {
        boolean enableShow = false;

        // Checks run in order and the first failure returns false: support, visibility flag, full
        // screen, profile permission, then not blocked or disabled. Types 16 and 6 then depend on
        // liveDataReady; every other type is allowed.
        do {
            if (!AdItemUtils.isJumpHintSupported(adItem))
            {
                break;
            }

            if (!rightClickHintVisible) {
                break;
            }
            if (!fullScreen)
            {
                break;
            }

            if (adProfile == null || !adProfile.isEnableShowJumpHint())
            {
                break;
            }

            if (AdItemUtils.isJumpHintBlocked(adItem) || AdItemUtils.isJumpHintDisabled(adItem))
            {
                break;
            }

            if (adItem.clickThroughType == 16
                    || adItem.clickThroughType == 6)
            {
                enableShow = liveDataReady;
            } else {
                enableShow = true;
                break;
            }
        } while(false);

        if (adProfile != null) {
            LogUtils.d(logTag, "mAdProfile.enableShowJumpHint() = " + adProfile.isEnableShowJumpHint());
        }
        LogUtils.d(logTag, "enableShow: enableShow = " + enableShow + " mIsFullScreen = "
                + fullScreen + " mRightClickHintVisible = " + rightClickHintVisible
                + " mIsLiveDataReady = " + liveDataReady);

        return enableShow;
    }

    public void setRightClickHintVisible(boolean visibility)
    {
        rightClickHintVisible = visibility;
    }

    public void setLiveDataReady(boolean ready)
    {
        liveDataReady = ready;
    }

    public boolean isLiveDataReady()
    {
        return liveDataReady;
    }

    public void reset()
    {
        adItem = null;
        liveDataReady = false;
    }

}
