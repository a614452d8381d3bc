/*
 * Static accessors for plugin details: the configured plugin environment's name and a fresh
 * PluginInstallTrigger's info string.
 */
package com.norlelor.video.app.player.external.feature;

import com.norlelor.video.lib.share.plugincenter.PluginInstallTrigger;
import com.norlelor.video.lib.share.project.Project;

public class PluginHelper {
    
    public static String getPluginEnvName() {
        return Project.getInstance().getPluginEnv().getName();
    }

    public static String getPluginCenterInfo() {
        return new PluginInstallTrigger().getInfo();
    }
}
