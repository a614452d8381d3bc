/*
 * Decides, ahead of normal key handling, whether a key event on the player is swallowed.
 * onInterceptKeyEvent runs four checks in a fixed order and stops at the first one that returns
 * true. The checks are the interaction flag, the loading-state whitelist, the DLNA-push feature
 * block (which also shows a toast) and the sleep-state whitelist. The receiver for
 * OnInteractGasketPlayEvent sets interactActive and this overlay's visibility together, and
 * sourceType comes from setSourceType. The constructor registers that receiver, registers this
 * object with OverlayManager under KEY_INTERCEPT, and registers it with the inherited context.
 */
package com.norlelor.video.app.player.business.controller.overlay;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.Overlay;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnInteractGasketPlayEvent;
import com.norlelor.video.app.player.framework.event.state.NormalState;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.PlayerStatus;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.SourceTypes;
import com.norlelor.video.player.annotation.OverlayTag;
import com.norlelor.video.player.feature.ui.overlay.OverlayManager;
import com.norlelor.video.player.feature.ui.overlay.OverlayShowListener;
import com.gitvvideo.letv.R;

/**
 * Key 0 is the same value the interact receiver passes to showOverlay when an interaction begins.
 */
@OverlayTag(key = 0, priority = 2147483647)
public class KeyInterceptOverlay extends Overlay implements OverlayShowListener {
    private final Context appContext;
    private SourceType sourceType;
    /**
     * True from a BEGIN interaction event until the next non-BEGIN one; while true, every key
     * reaching onInterceptKeyEvent is consumed.
     */
    private boolean interactActive = false;

    private String tag = "Player/UI/PlayerKeyInterceptController";

    public KeyInterceptOverlay(Context context, OverlayContext overlayContext) {
        super(overlayContext);
        AppMethodBeat.i(68490);
        appContext = context;
        // interactReceiver is already assigned here, because field initializers run after super()
        // returns and before the rest of the constructor body.
        overlayContext.registerReceiver(OnInteractGasketPlayEvent.class, interactReceiver);
        OverlayManager.getInstance().register("KEY_INTERCEPT", this);
        this.context.register(this);
        AppMethodBeat.o(68490);
    }

    @Override
    public boolean onInterceptKeyEvent(KeyEvent keyEvent) {
        AppMethodBeat.i(68494);
        // Order matters: the DLNA toast is reached only when neither the interaction flag nor the
        // loading check consumed the key. For example, a DLNA-push source pressing DPAD_UP while
        // loading falls into the loading check's else branch and is blocked with no toast. HOME,
        // by contrast, passes the loading whitelist and then triggers the toast. Only the key code
        // is checked, never the action, so the down and up events of one press are treated alike.
        if (interactActive) {
            AppMethodBeat.o(68494);
            return true;
        }
        if (shouldBlockLoadingKeys(keyEvent)) {
            AppMethodBeat.o(68494);
            return true;
        }
        if (handleFeatureUnavailableKey(keyEvent)) {
            AppMethodBeat.o(68494);
            return true;
        }
        if (shouldBlockSleepKeys(keyEvent)) {
            AppMethodBeat.o(68494);
            return true;
        }
        AppMethodBeat.o(68494);
        return false;
    }

