package com.norlelor.video.app.player.business.controller.overlay;

/**
 * A count-down tip over the player; its look is given by a Style (see CountDownStyleDefaults).
 */
public class CountDownTip {
    /** The look of a count-down tip. */
    public interface Style {
    }
}
