package com.norlelor.video.plugincenter.sdk.delegate;

/**
 * Proxy service of the ":plugin4" process.
 */
public class RemotePluginService4 extends ServiceProxy {
}