    // While loading, only back, escape, home and volume keys pass; the listed source types also let up/down and channel keys through.
    private boolean shouldBlockLoadingKeys(KeyEvent event) {
        AppMethodBeat.i(68500);
        if (context.getPlayerManager().getStatus() == PlayerStatus.LOADING) {
            // Short-video, SHORT_TO_FEATURE and IMMERSIVE_CAROUSEL sources add DPAD up/down and
            // channel up/down to the loading whitelist; all other sources fall to the stricter
            // else branch.
            if (SourceTypes.isShortVideo(sourceType) || sourceType == SourceType.SHORT_TO_FEATURE || sourceType == SourceType.IMMERSIVE_CAROUSEL) {
                if (event.getKeyCode() != KeyEvent.KEYCODE_BACK && event.getKeyCode() != KeyEvent.KEYCODE_ESCAPE && event.getKeyCode() != KeyEvent.KEYCODE_HOME && event.getKeyCode() != KeyEvent.KEYCODE_VOLUME_UP && event.getKeyCode() != KeyEvent.KEYCODE_VOLUME_DOWN
                        && event.getKeyCode() != KeyEvent.KEYCODE_DPAD_DOWN && event.getKeyCode() != KeyEvent.KEYCODE_DPAD_UP && event.getKeyCode() != KeyEvent.KEYCODE_CHANNEL_DOWN && event.getKeyCode() != KeyEvent.KEYCODE_CHANNEL_UP) {
                    LogUtils.d(tag, "aiwatch loading view blocks keys return true");
                    AppMethodBeat.o(68500);
                    return true;
                }
            } else if (event.getKeyCode() != KeyEvent.KEYCODE_BACK && event.getKeyCode() != KeyEvent.KEYCODE_ESCAPE && event.getKeyCode() != KeyEvent.KEYCODE_HOME && event.getKeyCode() != KeyEvent.KEYCODE_VOLUME_UP && event.getKeyCode() != KeyEvent.KEYCODE_VOLUME_DOWN) {
                LogUtils.d(tag, "loading view blocks keys return true");
                AppMethodBeat.o(68500);
                return true;
            }
        }
        AppMethodBeat.o(68500);
        return false;
    }

    private boolean handleFeatureUnavailableKey(KeyEvent event) {
        AppMethodBeat.i(68504);
        int keyCode = event.getKeyCode();
        // For DLNA-push sources, HOME, MENU, DPAD_UP and DPAD_DOWN are consumed and the cannot-use
        // toast is shown, whatever the player status, as long as the earlier checks let the key
        // through.
        if ((keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) && SourceTypes.isDlnaPush(sourceType)) {
            OverlayManager.getInstance().showToast(appContext.getString(R.string.toast_cannot_use_this_feature), 0);
            AppMethodBeat.o(68504);
            return true;
        }
        AppMethodBeat.o(68504);
        return false;
    }

    private boolean shouldBlockSleepKeys(KeyEvent event) {
        AppMethodBeat.i(68508);
        // Sleep uses the same five-key whitelist as the loading check's else branch, without the
        // source-type exceptions.
        if (context.getPlayerManager().getStatus() == PlayerStatus.SLEEP) {
            if (event.getKeyCode() != KeyEvent.KEYCODE_BACK && event.getKeyCode() != KeyEvent.KEYCODE_ESCAPE && event.getKeyCode() != KeyEvent.KEYCODE_HOME && event.getKeyCode() != KeyEvent.KEYCODE_VOLUME_UP && event.getKeyCode() != KeyEvent.KEYCODE_VOLUME_DOWN) {
                LogUtils.d(tag, "checkSleepingIntercept blocks keys return true");
                AppMethodBeat.o(68508);
                return true;
            }
        }
        AppMethodBeat.o(68508);
        return false;
    }

    @Override
    protected String getTagName(int showType) {
        return "VIEW_INTERACT";
    }

    @Override
    public boolean interceptShow(int showType, Bundle showParams) {
        return true;
    }

    @Override
    protected void onShow2(int showType, Bundle showParams) {
    }

    @Override
    protected void onShowDetailed(int showType, Bundle showParams, boolean animated, int duration) {
    }

    /**
     * Reports every key dispatched to this overlay as handled.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        return true;
    }

    @Override
    public boolean isNeedClear() {
        return true;
    }

    private final EventReceiver<OnInteractGasketPlayEvent> interactReceiver = new EventReceiver<OnInteractGasketPlayEvent>() {
        @Override
        public void onReceive(OnInteractGasketPlayEvent event) {
            AppMethodBeat.i(73643);
            onInteractEvent(event);
            AppMethodBeat.o(73643);
        }

        public void onInteractEvent(OnInteractGasketPlayEvent event) {
            AppMethodBeat.i(73640);
            // BEGIN shows this overlay and raises the flag; any other state clears the showing
            // overlay and lowers the flag.
            if (event.getState() == NormalState.BEGIN) {
                context.showOverlay(0, 0, null);
                interactActive = true;
            } else {
                context.clearShowingOverlay();
                interactActive = false;
            }
            AppMethodBeat.o(73640);
        }
    };

    /**
     * The value set here decides which loading whitelist and whether the DLNA feature block apply,
     * from the next key event on.
     */
    public void setSourceType(SourceType sourceType) {
        this.sourceType = sourceType;
    }
}
