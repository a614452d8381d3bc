package com.norlelor.video.plugincenter.sdk.delegate;

/**
 * Proxy service of the ":plugin3" process.
 */
public class RemotePluginService3 extends ServiceProxy {
}
