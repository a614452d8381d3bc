package com.norvabex.qtp;

/**
 * Handed to the native QTP library with a request; the native side keeps it for its answer.
 */
public interface QtpCallback {
}
