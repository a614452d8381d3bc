package com.norvabex;

/**
 * The native libraries whose compatible version NativeSoVersionManager reports.
 */
public enum NativeSoProvider {
    NativeSoProvider_HCDN,
    NativeSoProvider_FFMPEG
}
