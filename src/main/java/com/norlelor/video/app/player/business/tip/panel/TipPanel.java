package com.norlelor.video.app.player.business.tip.panel;

import android.view.KeyEvent;
import android.view.ViewGroup;

import com.norlelor.video.app.player.business.tip.style.TipStyle;

/**
 * The view of one shown tip (TipViewFactory builds it from the tip's style): shown into the
 * player view with a z-order tag, hidden at once or with its exit animation, updated with a new
 * style of the same kind, and asked about keys while it shows. The higher priority wins.
 */
public interface TipPanel {
    void show(ViewGroup container, String zOrderTag);

    void hide();

    void hideWithAnim();

    void update(TipStyle tipStyle);

    boolean handleKeyDown(KeyEvent event);

    boolean handleKeyUp(KeyEvent event);

    int getPriority();
}
