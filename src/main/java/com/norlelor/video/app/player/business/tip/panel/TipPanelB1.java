/*
 * Shows a TipStyleB tip by handing the data's duration and the style's text and image resource to
 * an OverlayViewB1. The overlay view does the drawing; this class only creates it, passes values
 * to it and routes keys. show() creates the view on first use and reuses it afterwards. update()
 * and both hide methods act only while the view reports itself visible. Listed responsive keys
 * close the tip.
 */
package com.norlelor.video.app.player.business.tip.panel;

import android.content.Context;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.norlelor.video.app.player.base.GalaPlayerView;
import com.norlelor.video.app.player.business.controller.widget.views.OverlayViewB1;
import com.norlelor.video.app.player.business.tip.TipCallback;
import com.norlelor.video.app.player.business.tip.data.TipData;
import com.norlelor.video.app.player.business.tip.style.TipStyle;
import com.norlelor.video.app.player.business.tip.style.TipStyleB;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.feature.ui.overlay.OverlayManager;

public class TipPanelB1 implements TipPanel {
    private static final String TAG = "TipPanelB1";

    private OverlayViewB1 panel;
    private ViewGroup container;
    private Context context;
    private TipStyleB tipInfo;
    private TipData data;
    private int overlayKey;

    public TipPanelB1(TipData data, int key) {
        this.data = data;
        this.tipInfo = (TipStyleB) data.getTipStyle();
        this.overlayKey = key;
    }

    @Override
    public void show(ViewGroup container, String zOrderTag) {
        LogUtils.d(TAG, "show zOrderTag=", zOrderTag);

        // The container must be a GalaPlayerView; any other ViewGroup throws ClassCastException
        // here.
        this.container = (GalaPlayerView) container;
        this.context = container.getContext();

        // The view is built once with the first container and z-order tag; later show() calls
        // reuse it with those original arguments.
        if (this.panel == null) {
            this.panel = new OverlayViewB1(this.context, this.container, zOrderTag);
        }

        int duration = data.getDuration();
        CharSequence tipText = tipInfo.getTipText();
        int resId = tipInfo.getImageResId();
        // The tip duration comes from the data, while the text and image come from the current
        // style.
        panel.show(duration, tipText, resId);

        TipCallback callback = data.getTipCallback();
        if (callback != null) {
            callback.onTipShow();
        }
    }

    /**
     * Both hide methods call the same panel.hide(), and only when the panel is visible.
     */
    @Override
    public void hide() {
        if (panel != null && panel.isVisible()) {
            panel.hide();
        }
    }

    @Override
    public void hideWithAnim() {
        if (panel != null && panel.isVisible()) {
            panel.hide();
        }
    }

    /**
     * The new style is always stored, but a panel that is not visible is left unchanged until the
     * next show().
     */
    @Override
    public void update(TipStyle tipStyle) {
        data.setTipStyle(tipStyle);

        tipInfo = (TipStyleB) tipStyle;

        if (panel != null && panel.isVisible()) {
            int duration = data.getDuration();
            CharSequence tipText = tipInfo.getTipText();
            int resId = tipInfo.getImageResId();
            panel.show(duration, tipText, resId);
        }
    }

    /**
     * Returns false when the style lists no responsive keys. A key in the list hides this overlay,
     * yet false is still returned so other handlers also see the event.
     */
    @Override
    public boolean handleKeyDown(KeyEvent event) {
        final int[] keys = tipInfo.getResponsiveKeys();
        if (keys == null || keys.length == 0) {
            return false;
        }

        boolean retValue = false;
        final int code = event.getKeyCode();
        for (final int key : keys) {
            if (key == code) {
                retValue = true;
                break;
            }
        }

        if (retValue) {
            OverlayManager.getInstance().hide(overlayKey);
        }

        return false;
    }

    @Override
    public boolean handleKeyUp(KeyEvent event) {
        return false;
    }

    /**
     * Priority 0, below the 200 used by TipPanelA and TipPanelC.
     */
    @Override
    public int getPriority() {
        return 0;
    }
}
