package com.norlelor.video.player.widget.waterfall.mode;

import android.view.View;

/**
 * What the menu's waterfall layout shows for one card: the card's view, its title (shown above
 * the view unless showTitle is false) and its height in pixels.
 */
public class CardMode {
    public String title;
    public View view;
    public int height;
    public boolean showTitle = true;
}
