/*
 * Each subclass passes an overlay key, a MessageCenter channel, a z-order tag and a key-listener
 * name; the constructor registers with the overlay context, OverlayManager and MessageCenter.
 * onMessage sends each code to showTip, updateTip or removeTip, which all work on one shared slot:
 * showingData, showingPanel and panelShown. showTip fills the slot and calls show; onShow2 draws
 * the panel and arms the auto-hide on a main-looper handler; onShowDetailed and release empty the
 * slot.
 */
package com.norlelor.video.app.player.business.tip.overlay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.KeyEvent;

import com.norlelor.video.app.player.business.tip.data.TipData;
import com.norlelor.video.app.player.business.tip.panel.TipPanel;
import com.norlelor.video.app.player.business.tip.panel.TipViewFactory;
import com.norlelor.video.app.player.business.tip.style.TipStyle;
import com.norlelor.video.app.player.common.MessageCenter;
import com.norlelor.video.app.player.framework.Overlay;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.feature.ui.overlay.OverlayManager;
import com.norlelor.video.player.feature.ui.overlay.OverlayShowListener;

/**
 * Shows the tips of one MessageCenter channel, one at a time, in the player view. Code 1 brings a
 * TipData to show, code 2 a (tag, style) pair that updates the shown tip of that tag, code 3 a tag
 * whose shown tip is removed. The higher panel priority wins: a tip whose panel has a lower
 * priority than the shown one is dropped; an equal or higher one replaces it. A tip that is not
 * persistent hides after its show time. While a tip shows, keys go to its panel first.
 */
public abstract class AbsTipOverlay extends Overlay implements MessageCenter.Observer, OverlayShowListener {
    /**
     * Log tag made of the subclass name and the instance hash, so that several tip overlays can be
     * told apart in the log.
     */
    protected final String tag = "Player/" + getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    private final int overlayKey;
    private final String channel;
    private final String zOrderTag;
    /**
     * Bound to the main looper, so autoHideRunnable always runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TipData showingData;
    private TipPanel showingPanel;
    /**
     * True only after onShow2 has drawn the panel; between showTip and onShow2, showingPanel is
     * set while this is still false.
     */
    private boolean panelShown;
    /**
     * Set by release, so that messages arriving after it are ignored.
     */
    private boolean released;

