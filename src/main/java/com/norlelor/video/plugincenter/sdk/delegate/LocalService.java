package com.norlelor.video.plugincenter.sdk.delegate;

/**
 * Proxy service of the host (main) process.
 */
public class LocalService extends ServiceProxy {
}
