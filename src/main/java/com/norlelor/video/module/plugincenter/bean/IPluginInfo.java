package com.norlelor.video.module.plugincenter.bean;

/**
 * A plugin named by its package and version.
 */
public interface IPluginInfo {
    String getPackageName();

    String getPluginVersion();
}
