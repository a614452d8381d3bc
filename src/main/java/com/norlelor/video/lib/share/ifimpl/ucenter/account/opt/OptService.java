/*
 * Runs a background flow that obtains an opt key for the device id received in the start intent
 * and broadcasts it encrypted. onStartCommand stores the device_id extra and queues
 * FingerPrintTask. Its success callback stores the fingerprint and calls requestOpt, which
 * captures the auth cookie, fingerprint and device id into an OptRequestTask on the same executor.
 * That task calls generate_opt.action and turns the outcome into an OptToken: code 0 with the key,
 * or -1. The token is serialized to JSON, encrypted and sent as a broadcast; the request task
 * holds the service weakly and sends nothing once it is gone.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.opt;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.api.ApiException;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.tv3.result.GenerateOptResult;
import com.norlelor.video.account.log.AccountLogger;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.share.helper.BaseUrlHelper;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.opt.data.OptToken;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.utils.ApiResultChecker;
import com.qiyi.security.fingerprint.FingerPrintManager;
import com.qiyi.security.fingerprint.action.Callback;
import com.seccenter.Utils;

import java.lang.ref.WeakReference;

public class OptService extends Service {
    private static final String TAG = AccountLogger.formatTag("OptService", OptService.class);
    /**
     * Volatile because it is set in onStartCommand and read in requestOpt, which runs from the
     * fingerprint callback, possibly on another thread.
     */
    private volatile String thirdDeviceId;
    /**
     * Set by the fingerprint callback before requestOpt reads it.
     */
    private volatile String fingerPrint;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppMethodBeat.i(1867);
        thirdDeviceId = intent.getStringExtra("device_id");
        AccountLogger.info(TAG, "mThirdDeviceId :" + thirdDeviceId);
        // An empty id is only logged; the flow still runs and sends the id as to_device_id.
        if (TextUtils.isEmpty(thirdDeviceId)) {
            AccountLogger.error(TAG, "Please check you device id");
        }
        FingerPrintTask fingerPrintRequestTask = new FingerPrintTask(this);
        OptExecutors.getExecutor().execute(fingerPrintRequestTask);
        AppMethodBeat.o(1867);
        // With START_NOT_STICKY, the system does not recreate the service if the process is
        // killed, so a lost request is not retried.
        return START_NOT_STICKY;
    }

    protected void setFingerPrint(String fingerPrint) {
        this.fingerPrint = fingerPrint;
    }

    private void requestOpt() {
        AppMethodBeat.i(1887);
        String cookie = GetInterfaceTools.getIGalaAccountManager().getAuthCookie();
        StringBuilder sb = new StringBuilder();
        // The cookie is logged only as "empty" or "***"; the fingerprint and device id appear as
        // they are.
        sb.append("cookie=").append(TextUtils.isEmpty(cookie) ? "empty" : "***").append(" \ndfp = " + fingerPrint).append(" \nthirdDeviceId = ").append(thirdDeviceId);
        AccountLogger.info(TAG, " requestOpt info : " + sb);
        // The values are captured now, so a later start that changes the fields does not alter a
        // request already queued.
        OptRequestTask optRequestTask = new OptRequestTask(this, cookie, fingerPrint, thirdDeviceId);
        OptExecutors.getExecutor().execute(optRequestTask);
        AppMethodBeat.o(1887);
    }

    private void sendTokenBroadcast(String encyptedTokenStr) {
        AppMethodBeat.i(1896);
        // The encrypted token travels in the "token" extra of a broadcast with this action.
        Intent intent = new Intent("com.happy.wonderland.login");
        intent.putExtra("token", encyptedTokenStr);
        AccountLogger.debug(TAG, "send token to third app!");
        sendBroadcast(intent);
        AppMethodBeat.o(1896);
    }

    private String encryptToken(String tokenJsonStr) {
        AppMethodBeat.i(1901);
        // Encryption is delegated to com.seccenter.Utils; an empty result is caught in sendToken,
        // and then nothing is broadcast.
        String retry_encryptData = Utils.retry_encryptData(this, tokenJsonStr);
        AppMethodBeat.o(1901);
        return retry_encryptData;
    }


    @Override
    public IBinder onBind(Intent intent) {
        // This is a start-only service; binding is refused by returning null.
        return null;
    }

    /**
     * 获取fingerPrint的任务
     */
    private static class FingerPrintTask implements Runnable {
        /**
         * The reference is weak, so a task waiting in the executor does not keep the service
         * alive.
         */
        private WeakReference<OptService> serviceRef;

        protected FingerPrintTask(OptService service) {
            AppMethodBeat.i(10040);
            serviceRef = new WeakReference<>(service);
            AppMethodBeat.o(10040);
        }

        @Override
        public void run() {
            AppMethodBeat.i(10057);
            if (serviceRef == null) {
                AppMethodBeat.o(10057);
                return;
            }
            final OptService service = serviceRef.get();
            // Only onSuccess continues the flow; onFailed just logs, so a fingerprint failure ends
            // without any token broadcast.
            FingerPrintManager.getInstance().getCachedFingerPrintOrDoRequest(service, new Callback<String>() {
                @Override
                public void onSuccess(String fingerPrint) {
                    AppMethodBeat.i(4244);
                    handleFingerPrint(fingerPrint);
                    AppMethodBeat.o(4244);
                }

                @Override
                public void onFailed(String error) {
                    AppMethodBeat.i(4234);
                    logFailure(error);
                    AppMethodBeat.o(4234);
                }

                public void handleFingerPrint(String fingerPrint) {
                    AppMethodBeat.i(4218);
                    AccountLogger.debug(TAG, "finger print = " + fingerPrint);
                    service.setFingerPrint(fingerPrint);
                    // The fingerprint must be stored first because requestOpt reads it from the
                    // field.
                    service.requestOpt();
                    AppMethodBeat.o(4218);
                }

                public void logFailure(String error) {
                    AppMethodBeat.i(4225);
                    AccountLogger.error(TAG, "getFingerPrint onFailed:" + error);
                    AppMethodBeat.o(4225);
                }

            });
            AppMethodBeat.o(10057);
        }
    }

    /**
     * 网络请求任务
     */

    private static class OptRequestTask implements Runnable {
        private WeakReference<OptService> serviceRef;
        private String authCookie;
        private String fingerPrint;
        private String thirdDeviceId;

        protected OptRequestTask(OptService service, String authCookie, String fingerPrint, String thirdDeviceId) {
            AppMethodBeat.i(9992);
            serviceRef = new WeakReference<>(service);
            this.authCookie = authCookie;
            this.fingerPrint = fingerPrint;
            this.thirdDeviceId = thirdDeviceId;
            AppMethodBeat.o(9992);
        }

        @Override
        public void run() {
            AppMethodBeat.i(10008);
            if (serviceRef == null) {
                AppMethodBeat.o(10008);
                return;
            }
            // The request sends the auth cookie, agent type, this device's id, platform code, the
            // fingerprint as dfp and the id from the start intent as to_device_id.
            HttpFactory.get(BaseUrlHelper.loginUrl() + "apis/user/generate_opt.action")
                    .requestName("generateOptApi")
                    .async(false)
                    .param("authcookie", authCookie)
                    .param("agenttype", Project.getInstance().getBuild().getAgentType())
                    .param("device_id", DeviceUtils.getDeviceId())
                    .param("ptid", Project.getInstance().getBuild().getPlatformCode())
                    .param("dfp", fingerPrint)
                    .param("to_device_id", thirdDeviceId)
                    .execute(new HttpCallBack<GenerateOptResult>() {
                        @Override
                        public void onResponse(GenerateOptResult generateOptResult) {
                            AppMethodBeat.i(1843);
                            handleResult(generateOptResult);
                            AppMethodBeat.o(1843);
                        }


                        public void handleResult(GenerateOptResult generateOptResult) {
                            AppMethodBeat.i(1809);
                            // The service is looked up again when the response arrives; if it has
                            // been destroyed, nothing is sent.
                            OptService outerServe = serviceRef.get();
                            if (outerServe == null) {
                                AccountLogger.error(TAG, "onSuccess:The outer Service is died");
                                AppMethodBeat.o(1809);
                                return;
                            }

                            // Both branches broadcast: success sends code 0 with opt_key, and any
                            // other result sends code -1 without a key.
                            if (ApiResultChecker.isSuccess(generateOptResult)) {
                                String code  = generateOptResult.code;
                                AccountLogger.debug(TAG, "code = " + code);
                                String opt_key = generateOptResult.data.opt_key;
                                OptToken optToken = new OptToken(0, opt_key);
                                sendToken(outerServe, optToken);
                            } else {
                                sendToken(outerServe, new OptToken(-1));
                            }
                            AppMethodBeat.o(1809);
                        }

                        private void sendToken(OptService outerServe, OptToken optToken) {
                            AppMethodBeat.i(1825);
                            // getEncyptedToken re-reads the weak reference and returns null if the
                            // service is gone, which the empty check below also covers.
                            String encyptedToken = getEncyptedToken(optToken);
                            if (TextUtils.isEmpty(encyptedToken)) {
                                AccountLogger.error(TAG, "Why the encyptedToken is empty!");
                                AppMethodBeat.o(1825);
                                return;
                            }
                            outerServe.sendTokenBroadcast(encyptedToken);
                            AppMethodBeat.o(1825);
                        }

                        private String getEncyptedToken(OptToken optToken) {
                            AppMethodBeat.i(1835);
                            OptService outerServe = serviceRef.get();
                            if (outerServe == null) {
                                AccountLogger.error(TAG, "getEncyptedToken:The outer Service is died");
                                AppMethodBeat.o(1835);
                                return null;
                            }


                            // fastjson turns the token into a JSON string, and that string is what
                            // gets encrypted.
                            String tokenJsonStr = JSON.toJSONString(optToken);

                            //加密token发送
                            String tokenEncrypted = outerServe.encryptToken(tokenJsonStr);
                            AccountLogger.error(TAG, "getEncyptedToken  tokenEncrypted :" + tokenEncrypted);
                            AppMethodBeat.o(1835);
                            return tokenEncrypted;
                        }

                        @Override
                        public void onFailure(ApiException e) {
                            AppMethodBeat.i(1818);
                            // A failed call takes the same path as an unsuccessful result: a -1
                            // token is still encrypted and broadcast.
                            super.onFailure(e);
                            OptService outerServe = serviceRef.get();
                            if (outerServe == null) {
                                AccountLogger.error(TAG, "onException:The outer Service is died");
                                AppMethodBeat.o(1818);
                                return;
                            }

                            AccountLogger.error(TAG, "onException = " + e.getError());
                            sendToken(outerServe, new OptToken(-1));
                            AppMethodBeat.o(1818);
                        }
                    });
            AppMethodBeat.o(10008);
        }
    }

}
