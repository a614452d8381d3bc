package com.norlelor.video.app.epg.setting.allapp;

/**
 * One installed app the app lists can show: its package, its label and whether it came with the
 * system.
 */
public class AppInfo {
    private final String packageName;
    private final String name;
    private final boolean systemApp;

    public AppInfo(String packageName, String name, boolean systemApp) {
        this.packageName = packageName;
        this.name = name;
        this.systemApp = systemApp;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }

    public boolean isSystemApp() {
        return systemApp;
    }

    @Override
    public String toString() {
        return "AppInfo{" + packageName + ", " + name + (systemApp ? ", system" : "") + "}";
    }
}
