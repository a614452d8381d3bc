package com.norvabex.hcdntv;

/**
 * Handed to the native HCDN library with a download or ABS start; the native side keeps it for
 * its reports.
 */
public interface Callback {
}
