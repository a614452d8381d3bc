package com.norlelor.video.app.player.business.error;

/**
 * How a player shows its errors: DefaultErrorInfo for the ordinary players, ImmersiveErrorInfo for
 * the immersive carousel and immersive short-video players.
 */
public abstract class ErrorInfo {
    public abstract boolean isImmersive();

    public static class DefaultErrorInfo extends ErrorInfo {
        @Override
        public boolean isImmersive() {
            return false;
        }
    }

    public static class ImmersiveErrorInfo extends ErrorInfo {
        @Override
        public boolean isImmersive() {
            return true;
        }
    }
}
