/*
 * Lazily creates one process-wide HostPluginProvider. getInstance is synchronized, so concurrent
 * first calls create only one instance.
 */
package com.norlelor.video.plugin;

import com.norlelor.sdk.plugin.AbsPluginProvider;

public class HostPluginProvider extends AbsPluginProvider {
  private static HostPluginProvider instance;

  public static synchronized HostPluginProvider getInstance() {
    if (instance == null) {
      instance = new HostPluginProvider();
    }
    return instance;
  }

}
