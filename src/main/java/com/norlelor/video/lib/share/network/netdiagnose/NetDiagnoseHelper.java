package com.norlelor.video.lib.share.network.netdiagnose;

import android.net.Uri;
import android.text.TextUtils;

import androidx.core.util.Supplier;

import com.norlelor.video.job.JM;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.NetworkUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.feedback.FeedbackErrorModel;

import java.net.InetAddress;

/**
 * Looks at the network when an error is reported, off the main thread: whether a network is up and
 * whether the failing url's host resolves. One diagnosis at a time: a call made while one runs
 * gets an empty result at once; reset() ends the running one once its report is sent. The player
 * module supplies the stream a diagnosis plays (setPlayerParamsSupplier); the result names it.
 */
public class NetDiagnoseHelper {
    private static final String TAG = "NetDiagnoseHelper";
    private static boolean sRunning;
    private static volatile Supplier<NetNiagnosePlayerParams> sPlayerParamsSupplier;

    public interface Callback {
        void onResult(String diagnoseInfo);
    }

    public static void setPlayerParamsSupplier(Supplier<NetNiagnosePlayerParams> supplier) {
        sPlayerParamsSupplier = supplier;
    }

    public static void diagnose(final FeedbackErrorModel errorModel, final String errorCode, final String url, final Callback callback) {
        synchronized (NetDiagnoseHelper.class) {
            if (sRunning) {
                LogUtils.i(TAG, "diagnose already running, errorCode=", errorCode);
                callback.onResult("");
                return;
            }
            sRunning = true;
        }
        JM.postAsync(new Runnable() {
            @Override
            public void run() {
                StringBuilder info = new StringBuilder();
                info.append("errorCode=").append(errorCode);
                if (errorModel != null) {
                    info.append("\nmodule=").append(errorModel.getModule()).append(", httpCode=").append(errorModel.getHttpCode());
                }
                boolean networkUp = NetworkUtils.isNetworkAvaliable();
                info.append("\nnetwork available=").append(networkUp).append(", wifi=").append(NetworkUtils.isWifiConnected());
                String host = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
                if (!TextUtils.isEmpty(host)) {
                    try {
                        info.append("\ndns ").append(host).append(" -> ").append(InetAddress.getByName(host).getHostAddress());
                    } catch (Exception e) {
                        info.append("\ndns ").append(host).append(" failed: ").append(e.getMessage());
                    }
                }
                Supplier<NetNiagnosePlayerParams> playerParams = sPlayerParamsSupplier;
                if (playerParams != null) {
                    info.append("\nplayer params ").append(playerParams.get());
                }
                LogUtils.i(TAG, "diagnose result ", info);
                callback.onResult(info.toString());
            }
        });
    }

    public static void reset() {
        synchronized (NetDiagnoseHelper.class) {
            sRunning = false;
        }
    }
}
