package com.norlelor.video.player.ads;

import com.norlelor.sdk.player.AdItem;

/**
 * A view the player lays over an ad: bound to the ad item shown, shown and hidden with it, and told
 * of screen switches, page changes and its own visibility.
 */
public interface AdOverlay {
    void setAdItem(AdItem item);

    void show();

    void hide();

    void onScreenSwitched(boolean isFullScreen, int width, int height, float ratio);

    void onPageChanged(int page, int totalPage);

    void onPageSelected(int page);

    void onVisibilityChanged(int visibility);
}
