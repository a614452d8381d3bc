package com.norlelor.video.plugincenter.sdk.delegate;

/**
 * Proxy service of the ":plugin1" process.
 */
public class RemotePluginService1 extends ServiceProxy {
}
