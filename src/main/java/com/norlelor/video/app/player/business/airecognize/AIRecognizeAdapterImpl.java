/*
 * Bridges the player framework to the recognition adapter base class. The constructor subscribes
 * five receivers on the overlay context, and each turns a player event into the matching
 * base-class callback, passing null as the first argument. Queries for position, duration and play
 * state go to the player manager taken at construction. A local broadcast receiver is registered
 * in the constructor and unregistered when the player-released event arrives; it clears and
 * restarts the controller on the reset action, holding the adapter only weakly.
 */
package com.norlelor.video.app.player.business.airecognize;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.IPlayerManager;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnInteractBlockPlayEvent;
import com.norlelor.video.app.player.framework.event.OnLevelBitStreamListUpdatedEvent;
import com.norlelor.video.app.player.framework.event.OnPlayerReleasedEvent;
import com.norlelor.video.app.player.framework.event.OnPlayerSeekEvent;
import com.norlelor.video.app.player.framework.event.OnPlayerStateEvent;
import com.norlelor.video.app.player.framework.event.state.NormalState;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.player.feature.airecognize.api.AIRecognizeAdapter;

import java.lang.ref.WeakReference;

/**
 * 奇观会声AIRecognizeAdapter实现，事件适配和接口适配
 */
public class AIRecognizeAdapterImpl extends AIRecognizeAdapter {

    /**
     * The identity hash in the tag lets log lines from several adapter instances be told apart.
     */
    private final String tag = "Player/airecognize/" + "AIRecognizeAdapterImpl@" + Integer.toHexString(hashCode());

    private IPlayerManager playerManager;

    /**
     * Kept in a field so the exact instance registered in the constructor can be unregistered on
     * release.
     */
    private final ResetReceiver resetReceiver ;

    public AIRecognizeAdapterImpl(OverlayContext context, ViewGroup surfaceContainer) {
        super(surfaceContainer, null);
        this.playerManager = context.getPlayerManager();
        // Instance field initializers run after super() returns and before this body, so the
        // anonymous receiver fields are already non-null here.
        context.registerReceiver(OnPlayerStateEvent.class, playerStateReceiver);
        context.registerReceiver(OnLevelBitStreamListUpdatedEvent.class, new LevelBitStreamReceiver());
        context.registerReceiver(OnPlayerSeekEvent.class, seekReceiver);
        context.registerReceiver(OnInteractBlockPlayEvent.class, interactBlockReceiver);
        context.registerReceiver(OnPlayerReleasedEvent.class, releasedReceiver);

        // The weak reference keeps the broadcast registration from holding the adapter alive on
        // its own.
        resetReceiver = new ResetReceiver(new WeakReference<>(this));
        registerResetReceiver();
    }

