package com.norlelor.video.plugincenter.host;

/**
 * One plugin the host asks the plugin centre about: its uri (package name) and version.
 */
public class HostPluginApiParamInfo {
    public String uri;
    public String version;

    public HostPluginApiParamInfo() {
    }

    public HostPluginApiParamInfo(String uri, String version) {
        this.uri = uri;
        this.version = version;
    }

    @Override
    public String toString() {
        return uri + "~" + version;
    }
}
