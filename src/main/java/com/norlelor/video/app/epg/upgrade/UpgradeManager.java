package com.norlelor.video.app.epg.upgrade;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.upgrade.HomeUpgradeModuleUtil;
import com.norlelor.video.lib.share.project.Project;

/**
 * The app upgrade as the home screen sees it: whether upgrades are offered in this build, and
 * whether the apk of a found version is being downloaded.
 */
public class UpgradeManager {
    private static final String TAG = "UpgradeManager";
    private static final UpgradeManager sInstance = new UpgradeManager();
    private volatile boolean downloading;
    private volatile boolean initialized;

    public static UpgradeManager get() {
        return sInstance;
    }

    /**
     * Called when the home screen is created: a download of an earlier home session is over.
     */
    public void init() {
        initialized = true;
        downloading = false;
        LogUtils.i(TAG, "init, upgrade enabled = ", isUpgradeEnabled(), ", has update = ", HomeUpgradeModuleUtil.hasUpdate());
    }

    /**
     * Operator builds upgrade through the operator's own store, not through the app.
     */
    public boolean isUpgradeEnabled() {
        return !Project.getInstance().getBuild().isOperatorVersion();
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }
}