    private final Runnable autoHideRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.d(tag, "auto hide ", showingData);
            hide();
        }
    };

    protected AbsTipOverlay(OverlayContext overlayContext, int overlayKey, String channel, String zOrderTag, String keyListenerName) {
        super(overlayContext);
        this.overlayKey = overlayKey;
        this.channel = channel;
        this.zOrderTag = zOrderTag;
        overlayContext.register(this);
        OverlayManager.getInstance().register(keyListenerName, this);
        MessageCenter.getInstance().registerObserver(channel, this);
    }

    @Override
    public void onMessage(Object data, int code) {
        if (released) {
            return;
        }
        switch (code) {
            case 1:
                if (data instanceof TipData) {
                    showTip((TipData) data);
                }
                break;
            case 2:
                // Payloads of any other shape are dropped without a log line.
                if (data instanceof Pair) {
                    Pair<?, ?> pair = (Pair<?, ?>) data;
                    if (pair.first instanceof Integer && pair.second instanceof TipStyle) {
                        updateTip((Integer) pair.first, (TipStyle) pair.second);
                    }
                }
                break;
            case 3:
                if (data instanceof Integer) {
                    removeTip((Integer) data);
                }
                break;
            default:
                LogUtils.w(tag, "onMessage unknown code=", code);
                break;
        }
    }

    private void showTip(TipData data) {
        // When no panel is built, the new tip is dropped and the tip already shown stays.
        TipPanel panel = TipViewFactory.create(this.context, data, overlayKey);
        if (panel == null) {
            LogUtils.w(tag, "showTip no panel for ", data);
            return;
        }
        // Only a strictly higher shown priority blocks the new tip: with the shown panel at 5, a
        // new tip at 3 is dropped, and one at 5 or 7 replaces it; this also applies to a panel
        // that has not been drawn yet.
        if (showingPanel != null && showingPanel.getPriority() > panel.getPriority()) {
            LogUtils.i(tag, "showTip dropped ", data.getTipType(), ", ", showingData.getTipType(), " has a higher priority");
            return;
        }
        // The old timer is cancelled before the swap, so it cannot hide the new tip early.
        handler.removeCallbacks(autoHideRunnable);
        // The old panel is hidden without animation, and only if it was actually drawn.
        if (showingPanel != null && panelShown) {
            showingPanel.hide();
        }
        showingData = data;
        showingPanel = panel;
        // Reset so that the guard in onShow2 lets the new panel be drawn.
        panelShown = false;
        LogUtils.i(tag, "showTip ", data);
        show(0, null);
    }

    private void updateTip(int tipTag, TipStyle style) {
        // Matched by tag (ordinal plus 1); other tags, or a message when nothing is showing, are
        // ignored. A panel that is set but not yet drawn still receives the update.
        if (showingData != null && showingData.getTipType().getTag() == tipTag) {
            showingPanel.update(style);
        }
    }

    private void removeTip(int tipTag) {
        if (showingData != null && showingData.getTipType().getTag() == tipTag) {
            LogUtils.i(tag, "removeTip ", showingData.getTipType());
            hide();
        }
    }

    /**
     * The tip shown now, or null.
     */
    public TipData getShowingTip() {
        // Null between showTip and the drawing in onShow2, even though showingData is already set.
        return panelShown ? showingData : null;
    }

    @Override
    protected void onShow2(int showEvent, Bundle bundle) {
        // A repeated show call neither draws the panel twice nor posts a second timer.
        if (showingPanel == null || panelShown) {
            return;
        }
        showingPanel.show(this.context.getRootView(), zOrderTag);
        panelShown = true;
        // A 3000 ms tip hides 3 s after it is drawn, not after it arrives; a persistent tip, or
        // one with zero or negative time, stays until code 3 or a replacement.
        if (!showingData.isPersistent() && showingData.getDuration() > 0) {
            handler.postDelayed(autoHideRunnable, showingData.getDuration());
        }
    }

    @Override
    protected void onShowDetailed(int hideEvent, Bundle bundle, boolean flag, int type) {
        // Empties the slot: the timer is cancelled, a drawn panel is hidden with its animation,
        // and all three fields are reset, so the next tip is not compared against this one's
        // priority.
        handler.removeCallbacks(autoHideRunnable);
        if (showingPanel != null && panelShown) {
            showingPanel.hideWithAnim();
        }
        showingPanel = null;
        showingData = null;
        panelShown = false;
    }

    @Override
    protected String getTagName(int showEvent) {
        return zOrderTag;
    }

    @Override
    public boolean onInterceptKeyEvent(KeyEvent event) {
        // With nothing drawn, keys are not intercepted.
        if (showingPanel == null || !panelShown) {
            return false;
        }
        // ACTION_DOWN goes to handleKeyDown, and every other action goes to handleKeyUp.
        return event.getAction() == KeyEvent.ACTION_DOWN ? showingPanel.handleKeyDown(event) : showingPanel.handleKeyUp(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return true;
    }

    /**
     * Sets released first, so that a message arriving during teardown is ignored; unlike
     * onShowDetailed, the panel is hidden without animation.
     */
    public void release() {
        released = true;
        MessageCenter.getInstance().unregisterObserver(channel, this);
        handler.removeCallbacks(autoHideRunnable);
        if (showingPanel != null && panelShown) {
            showingPanel.hide();
        }
        showingPanel = null;
        showingData = null;
        panelShown = false;
    }

    @Override
    protected void onRelease() {
        // The framework's release path goes through the same teardown as a direct release() call.
        release();
    }
}
