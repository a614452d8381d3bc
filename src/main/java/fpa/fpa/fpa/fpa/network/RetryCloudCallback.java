/*
 * Handles a fingerprint request's response and, after an HTTP error, retries once against a
 * randomly chosen backup sign host. A successful body becomes a DfpInfo for the result callback.
 * Server-side failures and HTTP errors are also reported through the pingback wrapper. The retry
 * flag marks the backup attempt, whose own errors go straight to onError.
 */
package fpa.fpa.fpa.fpa.network;

import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.google.gson.Gson;
import com.qiyi.security.fingerprint.network.DfpBean;
import com.qiyi.security.fingerprint.pingback.FingerPrintPingBackManagerWrapper;

import security.fingerprint.lib.core.FpUtils;
import security.fingerprint.lib.core.env.EnvConfig;
import fpa.fpa.fpa.fpa.model.DfpInfo;

import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Description: RetryCloudCallback
 * <p>
 */

public final class RetryCloudCallback implements HttpCallback {

    public final FingerPrintHttpManager.ResultCallback callback;

    /**
     * True on the backup attempt, where an HTTP error ends retrying.
     */
    public final boolean retry;

    public final Context context;

    public final boolean retryFlag;

    /**
     * Counts the attempts made so far; it is incremented before each backup request and capped at
     * 2.
     */
    public final int retryCount;

    public RetryCloudCallback(FingerPrintHttpManager.ResultCallback callback, boolean retry, Context context, boolean retryFlag, int retryCount) {
        this.callback = callback;
        this.retry = retry;
        this.context = context;
        this.retryFlag = retryFlag;
        this.retryCount = retryCount;
        AppMethodBeat.i(17099);
        AppMethodBeat.o(17099);
    }

    @Override
    public void onResponse(String data) {
        AppMethodBeat.i(17106);

        DfpBean dfpBean;

        // Gson throws on malformed JSON, so a parse failure and a null result both return the raw
        // body as the error.
        try{
            dfpBean = new Gson().fromJson(data,DfpBean.class);
        }catch (Throwable t){
            callback.onError(data);
            AppMethodBeat.o(17106);
            return;
        }

        if (dfpBean == null) {
            callback.onError(data);
            AppMethodBeat.o(17106);
            return;
        }

        // Success needs code 0 and a non-null result that has a dfp. Anything else is reported as
        // a server logic error.
        if (dfpBean.getCode() == 0 && dfpBean.getResult() != null && dfpBean.getResult().getDfp() != null) {
            String smid = "";

            // smid is read from the extend block only when smid is enabled; otherwise it stays
            // empty.
            if(EnvConfig.isSmidEnabled()){
                smid = dfpBean.getResult().getExtend().getSmid();
            }

            DfpInfo dfpInfo = new DfpInfo(dfpBean.getResult().getDfp(),
                    String.valueOf(dfpBean.getResult().getExpireAt()),
                    String.valueOf(dfpBean.getResult().getTtl()),
                    smid);
            callback.onSuccess(dfpInfo);
        }else{
            callback.onError(data);
            // The error code is reported after the caller has been told of the failure.
            FingerPrintPingBackManagerWrapper.sendWithServerLogicError(dfpBean.getErrorCode());
        }
        AppMethodBeat.o(17106);

    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        AppMethodBeat.i(17117);
        FingerPrintPingBackManagerWrapper.sendWithHttpError(errorCode, errorMsg);
        // On the backup attempt the error is passed on directly, so at most one backup request
        // follows an original failure.
        if (retry) {
            callback.onError(errorMsg);
            AppMethodBeat.o(17117);
            return;
        }
        String backup = null;
        if (CloudManager.dfpConfig != null) {
            List<String> ipsList = CloudManager.dfpConfig.getIpsList();
            if (ipsList != null && ipsList.size() != 0) {
                // One IP is picked uniformly at random on each failure; for example, a three-entry
                // list yields index 0, 1 or 2.
                String signIp = ipsList.get(new Random().nextInt(ipsList.size()));
                backup = EnvConfig.buildSignUrl(signIp);
            }
        }
        if (backup == null) {
            callback.onError("REQUEST_IP_LIST_NULL");
            AppMethodBeat.o(17117);
            return;
        }
        Context context = this.context;
        boolean retryFlag = this.retryFlag;
        FingerPrintHttpManager.ResultCallback callback = this.callback;
        int retryCount = this.retryCount;
        retryCount++;
        Map<String, Object> retryParams = FingerPrintHttpManager.buildParams(context, retryFlag, true);
        // Starting from 0, the count becomes 1 and the retry goes out. A callback created with a
        // count of 2 or more reaches 3 and stops with REQUEST_REACH_MAX_LIMIT.
        if (retryCount > 2) {
            callback.onError("REQUEST_REACH_MAX_LIMIT");
            AppMethodBeat.o(17117);
            return;
        }
        FpUtils.post(backup, retryParams, new RetryCloudCallback(callback, true, context, retryFlag, retryCount));
        AppMethodBeat.o(17117);
    }
}
