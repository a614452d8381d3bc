/*
 * Turns an API failure into an error event in two steps: toApiExceptionModel copies the codes, URL
 * and sometimes the message from an ApiException into a model, and toErrorEvent maps that model's
 * HTTP and API codes onto an ErrorEvent. Neither method keeps state, and every return path closes
 * its AppMethodBeat.i with an o of the same id.
 */
package com.norlelor.video.app.epg.home.data.apierror;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.video.lib.framework.core.network.check.NetWorkManager;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.uikit2.data.data.Model.ApiExceptionModel;
import com.norlelor.video.lib.share.uikit2.data.data.Model.ErrorEvent;

public class ApiExceptionUtils {
    /**
     * A null exception yields a fresh model on which none of the setters below were called, not
     * null.
     */
    public static ApiExceptionModel toApiExceptionModel(ApiException exception) {
        AppMethodBeat.i(81790);
        ApiExceptionModel model = new ApiExceptionModel();
        if (exception == null) {
            AppMethodBeat.o(81790);
            return model;
        }
        Exception error = exception.getException();
        String aCode = exception.getCode();
        // The double negation reads as follows: copy the wrapped exception's message only when it
        // is non-null and the code is E102, E103 or E104; for any other code the message stays
        // unset.
        if (!(error == null || (!"E102".equals(aCode) && !"E103".equals(aCode) && !"E104".equals(aCode)))) {
            model.setErrorMessage(error.getMessage());
        }
        model.setApiCode(aCode);
        // String concatenation stores the HTTP code as text, so a code of -50 reaches toErrorEvent
        // as "-50", the value its network branch compares against.
        model.setHttpCode(exception.getHttpCode() + "");
        model.setErrorUrl(exception.getUrl());
        AppMethodBeat.o(81790);
        return model;
    }

    public static ErrorEvent toErrorEvent(ApiExceptionModel exceptionModel) {
        AppMethodBeat.i(81792);
        ErrorEvent errorEvent;
        // A null model counts as success, not as an error.
        if (exceptionModel == null) {
            errorEvent = ErrorEvent.C_SUCCESS;
            AppMethodBeat.o(81792);
            return errorEvent;
        }
        int state;
        String httpCode = exceptionModel.getHttpCode();
        String apiCode = exceptionModel.getApiCode();
        ErrorEvent errorEvent2 = ErrorEvent.C_SUCCESS;
        if ("-50".equals(httpCode)) {
            // The request failed at the network level; decide by the current network state
            state = NetWorkManager.getInstance().getNetState();
            LogUtils.d("EPG/home/ApiExceptionUtils", new Object[]{"dealApiException() get net state:", Integer.valueOf(state)});
            // Only net states 3 and 4 give C_ERROR_INTERNET; state 0 and every other value give
            // C_ERROR_NONET.
            if (state == 0) {
                errorEvent = ErrorEvent.C_ERROR_NONET;
            } else if (state == 3 || state == 4) {
                errorEvent = ErrorEvent.C_ERROR_INTERNET;
            } else {
                errorEvent = ErrorEvent.C_ERROR_NONET;
            }
        } else if ("E100".equals(apiCode)) {
            // The tests run in order, so an HTTP code of "-50" wins over any API code; otherwise
            // the API code picks the event, and an unmatched or null code falls to
            // C_ERROR_E_OTHER.
            errorEvent = ErrorEvent.C_ERROR_E000054;
        } else if ("E004".equals(apiCode)) {
            errorEvent = ErrorEvent.C_ERROR_E000012;
        } else if ("E003".equals(apiCode)) {
            errorEvent = ErrorEvent.C_ERROR_E000001;
        } else if ("-100".equals(apiCode)) {
            errorEvent = ErrorEvent.C_ERROR_JSON;
        } else if ("-1010".equals(apiCode)) {
            errorEvent = ErrorEvent.C_ERROR_MAC;
        } else {
            errorEvent = ErrorEvent.C_ERROR_E_OTHER;
        }
        Object[] objArr = new Object[6];
        objArr[0] = "generateErrorEvent httpcode = ";
        objArr[1] = httpCode;
        objArr[2] = ", api code = ";
        objArr[3] = apiCode;
        objArr[4] = " errorEvent=";
        objArr[5] = errorEvent;
        LogUtils.d("EPG/home/ApiExceptionUtils", objArr);
        AppMethodBeat.o(81792);
        return errorEvent;
    }
}
