package com.norlelor.video.plugincenter.sdk.delegate;

/**
 * Proxy service of the ":plugin2" process.
 */
public class RemotePluginService2 extends ServiceProxy {
}
