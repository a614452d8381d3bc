/*
 * Configures a device-fingerprint library and then asks it for a cached or freshly requested
 * fingerprint, forwarding the resulting string or error to the Callback given at construction.
 * run() calls initFingerPrint() first: that starts storage and privacy services, sets the native
 * protection library path, supplies device and account details through an IFingerPrintInfo, and
 * optionally sets a domain prefix. Only after that is the fingerprint requested. A Throwable
 * raised along that path is logged and reported through onFailed, and a null callback means
 * results are only logged.
 */
package com.norlelor.data;

import android.content.Context;
import android.os.Build;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.AccountManagerImpl;
import com.norlelor.sdk.player.utils.LogUtils;
import com.norlelor.sdk.pluginhost.PluginEnv2;
import com.norlelor.sdk.utils.StringUtils;
import com.norlelor.video.datastorage.DataStorageManager;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.privacy.PrivacyTVApi;
import com.norlelor.video.player.utils.PathUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qiyi.ProtectConfig;
import com.qiyi.security.fingerprint.FingerPrintManager;
import com.qiyi.security.fingerprint.action.Callback;
import com.qiyi.security.fingerprint.constants.DfpServerUrlEnum;
import com.qiyi.security.fingerprint.wrapper.FingerPrintDelegate;
import com.qiyi.security.fingerprint.wrapper.FpConfigure;
import com.qiyi.security.fingerprint.wrapper.info.IFingerPrintInfo;

import java.util.Arrays;

public class DeviceFingerInitTask implements Runnable {
    /**
     * May be null; every forward to it checks this first, so the task still runs and only logs
     * when no callback is given.
     */
    private Callback callback;
    private Context context;