    private void registerResetReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.norlelor.video.player.qiguan.reset");
        // Registered through the application-context LocalBroadcastManager, so only in-process
        // broadcasts of the reset action reach it.
        LocalBroadcastManager.getInstance(AppRuntimeEnv.get().getApplicationContext()).registerReceiver(resetReceiver, filter);
    }

    @Override
    public long getCurrentPosition() {
        return playerManager.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return playerManager.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return playerManager.isPlaying();
    }

    @Override
    public boolean isPaused() {
        return playerManager.isPaused();
    }

    @Override
    public int getPlayerHashCode() {
        // The identity reported is the current video's hash, so it changes when the video changes,
        // and it is -1 when no video is set.
        IVideo video = playerManager.getVideo();
        if (video != null) {
            return video.hashCode();
        }
        LogUtils.e(tag, "getPlayerHashCode Video is null");
        return -1;
    }

    @Override
    public boolean canRecognize() {
        IVideo video = playerManager.getVideo();
        // Without a current video the base-class rules are never consulted.
        if (video == null) {
            return false;
        }
        return super.canRecognize();
    }

    @Override
    public boolean canShowResult() {
        IVideo video = playerManager.getVideo();
        if (video == null) {
            return false;
        }
        return super.canShowResult();
    }

    @Override
    protected boolean isAdPlayingOrPausing() {
        return playerManager.isAdPlayingOrPausing();
    }

    /**
     * 是否为正常播放倍速
     */
    @Override
    protected boolean isNormalRate() {
        // Only a rate of exactly 100 counts as normal speed; a rate such as 150 makes this false.
        return playerManager.getRate() == 100;
    }

    @Override
    protected boolean isSleeping() {
        return playerManager.isSleeping();
    }

    private final EventReceiver<OnPlayerStateEvent> playerStateReceiver = new EventReceiver<OnPlayerStateEvent>() {
        @Override
        public void onReceive(OnPlayerStateEvent sourceEvent) {
            handleStateEvent(sourceEvent);
        }

        public void handleStateEvent(OnPlayerStateEvent event) {
            // States without a case are ignored.
            switch (event.getState()) {
                case ON_AD_STARTED:
                    onAdStarted(null, event.getVideo(), event.getAdType());
                    break;
                case ON_AD_END:
                    onAdEnd(null, event.getVideo(), event.getAdType());
                    break;
                case ON_STARTED:
                    // A first start yields onPrepared and then, by falling through, onStarted.
                    // Later starts and every resume yield only onStarted.
                    if (event.isFirstStart()) {
                        onPrepared(null, event.getVideo());
                    }
                    //fall through, don't break here!!!
                case ON_RESUME:
                    onStarted(null, event.getVideo(), false);
                    break;
                case ON_SLEPT:
                    onSleeped(null, event.getVideo());
                    break;
                case ON_AWAKE:
                    onWakeuped(null, event.getVideo());
                    break;
                case ON_COMPLETED:
                    onCompleted(null, event.getVideo());
                    break;
                case ON_STOPPED:
                    onStopping(null, event.getVideo());
                    break;
                case ON_ERROR:
                    onError(null, event.getVideo(), event.getError());
                    break;
            }
        }
    };

    private class LevelBitStreamReceiver implements EventReceiver<OnLevelBitStreamListUpdatedEvent> {
        @Override
        public void onReceive(OnLevelBitStreamListUpdatedEvent sourceEvent) {
            handleLevelBitStreamListUpdated(sourceEvent);
        }

        public void handleLevelBitStreamListUpdated(OnLevelBitStreamListUpdatedEvent event) {
            onLevelBitStreamListUpdated(null, event.getVideo(), event.getLevelBitStreamList());
        }
    }

    private final EventReceiver<OnPlayerSeekEvent> seekReceiver = new EventReceiver<OnPlayerSeekEvent>() {
        @Override
        public void onReceive(OnPlayerSeekEvent sourceEvent) {
            handleSeekEvent(sourceEvent);
        }

        public void handleSeekEvent(OnPlayerSeekEvent event) {
            // Any seek state other than BEGIN is reported as seek completed.
            if (event.getState() == NormalState.BEGIN) {
                onSeekStarted(null, event.getVideo(), event.getPosition());
            } else {
                onSeekCompleted(null, event.getVideo(), event.getPosition());
            }
        }
    };

    private final EventReceiver<OnInteractBlockPlayEvent> interactBlockReceiver = new EventReceiver<OnInteractBlockPlayEvent>() {
        @Override
        public void onReceive(OnInteractBlockPlayEvent sourceEvent) {
            handleInteractBlockEvent(sourceEvent);
        }

        public void handleInteractBlockEvent(OnInteractBlockPlayEvent event) {
            // Only the start of an interaction block is forwarded; its end produces no callback.
            if (event.getState() == NormalState.BEGIN) {
                onInteractBlockStarted(event.getVideo());
            }
        }

    };

    private final EventReceiver<OnPlayerReleasedEvent> releasedReceiver = new EventReceiver<OnPlayerReleasedEvent>() {
        @Override
        public void onReceive(OnPlayerReleasedEvent sourceEvent) {
            handleReleasedEvent(sourceEvent);
        }

        public void handleReleasedEvent(OnPlayerReleasedEvent event) {
            // Once the receiver is unregistered, later reset broadcasts no longer restart this
            // adapter's controller.
            onReleased(null);
            LocalBroadcastManager.getInstance(AppRuntimeEnv.get().getApplicationContext())
                    .unregisterReceiver(resetReceiver);
        }
    };

    /**
     * 接收重置广播；弱引用持有适配器，适配器回收后自行注销
     */
    private static final class ResetReceiver extends BroadcastReceiver {
        private final WeakReference<AIRecognizeAdapterImpl> adapterRef;

        public ResetReceiver(WeakReference<AIRecognizeAdapterImpl> adapterRef) {
            this.adapterRef = adapterRef;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            AIRecognizeAdapterImpl adapter = this.adapterRef.get();
            // The adapter was collected, so the receiver removes its own registration rather than
            // staying registered with no target.
            if (adapter == null) {
                LocalBroadcastManager.getInstance(AppRuntimeEnv.get().getApplicationContext()).unregisterReceiver(this);
                return;
            }
            String action = intent.getAction();
            // The controller comes from the base class and may be null. State is cleared before
            // restart so the restart does not resume from old state.
            if (adapter.controller != null && "com.norlelor.video.player.qiguan.reset".equals(action)) {
                adapter.controller.clearState();
                adapter.controller.restart();
            }
        }
    }
}
