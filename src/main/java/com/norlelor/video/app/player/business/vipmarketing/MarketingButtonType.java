package com.norlelor.video.app.player.business.vipmarketing;

/**
 * The VIP marketing button's offer: a series still updating, a finished series, or a film.
 */
public enum MarketingButtonType {
    UPDATING,
    FINISHED,
    FILM
}
