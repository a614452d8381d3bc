package com.norlelor.video.lib.share.sdk.player.data;

/**
 * The kind of a playback error (IPlayerError.getErrorType()): a rights error for a non-VIP user, the
 * end of a preview, or any other playback error.
 */
public enum PlayerErrorType {
    AUTH_ERROR_NOT_VIP,
    PREVIEW_FINISH_ERROR,
    PLAYER_STATUS_PREVIEW_FINISH,
    PLAYER_STATUS_ERROR
}
