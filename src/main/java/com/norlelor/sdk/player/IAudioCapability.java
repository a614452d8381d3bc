/*
 * Lets the caller tell whether audio pass-through output is supported.
 */
package com.norlelor.sdk.player;

public interface IAudioCapability {
    void setPassThroughSupported(boolean pass);
}
