package com.norlelor.video.plugin;

import com.norlelor.sdk.plugin.AbsPluginProvider;

public class HostPluginProvider extends AbsPluginProvider {
  private static HostPluginProvider instance;

  public static HostPluginProvider getInstance() {
    return instance;
  }

}
