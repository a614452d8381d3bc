/*
 * Turns an engine error into an IPlayerError whose getters read the error on each call. Only the
 * error type is fixed at conversion time.
 */
package com.norlelor.video.app.player.business.error;

import com.norlelor.sdk.player.ISdkError;
import com.norlelor.video.lib.share.sdk.player.data.IPlayerError;
import com.norlelor.video.lib.share.sdk.player.data.PlayerErrorType;

/**
 * The engine's error as the pages see it (IPlayerError): an ended preview is PREVIEW_FINISH_ERROR,
 * anything else PLAYER_STATUS_ERROR.
 */
public final class PlayerErrorConverter {
    /**
     * There are only static methods, so no instance is made.
     */
    private PlayerErrorConverter() {
    }

    public static IPlayerError convert(final ISdkError error) {
        // instanceof is false for null, so a null error gets PLAYER_STATUS_ERROR.
        final PlayerErrorType type = error instanceof PreviewEndedError ? PlayerErrorType.PREVIEW_FINISH_ERROR : PlayerErrorType.PLAYER_STATUS_ERROR;
        return new IPlayerError() {
            @Override
            public int getModule() {
                // For a null error, module and code read 0 and the server code reads null.
                return error == null ? 0 : error.getModule();
            }

            @Override
            public int getCode() {
                return error == null ? 0 : error.getCode();
            }

            @Override
            public String getServerCode() {
                return error == null ? null : error.getServerCode();
            }

            @Override
            public PlayerErrorType getErrorType() {
                return type;
            }

            @Override
            public String toString() {
                return "PlayerError{" + type + ", " + error + "}";
            }
        };
    }
}
