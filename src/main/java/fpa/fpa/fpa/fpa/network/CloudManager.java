/*
 * Keeps the process-wide cloud configuration state and fetches it once. requestConfig sends a
 * request whose response CloudConfigCallback parses into dfpConfig, configBytes and a KeyConfig.
 * The success handler stores that KeyConfig in config; later calls use it to skip the request, and
 * FingerPrintHttpManager reads its version as cid. On the first success only, it may register an
 * activity lifecycle listener, gated by the config's dynamic switch percentage.
 */
package fpa.fpa.fpa.fpa.network;

import android.app.Application;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qiyi.security.fingerprint.network.CloudConfigBean;
import com.qiyi.security.fingerprint.wrapper.log.FpDebugLog;

import security.fingerprint.lib.core.FpUtils;
import security.fingerprint.lib.core.env.EnvConfig;
import security.fingerprint.lib.core.manager.config.SdkConfig;
import security.fingerprint.lib.core.touch.ActivityLifecycleListener;
import security.fingerprint.lib.core.touch.ActivityTracker;

import java.util.Random;

public class CloudManager {

    /**
     * Written by CloudConfigCallback before the result callback runs, and null until a response
     * with a dfp config arrives.
     */
    public static CloudConfigBean.ContentBean.DfpConfigBean dfpConfig;

    /**
     * Cast from the success result, so it holds CloudConfigCallback's KeyConfig with the config
     * version and key map.
     */
    public static KeyConfig config;

    public static byte[] configBytes;
    // cleared once the first cloud config result has been handled
    public static boolean enabled = true;


    public static boolean setEnabled(boolean enabled) {
        CloudManager.enabled = enabled;
        return enabled;
    }

    public static void requestConfig() {
        AppMethodBeat.i(12341);
        FpDebugLog.log("CloudManager.requestConfig");
        // A stored config skips the request entirely. A failed request leaves config null, so the
        // next call tries again.
        if (config != null) {
            FpDebugLog.log("Finger:CloudManager---->", "云配已经获取过，直接使用");
            AppMethodBeat.o(12341);
            return;
        }
        try {
            FingerPrintHttpManager.ResultCallback callback = new FingerPrintHttpManager.ResultCallback() {

                @Override
                public void onSuccess(Object data) {
                    AppMethodBeat.i(14916);

                    config = (KeyConfig) data;
                    // Reading enabled and then clearing it means the lifecycle setup below runs
                    // for the first handled success only; later successes just replace config.
                    boolean isRequest = CloudManager.enabled;
                    CloudManager.setEnabled(false);
                    if (isRequest) {

                        // TV builds stop here, after config is stored, so they never register the
                        // lifecycle listener.
                        if (SdkConfig.params.isTv()) {
                            AppMethodBeat.o(14916);
                            return;
                        }

                        boolean expired;
                        if (dfpConfig == null) {
                            expired = false;
                        } else {
                            // nextInt(100) yields 0..99, so a switch of 30 enables the listener on
                            // draws 0..30, which is 31 chances in 100. A switch of 0 still gives 1
                            // in 100, and 99 or more always enables it.
                            expired = dfpConfig.getDynamic_switch() >= new Random().nextInt(100);
                        }
                        if (expired) {
                            ActivityTracker lifecycle_manager = ActivityTracker.Holder.instance;
                            // When the SDK has no Application yet, it is fetched by reflection
                            // through the platform's ActivityThread.currentApplication. On failure
                            // the stack trace is printed and registration is skipped.
                            if (FpUtils.application == null) {
                                try {
                                    FpUtils.application = (Application) Class.forName("android.app.ActivityThread")
                                            .getMethod("currentApplication").invoke(null, null);
                                } catch (Exception e) {
                                    ThrowableExtension.printStackTrace(e);
                                }
                            }
                            Application app = FpUtils.application;
                            if (app != null) {
                                // The tracker is seeded with the activity already in front,
                                // because lifecycle callbacks only report events that happen after
                                // registration.
                                lifecycle_manager.setCurrentActivity(FpUtils.currentActivity());

                                if(FpUtils.currentActivity() != null){
                                    ActivityTracker.activityFlag = 1;
                                }

                                // The listener is created once and reused, so a repeated
                                // registration passes the same instance.
                                if(lifecycle_manager.lifecycleCallbacks == null){
                                    lifecycle_manager.lifecycleCallbacks = new ActivityLifecycleListener(lifecycle_manager);
                                }
                                app.registerActivityLifecycleCallbacks(lifecycle_manager.lifecycleCallbacks);
                            }
                        }
                    }
                    AppMethodBeat.o(14916);
                }

                @Override
                public void onError(String message) {
                    AppMethodBeat.i(14910);
                    FpDebugLog.log(message);
                    AppMethodBeat.o(14910);
                }
            };
            // Oversea environments use a fixed endpoint and others use EnvConfig.configUrl. The
            // last argument is true here, while RequestThread passes false.
            FpUtils.request(EnvConfig.isOversea()
                    ? "https://api.example/fusion/3.0/switch/ext?content=i18_dfp_config&platform_id=1070"
                    : EnvConfig.configUrl, null, new CloudConfigCallback(callback), true);
        } catch (Throwable t) {
            // Any failure while building or sending the request is only logged, which leaves
            // config null.
            FpDebugLog.log(t.getMessage());
        }
        AppMethodBeat.o(12341);
    }
}
