package com.norlelor.video.app.player.business.interact;

import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnInteractBlockPlayEvent;
import com.norlelor.video.app.player.framework.event.state.NormalState;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.IEventInput;

/**
 * Block of an interactive video (the part that ends in a choice), created by VodPresenter with the
 * seek bar panel it had then: while a block plays the title and seek bar overlay is hidden, so
 * that nothing covers the choice the block ends in.
 */
public class InteractBlockOverlay {
    private final String TAG = "Player/InteractBlockOverlay@" + Integer.toHexString(hashCode());
    private OverlayContext mOverlayContext;
    private IEventInput mSeekBarPanel;

    private final EventReceiver<OnInteractBlockPlayEvent> mBlockPlayReceiver = new EventReceiver<OnInteractBlockPlayEvent>() {
        @Override
        public void onReceive(OnInteractBlockPlayEvent event) {
            onBlockPlay(event);
        }
    };

    public InteractBlockOverlay(OverlayContext overlayContext, IEventInput seekBarPanel) {
        this.mOverlayContext = overlayContext;
        this.mSeekBarPanel = seekBarPanel;
        overlayContext.registerReceiver(OnInteractBlockPlayEvent.class, this.mBlockPlayReceiver);
        LogUtils.d(TAG, "create seekBarPanel=", seekBarPanel);
    }

    private void onBlockPlay(OnInteractBlockPlayEvent event) {
        LogUtils.d(TAG, "onBlockPlay ", event);
        if (event.getState() == NormalState.BEGIN && this.mOverlayContext != null) {
            this.mOverlayContext.hideOverlay(3);
        }
    }

    public void release() {
        LogUtils.d(TAG, "release");
        if (this.mOverlayContext != null) {
            this.mOverlayContext.unregisterReceiver(OnInteractBlockPlayEvent.class, this.mBlockPlayReceiver);
            this.mOverlayContext = null;
        }
        this.mSeekBarPanel = null;
    }
}
