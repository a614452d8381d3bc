package com.norlelor.video.app.player.business.shortvideo;

import com.norlelor.video.app.player.framework.DataModel;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import java.util.Set;

/**
 * Follow states of uploaders, from the bundle's "follow_uploader_states" entry (may be null).
 */
public class FollowUploaderDataModel implements DataModel {
    private final String TAG = "FollowUploaderDataModel@" + Integer.toHexString(hashCode());
    private OverlayContext mOverlayContext;
    private Set mFollowStates;

    public FollowUploaderDataModel(OverlayContext overlayContext, Set followStates) {
        this.mOverlayContext = overlayContext;
        this.mFollowStates = followStates;
        LogUtils.d(TAG, "create");
    }

    @Override
    public void onDestroy() {
        LogUtils.d(TAG, "onDestroy");
    }
}
