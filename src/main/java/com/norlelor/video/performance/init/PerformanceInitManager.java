package com.norlelor.video.performance.init;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.privacy.PrivacyPolicyManager;
import com.norlelor.video.performance.api.PerformanceInterfaceProvider;
import com.norlelor.video.performance.interfaces.IPerformanceModuleApi;

/**
 * The performance module's start in the sub-processes (":remoteN", "gala_apm_service"), which skip
 * the application's full start: allowed only once the user has agreed to the privacy policy.
 */
public class PerformanceInitManager {
    private static final String TAG = "PerformanceInitManager";
    private static final PerformanceInitManager sInstance = new PerformanceInitManager();

    public static PerformanceInitManager getInstance() {
        return sInstance;
    }

    public boolean isReadyForSubAfterPrivacyCheck() {
        return !PrivacyPolicyManager.INSTANCE.shouldShowPrivacy();
    }

    public void initForSubProcess() {
        IPerformanceModuleApi api = PerformanceInterfaceProvider.getPerformanceModuleApi();
        LogUtils.i(TAG, "initForSubProcess, module = ", api);
        if (api != null) {
            api.preInit();
        }
    }
}
