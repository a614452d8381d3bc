package com.norlelor.video.app.epg.uikit;

import android.view.ViewGroup;

import com.norlelor.uikit.actionpolicy.UserActionPolicy;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * The home tab's focus policy: remembers the position that held focus when focus left the page, so
 * that focus coming back lands on it again.
 */
public class HomeFocusActionPolicy extends UserActionPolicy {
    private static final String TAG = "HomeFocusActionPolicy";
    private final BlocksView blocksView;
    private int lastFocusPosition = -1;

    public HomeFocusActionPolicy(BlocksView blocksView) {
        this.blocksView = blocksView;
    }

    @Override
    public void onFocusLost(ViewGroup parent, BlocksView.ViewHolder holder) {
        super.onFocusLost(parent, holder);
        if (holder != null) {
            lastFocusPosition = holder.getLayoutPosition();
        }
    }

    @Override
    public void onFocusGet(ViewGroup parent, BlocksView.ViewHolder holder) {
        super.onFocusGet(parent, holder);
        if (lastFocusPosition >= 0 && holder != null && holder.getLayoutPosition() != lastFocusPosition) {
            LogUtils.d(TAG, "restore focus to ", lastFocusPosition);
            blocksView.setFocusPosition(lastFocusPosition);
        }
        lastFocusPosition = -1;
    }
}
