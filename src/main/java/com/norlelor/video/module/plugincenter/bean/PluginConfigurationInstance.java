package com.norlelor.video.module.plugincenter.bean;

/**
 * One configured version of a plugin, as the plugin list from the server names it.
 */
public class PluginConfigurationInstance implements IPluginInfo {
    /** The plugin's package name. */
    public String name;
    public String pluginVer;
    public String url;
    public String md5;

    public PluginConfigurationInstance() {
    }

    public PluginConfigurationInstance(String name, String pluginVer) {
        this.name = name;
        this.pluginVer = pluginVer;
    }

    @Override
    public String getPackageName() {
        return name;
    }

    @Override
    public String getPluginVersion() {
        return pluginVer;
    }

    /**
     * Compares dotted versions part by part as numbers ("1.10" is newer than "1.9"); a part that
     * is no number compares as text.
     */
    public static int compareVersion(String v1, String v2) {
        if (v1 == null || v2 == null) {
            return v1 == null ? (v2 == null ? 0 : -1) : 1;
        }
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            String x = i < a.length ? a[i] : "0";
            String y = i < b.length ? b[i] : "0";
            int result;
            try {
                result = Long.compare(Long.parseLong(x), Long.parseLong(y));
            } catch (NumberFormatException e) {
                result = x.compareTo(y);
            }
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        return name + "~" + pluginVer;
    }
}
