/*
 * Holds the build's package name as a constant, read once from the project build settings when the
 * class is first loaded.
 */
package com.norlelor.video.app.tob.watchtrack;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.project.Project;

/**
 * 当前构建的包名
 */
public class PackageConfig
{
    public static final String packageName;

    static {
        AppMethodBeat.i(36825);
        packageName = Project.getInstance().getBuild().getPackageName();
        AppMethodBeat.o(36825);
    }
}
