package com.norlelor.video.module.plugincenter.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The plugin list the host last received.
 */
public class PluginListInfo {
    public List<CertainPlugin> certainPlugins = new ArrayList<>();
}
