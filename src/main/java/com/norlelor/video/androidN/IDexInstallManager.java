package com.norlelor.video.androidN;

import android.content.Context;

/**
 * Installs the secondary dex files of the host and reports when they are loaded.
 */
public interface IDexInstallManager {
    void init(Context context);

    void install(Context context);

    void onDexInstalledSuccess(Context context, long costMs);
}
