package com.norlelor.video.plugincenter.sdk.delegate;

/**
 * Proxy service of the ":remote3" process.
 */
public class RemoteService3 extends ServiceProxy {
}
