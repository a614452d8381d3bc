/*
 * Builds the parameter map sent with fingerprint requests and declares the result callback
 * interface that the network callbacks report to. buildParams gathers the stored fingerprint,
 * environment info, cloud config version and local fingerprint. It signs their concatenation and
 * returns them together with fixed platform and version fields.
 */
package fpa.fpa.fpa.fpa.network;

import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.qiyi.Protect;
import com.qiyi.security.fingerprint.FingerPrintManager;
import com.qiyi.security.fingerprint.wrapper.log.FpDebugLog;

import security.fingerprint.lib.core.dfp.DfpManager;
import security.fingerprint.lib.core.env.EnvConfig;
import security.fingerprint.lib.core.exception.DfpException;
import security.fingerprint.lib.core.util.LocalFingerPrint;

import java.util.HashMap;
import java.util.Map;

public class FingerPrintHttpManager {

    public interface ResultCallback<T> {

        void onSuccess(T data);

        void onError(String errMessage);
    }

    /**
     * Cached across calls: it is fetched only while null or empty, so the first non-empty result
     * is reused by every later request.
     */
    public static String envInfo;


    /**
     * build common params
     */
    public static Map<String, Object> buildParams(Context context, boolean force, boolean retryServer) {
        AppMethodBeat.i(15151);
        // Stays empty for a null context. Otherwise the server fingerprint is tried first, then
        // the local one, and a DfpException also yields an empty value.
        String dfpValue = "";
        if (context != null) {
            DfpManager dfpManager = new DfpManager(context);
            try {
                dfpValue = dfpManager.getDfp(false);
                if (dfpValue == null) {
                    dfpValue = dfpManager.getLocalDfp(false);
                }
                if (dfpValue == null) {
                    dfpValue = "";
                }
            } catch (DfpException exception) {
                dfpValue = "";
            }
        }

        if (envInfo == null || envInfo.isEmpty()) {
            envInfo = FingerPrintManager.getInstance().getEnvInfo(context, force);
        }


        // Empty until CloudManager has stored a config.
        String cid = CloudManager.config != null ? CloudManager.config.version : "";

        String lfpValue = LocalFingerPrint.get(context);

        // The local fingerprint is sent empty when smid is enabled or in oversea environments.
        if (EnvConfig.isSmidEnabled()) {
            lfpValue = "";
        }

        if (EnvConfig.isOversea()) {
            lfpValue = "";
        }

        String sig;
        StringBuilder builder = new StringBuilder();
        // The suffix joins the plat, ver and sw_sig values sent below. With lfp "", dfp "abc", cid
        // "7" and envInfo "E", the signed text is "abc7EANDROID6.02".
        builder.append(lfpValue).append(dfpValue).append(cid).append(envInfo).append("ANDROID6.02");

        String signString = builder.toString();
        sig = "";

        try {
            // If signing throws, sig stays empty and the request is still built.
            sig = Protect.getQdsf(context, 20L, signString);
        } catch (Throwable t) {
            FpDebugLog.log(t.getMessage());
        }

        FpDebugLog.log("FingerPrintHttpManager---->", "sig qdsf is : " + sig);

        FpDebugLog.log("FingerPrintHttpManager---->", "buildHttpRequest" + ":" + "oldDfp " + dfpValue);
        Map<String, Object> params = new HashMap<>();
        params.put("dfp", dfpValue);
        params.put("lfp", lfpValue);
        params.put("dim", envInfo);
        params.put("ver", "6.0");
        params.put("plat", "ANDROID");
        params.put("sig", sig);
        params.put("cid", cid);
        params.put("sw_sig", String.valueOf(2));
        AppMethodBeat.o(15151);
        return params;
    }

}
