/*
 * Tracks the multi-camera view scenes of the playing video from three overlay-context events and
 * reports the scene list, the scene switched from and the current scene to one listener. A scene
 * info event replaces the list, clears the from id and picks the current id. A changing event
 * records the from id without reporting it. A successful changed event moves the current id and
 * reports all three values. Reports go out only while both a listener and a scene list are
 * present, so setting the listener after the info has arrived replays the known state.
 */
package com.norlelor.video.app.player.business.multiscene;

import com.norlelor.sdk.player.IMixViewSceneInfo;
import com.norlelor.sdk.player.IViewScene;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnMixViewSceneInfoEvent;
import com.norlelor.video.app.player.framework.event.OnViewSceneChangedEvent;
import com.norlelor.video.app.player.framework.event.OnViewSceneChangingEvent;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.PlayerEventListener;

import java.util.List;

/**
 * Multi-camera (view scene) state of a live player: the view scenes of the current video come
 * with its view scene info, and each finished switch moves the current one. Whoever follows the
 * player's multi-screen state (a phone that cast the video) is told the scene list with the scene
 * switched from and to (ids; -1 for none) whenever either changes.
 */
public class MultiSceneOverlayManager {
    /**
     * The hash suffix tells instances of this manager apart in shared log output.
     */
    private final String TAG = "Player/MultiSceneOverlayManager@" + Integer.toHexString(hashCode());
    private final OverlayContext mOverlayContext;
    private PlayerEventListener mStateChangeListener;
    private List<IViewScene> mViewScenes;
    /**
     * The value -1 means no scene was switched from. The changing event sets it, and every scene
     * info event resets it.
     */
    private int mFromSceneId = -1;
    private int mCurrentSceneId = -1;

    private final EventReceiver<OnMixViewSceneInfoEvent> mSceneInfoReceiver = new EventReceiver<OnMixViewSceneInfoEvent>() {
        @Override
        public void onReceive(OnMixViewSceneInfoEvent event) {
            IMixViewSceneInfo info = event.getMixViewSceneInfo();
            LogUtils.d(TAG, "OnMixViewSceneInfoEvent ", info);
            // Null info, or info without view scenes, clears the state but sends no report, so the
            // listener keeps the last list it was told.
            if (info == null || !info.isViewScene()) {
                mViewScenes = null;
                mFromSceneId = -1;
                mCurrentSceneId = -1;
                return;
            }
            mViewScenes = info.getViewSceneList();
            IViewScene current = mOverlayContext.getPlayerManager().getCurrentViewScene();
            // New scene info starts with no switch behind it.
            mFromSceneId = -1;
            // The player's current scene wins, and the info's default id is the fallback. For
            // example, with no current scene and a default of 2, the current id becomes 2.
            mCurrentSceneId = current != null ? current.getId() : info.getDefaultId();
            notifyScenesUpdated();
        }
    };

    private final EventReceiver<OnViewSceneChangingEvent> mSceneChangingReceiver = new EventReceiver<OnViewSceneChangingEvent>() {
        @Override
        public void onReceive(OnViewSceneChangingEvent event) {
            // When the event carries no from scene, the id known here is used: a current id of 3
            // makes the from id 3. Nothing is reported until the switch finishes.
            mFromSceneId = event.getFrom() != null ? event.getFrom().getId() : mCurrentSceneId;
        }
    };

    private final EventReceiver<OnViewSceneChangedEvent> mSceneChangedReceiver = new EventReceiver<OnViewSceneChangedEvent>() {
        @Override
        public void onReceive(OnViewSceneChangedEvent event) {
            LogUtils.d(TAG, "OnViewSceneChangedEvent ", event);
            // A failed switch, or one without a target, leaves both ids as they are, so the
            // recorded from id waits for the next successful change or scene info.
            if (event.isSuccess() && event.getCurrentViewScene() != null) {
                mCurrentSceneId = event.getCurrentViewScene().getId();
                notifyScenesUpdated();
            }
        }
    };

    public MultiSceneOverlayManager(OverlayContext overlayContext) {
        this.mOverlayContext = overlayContext;
        overlayContext.registerReceiver(OnMixViewSceneInfoEvent.class, this.mSceneInfoReceiver);
        overlayContext.registerReceiver(OnViewSceneChangingEvent.class, this.mSceneChangingReceiver);
        overlayContext.registerReceiver(OnViewSceneChangedEvent.class, this.mSceneChangedReceiver);
    }

    /** A listener set later is told the scenes already known. */
    public void setStateChangeListener(PlayerEventListener listener) {
        this.mStateChangeListener = listener;
        notifyScenesUpdated();
    }

    /**
     * The listener is read into a local once, so the null check and the call use the same
     * reference. Nothing is sent before the first view scene info has set a list.
     */
    private void notifyScenesUpdated() {
        PlayerEventListener listener = this.mStateChangeListener;
        if (listener != null && this.mViewScenes != null) {
            LogUtils.i(TAG, "onViewScenesUpdated size=", this.mViewScenes.size(), " from=", this.mFromSceneId, " to=", this.mCurrentSceneId);
            listener.onViewScenesUpdated(this.mViewScenes, this.mFromSceneId, this.mCurrentSceneId);
        }
    }
}
