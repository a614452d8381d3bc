/*
 * Unchecked exception with an optional message, thrown without a throws clause.
 */
package com.norlelor.video.app.player.external.feature;

public final class IllegalMethodCallException extends RuntimeException {
    public IllegalMethodCallException() { }
    public IllegalMethodCallException(String message) {
        super(message);
    }
}
