package com.norlelor.video.lib.share.common.configs;

import android.content.Context;

import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.project.Project;

/**
 * The client's version and cookie for requests and reports. The version is the build's version
 * string ("major.minor.patch.build"): the pre version is its first three parts, the last version
 * its build part, the header its first two parts.
 */
public class AppClientUtils {

    public static String getClientVersion() {
        String version = Project.getInstance().getBuild().getVersionString();
        return version != null ? version : "";
    }

    public static String getClientPreVersion() {
        return firstParts(getClientVersion(), 3);
    }

    public static String getClientLastVersion() {
        String version = getClientVersion();
        int dot = version.lastIndexOf('.');
        return dot >= 0 ? version.substring(dot + 1) : version;
    }

    public static String getVersionHeader() {
        return firstParts(getClientVersion(), 2);
    }

    /** The signed-in user's cookie, "" when signed out. */
    public static String getCookie(Context context) {
        String cookie = GetInterfaceTools.getIGalaAccountManager().getAuthCookie();
        return cookie != null ? cookie : "";
    }

    private static String firstParts(String version, int count) {
        int end = -1;
        for (int i = 0; i < count; i++) {
            end = version.indexOf('.', end + 1);
            if (end < 0) {
                return version;
            }
        }
        return version.substring(0, end);
    }
}
