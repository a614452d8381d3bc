package com.norlelor.video.app.player.business.webh5;

/**
 * How a purchase (cashier) H5 page opens over the player: a small window in the centre, or a half
 * screen panel.
 */
public enum PurchaseWindowStyle {
    WINDOW_STYLE_CENTER_CASHIER,
    WINDOW_STYLE_HALF_CASHIER
}
