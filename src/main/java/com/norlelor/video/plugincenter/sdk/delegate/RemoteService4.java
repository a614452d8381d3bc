package com.norlelor.video.plugincenter.sdk.delegate;

/**
 * Proxy service of the ":remote4" process.
 */
public class RemoteService4 extends ServiceProxy {
}
