/*
 * Shows a DrawableTipStyle tip through a GuideTipAi view. show() passes the tip type's tag, the
 * left and right drawables, the current video from the player manager and the source type from the
 * config provider. The view is created on first show() and reused afterwards. The up key closes
 * the tip through OverlayManager without consuming the event.
 */
package com.norlelor.video.app.player.business.tip.panel;

import android.content.Context;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.norlelor.video.app.player.base.GalaPlayerView;
import com.norlelor.video.app.player.business.controller.widget.views.GuideTipAi;
import com.norlelor.video.app.player.business.tip.TipCallback;
import com.norlelor.video.app.player.business.tip.data.TipData;
import com.norlelor.video.app.player.business.tip.style.DrawableTipStyle;
import com.norlelor.video.app.player.business.tip.style.TipStyle;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.feature.ui.overlay.OverlayManager;

public class TipPanelB2 implements TipPanel {
    private static final String TAG = "TipPanelB2";

    private GuideTipAi panel;
    private GalaPlayerView playerView;
    private Context context;
    private DrawableTipStyle tipInfo;
    private TipData data;
    private int overlayKey;
    private final OverlayContext overlayContext;

    /**
     * The overlay context is held for the whole life of the panel, because show() reads the
     * current video and source type from it on every call.
     */
    public TipPanelB2(OverlayContext overlayContext, TipData data, int key) {
        this.data = data;
        tipInfo = (DrawableTipStyle) data.getTipStyle();
        overlayKey = key;
        this.overlayContext = overlayContext;
    }

    @Override
    public void show(ViewGroup container, String zOrderTag) {
        LogUtils.d(TAG, "show zOrderTag=", zOrderTag);

        // The container must be a GalaPlayerView or the cast throws.
        playerView = (GalaPlayerView) container;
        context = container.getContext();

        // Built once; later calls reuse the view created with the first container and z-order tag.
        if (panel == null) {
            panel = new GuideTipAi(context, playerView, zOrderTag);
        }

        // The tag comes from the tip type in the data, not from the style.
        int resTag = data.getTipType().getTag();
        int drawableLeft = tipInfo.getDrawableLeft();
        int drawableRight = tipInfo.getDrawableRight();

        panel.show(resTag, drawableLeft, drawableRight, overlayContext.getPlayerManager().getVideo(),
                overlayContext.getConfigProvider().getSourceType());

        TipCallback callback = this.data.getTipCallback();
        if (callback != null) {
            callback.onTipShow();
        }
    }

    @Override
    public void hide() {
        if (panel != null && panel.isVisible()) {
            panel.hide();
        }
    }

    /**
     * Same as hide(): there is no separate animated path here.
     */
    @Override
    public void hideWithAnim() {
        if (panel != null && panel.isVisible()) {
            panel.hide();
        }
    }

    /**
     * Only stores the new style; a visible panel is not redrawn, and the new drawables appear at
     * the next show().
     */
    @Override
    public void update(TipStyle tipStyle) {
        data.setTipStyle(tipStyle);

        tipInfo = (DrawableTipStyle) tipStyle;
    }

    /**
     * DPAD_UP hides this overlay. False is returned for every key, so no key is consumed.
     */
    @Override
    public boolean handleKeyDown(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            OverlayManager.getInstance().hide(overlayKey);
        }

        return false;
    }

    @Override
    public boolean handleKeyUp(KeyEvent event) {
        return false;
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
