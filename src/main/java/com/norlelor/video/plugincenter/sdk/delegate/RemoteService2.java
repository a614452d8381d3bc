package com.norlelor.video.plugincenter.sdk.delegate;

/**
 * Proxy service of the ":remote2" process.
 */
public class RemoteService2 extends ServiceProxy {
}
