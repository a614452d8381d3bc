package com.norlelor.video.lib.share.plugincenter;

import com.norlelor.video.lib.share.project.Project;

/**
 * The version of the host app (its version name, e.g. "12.6.0"), as the plugins and the start-up
 * checks compare against it.
 */
public class HostVersionProvider {
    public String getHostVersion() {
        return Project.getInstance().getBuild().getVersionName();
    }
}
