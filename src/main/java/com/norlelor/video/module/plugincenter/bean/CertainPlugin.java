package com.norlelor.video.module.plugincenter.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A plugin of the plugin list with the versions configured for it.
 */
public class CertainPlugin {
    public String packageName;
    public List<PluginConfigurationInstance> pciInstances = new ArrayList<>();

    /** The configured version with the highest version number, or null when there is none. */
    public PluginConfigurationInstance getHighestVersionPluginConfigurationInstance() {
        PluginConfigurationInstance highest = null;
        if (pciInstances == null) {
            return null;
        }
        for (PluginConfigurationInstance instance : pciInstances) {
            if (instance != null && (highest == null
                    || PluginConfigurationInstance.compareVersion(instance.pluginVer, highest.pluginVer) > 0)) {
                highest = instance;
            }
        }
        return highest;
    }
}
