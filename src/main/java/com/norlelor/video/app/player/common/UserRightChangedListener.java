package com.norlelor.video.app.player.common;

/**
 * Told through PlayerManagerHolder when the user's rights (login, VIP) change while a player runs.
 */
public interface UserRightChangedListener {
    void onUserRightChanged();
}