    public DeviceFingerInitTask(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        // AppMethodBeat.i and o calls with the same number bracket a method; the catch below falls
        // through instead of returning, so the closing o call is reached on both the normal and
        // the failure path.
        AppMethodBeat.i(434);
        try {
            initFingerPrint();
            // The library either returns a cached fingerprint or requests one; its Object result
            // and error are cast to String in the handlers below before being passed on to this
            // task's callback.
            FingerPrintManager.getInstance().getCachedFingerPrintOrDoRequest(this.context, new Callback() {
                @Override
                public void onFailed(Object error) {
                    AppMethodBeat.i(355);
                    handleFailure((String) error);
                    AppMethodBeat.o(355);
                }

                @Override
                public void onSuccess(Object result) {
                    AppMethodBeat.i(364);
                    handleSuccess((String) result);
                    AppMethodBeat.o(364);
                }

                public void handleSuccess(String fpResult) {
                    AppMethodBeat.i(338);
                    LogUtils.d("DeviceFingerInitTask", "FingerPrintManager:success, fingerPrint=" + fpResult);
                    if (DeviceFingerInitTask.this.callback != null) {
                        DeviceFingerInitTask.this.callback.onSuccess(fpResult);
                    }
                    AppMethodBeat.o(338);
                }

                public void handleFailure(String errorMsg) {
                    AppMethodBeat.i(348);
                    LogUtils.d("DeviceFingerInitTask", "FingerPrintManager:failure, " + errorMsg);
                    if (DeviceFingerInitTask.this.callback != null) {
                        DeviceFingerInitTask.this.callback.onFailed(errorMsg);
                    }
                    AppMethodBeat.o(348);
                }
            });
        } catch (Throwable tr) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Arrays.toString(android.os.Build.SUPPORTED_ABIS);
            } else {
                Arrays.toString(new String[]{android.os.Build.CPU_ABI, android.os.Build.CPU_ABI2});
            }
            LogUtils.d("DeviceFingerInitTask", "FingerPrintManager:FingerPrintException, " + tr.getMessage());
            ThrowableExtension.printStackTrace(tr);
            // the outcome goes to the callback on this path too, so its caller does not wait forever
            if (this.callback != null) {
                // String.valueOf turns a Throwable with no message into the text "null" rather
                // than passing null to onFailed.
                this.callback.onFailed(String.valueOf(tr.getMessage()));
            }
        }
        AppMethodBeat.o(434);
    }

    /**
     * Uses the application context from AppRuntimeEnv throughout; the context given to the
     * constructor is used only for the fingerprint request in run().
     */
    private void initFingerPrint() {
        AppMethodBeat.i(441);
        DataStorageManager.init(AppRuntimeEnv.get().getApplicationContext());
        PrivacyTVApi.Companion.getInstance().initContext(AppRuntimeEnv.get().getApplicationContext());
        PrivacyTVApi.Companion.getInstance().start();
        FpConfigure.Builder builder = new FpConfigure.Builder();
        // Writes a static field shared by every reader of ProtectConfig: the normalized native
        // library directory with "/libprotect.so" appended.
        ProtectConfig.protectLibPath = PathUtils.normalizePath(PluginEnv2.getInstance().getNativeLibPath()) + "/libprotect.so";
        // getDeviceId and getIqid both return the DeviceId extra info from SdkConfig, which is
        // fetched through native code on each call; the cookie and user id are read from the
        // current account each time they are asked for.
        builder.fpDeviceInfo(new IFingerPrintInfo() {
            @Override // com.qiyi.security.fingerprint.wrapper.info.IFingerPrintInfo
            public String getDeviceId(Context context) {
                AppMethodBeat.i(379);
                String extraInfo = SdkConfig.getInstance().getExtraInfo(SdkConfig.CONFIG_KEY_DEVICE_ID);
                AppMethodBeat.o(379);
                return extraInfo;
            }

            @Override // com.qiyi.security.fingerprint.wrapper.info.IFingerPrintInfo
            public String getAuthCookie() {
                AppMethodBeat.i(388);
                String cookie = AccountManagerImpl.getInstance().getAccount().getCookie();
                AppMethodBeat.o(388);
                return cookie;
            }

            @Override // com.qiyi.security.fingerprint.wrapper.info.IFingerPrintInfo
            public String getUserId() {
                AppMethodBeat.i(395);
                String userId = AccountManagerImpl.getInstance().getAccount().getUserId();
                AppMethodBeat.o(395);
                return userId;
            }

            @Override // com.qiyi.security.fingerprint.wrapper.info.IFingerPrintInfo
            public boolean isTv() {
                return true;
            }

            @Override // com.qiyi.security.fingerprint.wrapper.info.IFingerPrintInfo
            public String getOaid(Context context) {
                return null;
            }

            @Override // com.qiyi.security.fingerprint.wrapper.info.IFingerPrintInfo
            public String getIqid(Context context) {
                AppMethodBeat.i(405);
                String extraInfo = SdkConfig.getInstance().getExtraInfo(SdkConfig.CONFIG_KEY_DEVICE_ID);
                AppMethodBeat.o(405);
                return extraInfo;
            }

            @Override // com.qiyi.security.fingerprint.wrapper.info.IFingerPrintInfo
            public DfpServerUrlEnum getServerUrl() {
                return DfpServerUrlEnum.TV;
            }
        });
        FingerPrintDelegate.getInstance().setFpConfig(AppRuntimeEnv.get().getApplicationContext(), builder.build());
        FingerPrintManager.getInstance().setIsDebug(true);
        String evsDomainPrefix = SdkConfig.getInstance().getExtraInfo("DomainPrefix");
        // The prefix is sent as a small JSON object, so a value abc becomes
        // {"domain_prefix":"abc","Location-Flag":""}; when the DomainPrefix value is empty, no
        // prefix is set.
        if (!StringUtils.isEmpty(evsDomainPrefix)) {
            String evsDomainPrefixJson = String.format("{\"domain_prefix\":\"%s\",\"Location-Flag\":\"\"}", evsDomainPrefix);
            LogUtils.d("DeviceFingerInitTask", "FingerPrintManager:initFingerPrint," + evsDomainPrefixJson);
            FingerPrintManager.getInstance().setDomainPrefix(evsDomainPrefixJson);
        }
        AppMethodBeat.o(441);
    }
}
