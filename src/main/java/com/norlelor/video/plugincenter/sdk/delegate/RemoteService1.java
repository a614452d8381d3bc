package com.norlelor.video.plugincenter.sdk.delegate;

/**
 * Proxy service of the ":remote1" process.
 */
public class RemoteService1 extends ServiceProxy {
}
