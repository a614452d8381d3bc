/*
 * Tracks whether the current video is collected as one of three codes and keeps that code in step
 * with a FetchCollectDataTask. The constructor registers a player-state receiver and a
 * player-notify listener on the overlay context, starts at the uncertain code, and has the task's
 * change callback write each reported status into mCollectState before telling at most one
 * registered listener. An ad start on an album that needs collecting triggers a status fetch. A
 * successful login of type 7 triggers subscribe(true), while addCollect and cancelCollect
 * subscribe or unsubscribe with false.
 */
package com.norlelor.video.app.player.business.collect;

import android.os.Bundle;

import com.norlelor.video.app.player.base.data.task.FetchCollectDataTask;
import com.norlelor.video.app.player.business.controller.overlay.panels.MenuDataHelper;
import com.norlelor.video.app.player.framework.DataModel;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.OnPlayerNotifyEventListener;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnPlayerStateEvent;
import com.norlelor.video.app.player.framework.event.state.OnPlayState;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class CollectDataModel implements DataModel {
    /**
     * Codes held in mCollectState; the task's reported status is stored as-is, and only
     * STATE_COLLECT makes isCollect return true.
     */
    public static final int STATE_COLLECT = 1;
    public static final int STATE_NO_COLLECT = 0;
    public static final int STATE_UNCERTAIN_COLLECT = -1;
    private CollectDataTaskResultListener mCollectDataChangeListener;
    private FetchCollectDataTask mCollectDataTask;
    private int mCollectState;
    private final OverlayContext mOverlayContext;
    /**
     * The hex identity hash makes each instance's log lines distinguishable when several models
     * exist at once.
     */
    private final String TAG = "player/CollectDataModel" + "@" + Integer.toHexString(hashCode());
    private final EventReceiver<OnPlayerStateEvent> mOnPlayerStateEventReceiver = new EventReceiver<OnPlayerStateEvent>() {
        public void onReceive(OnPlayerStateEvent event) {
            // Fetches only on the ad-start state, and only when MenuDataHelper says the current
            // album needs collecting and the overlay context is not released; every other state is
            // ignored.
            if (event.getState() == OnPlayState.ON_AD_STARTED && MenuDataHelper.needCollect(CollectDataModel.this.mOverlayContext.getVideoProvider().getCurrent().getAlbum(), CollectDataModel.this.mOverlayContext) && CollectDataModel.this.mOverlayContext != null && !CollectDataModel.this.mOverlayContext.isReleased()) {
                CollectDataModel.this.mCollectDataTask.fetchCollectStatus();
            }
        }
    };
    private final OnPlayerNotifyEventListener mNotifyPlayerEvent = new OnPlayerNotifyEventListener() {
        public void onPlayerNotifyEvent(int what, Object extra) {
            // 17: login result notification
            if (what == 17) {
                Bundle extraB = (Bundle) extra;
                LogUtils.i(CollectDataModel.this.TAG, "LoginType = " + extraB.getInt("loginType", -1) + " ,LoginResult = " + extraB.getBoolean("isLoginSuccess", false));
                // Needs both the success flag and login type 7; the defaults false and -1 keep a
                // missing key from triggering a subscribe.
                if (extraB.getBoolean("isLoginSuccess", false) && extraB.getInt("loginType", -1) == 7) {
                    CollectDataModel.this.mCollectDataTask.subscribe(true);
                }
            }
        }
    };

    /**
     * Single callback slot: registering a second listener replaces the first, and
     * unRegisterCollectDataChangeListener sets it back to null.
     */
    public interface CollectDataTaskResultListener {
        void collectDataChange();
    }

    public CollectDataModel(OverlayContext overlayContext) {
        this.mOverlayContext = overlayContext;
        this.mOverlayContext.registerReceiver(OnPlayerStateEvent.class, this.mOnPlayerStateEventReceiver);
        this.mOverlayContext.registerOnNotifyPlayerListener(this.mNotifyPlayerEvent);
        // Starts at STATE_UNCERTAIN_COLLECT, so isCollect is false until the task reports a status
        // or setCollectState overrides it.
        this.mCollectState = -1;
        this.mCollectDataTask = new FetchCollectDataTask(overlayContext);
        this.mCollectDataTask.setChangeListener(new FetchCollectDataTask.CollectChangeListener() {
            public void changeSuccess(int status) {
                // Stores the new code before notifying, so a listener that calls isCollect sees
                // the updated value; with no listener registered only the store happens.
                CollectDataModel.this.mCollectState = status;
                if (CollectDataModel.this.mCollectDataChangeListener != null) {
                    CollectDataModel.this.mCollectDataChangeListener.collectDataChange();
                }
            }
        });
    }

    /**
     * STATE_NO_COLLECT and STATE_UNCERTAIN_COLLECT both give false.
     */
    public boolean isCollect() {
        return this.mCollectState == 1;
    }

    public void addCollect() {
        // Passes false, unlike the login-triggered call, which passes true; this method does not
        // change mCollectState itself.
        this.mCollectDataTask.subscribe(false);
    }

    public void cancelCollect() {
        this.mCollectDataTask.unsubscribe(false);
    }

    public void setCollectState(int state) {
        // Writes the code directly and does not call the change listener.
        this.mCollectState = state;
    }

    public void onDestroy() {
    }

    public void registerCollectDataChangeListener(CollectDataTaskResultListener listener) {
        this.mCollectDataChangeListener = listener;
    }

    public void unRegisterCollectDataChangeListener() {
        this.mCollectDataChangeListener = null;
    }
}
