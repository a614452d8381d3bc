package com.norvabex.abs;

/**
 * Handed to the native ABS (adaptive bit stream) client at start; the native side keeps it for
 * its reports.
 */
public interface Callback {
}
