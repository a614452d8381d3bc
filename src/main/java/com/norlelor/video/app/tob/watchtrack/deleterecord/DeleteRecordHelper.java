/*
 * Sends favorite and subscription removals to the server through DetailOuter, choosing the
 * logged-in or anonymous request from a flag the caller passes. Each method creates a fresh
 * DetailOuter and an anonymous Observer. In that Observer, onComplete casts its argument to
 * ApiResult, onError casts to ApiException, and both only write a log line. Nothing is returned to
 * the caller, stored or retried, so a failed request shows up only in the log.
 */
package com.norlelor.video.app.tob.watchtrack.deleterecord;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.data.Observable;
import com.norlelor.video.lib.share.data.Observer;
import com.norlelor.video.lib.share.data.detail.DetailOuter;

public class DeleteRecordHelper
{
    /**
     * 取消收藏
     */
    public void cancelFavRecord(String subType, String subKey, String cookie, String chnId, boolean isLogin)
    {
        AppMethodBeat.i(36009);
        // A new DetailOuter per call, so no state is shared between requests.
        DetailOuter favOuter = new DetailOuter();
        LogUtils.d("DeleteRecordHelper", "cancelFav, subtype = " + subType + ", subKey = " + subKey+", chnId = " +chnId + " , isLogin = " + isLogin);
        // In the logged-in request the cookie is sent; the anonymous request below ignores the
        // cookie and sends the default user id in its place.
        if(isLogin)
        {
            favOuter.cancelFavLogin( new Observer()
            {
                // Left empty, so the subscription handle is not kept and the request cannot be
                // cancelled from this class.
                @Override
                public void onSubscribe(Observable observable)
                {

                }

                @Override
                public void onComplete(Object object)
                {
                    AppMethodBeat.i(35997);
                    // The cast assumes the payload is an ApiResult; any other type throws
                    // ClassCastException, and a null payload makes handleComplete throw
                    // NullPointerException when it reads code.
                    handleComplete((ApiResult) object);
                    AppMethodBeat.o(35997);
                }

                @Override
                public void onError(Object object)
                {
                    AppMethodBeat.i(35992);
                    // The same assumption holds for errors: the argument must be an ApiException,
                    // and it is dereferenced for its code.
                    handleError((ApiException)object);
                    AppMethodBeat.o(35992);
                }

                // Declared inside the anonymous class, so only that Observer's own callbacks can
                // call it.
                public void handleComplete(ApiResult apiResult)
                {
                    AppMethodBeat.i(35979);
                    LogUtils.d("DeleteRecordHelper", "cancelFav onComplete code = " + apiResult.code +", msg = "+apiResult.msg);
                    AppMethodBeat.o(35979);
                }

                public void handleError(ApiException apiException)
                {
                    AppMethodBeat.i(35985);
                    LogUtils.e("DeleteRecordHelper", "cancelFav onError, code = " + apiException.getCode());
                    AppMethodBeat.o(35985);
                }
            }, subType, subKey, chnId, cookie, false );
        }
        else
        {
            // Identifies the anonymous user for the server request.
            String deviceId = AppRuntimeEnv.get().getDefaultUserId();
            LogUtils.d("DeleteRecordHelper", "anonymityUserId = " + deviceId);

            // Logs in the same way as the logged-in callback, but is held in a variable before the
            // call.
            Observer callback = new Observer() {
                @Override
                public void onSubscribe(Observable disposable)
                {

                }

                @Override
                public void onComplete(Object object)
                {
                    AppMethodBeat.i(36872);
                    handleComplete((ApiResult) object);
                    AppMethodBeat.o(36872);
                }

                @Override
                public void onError(Object object)
                {
                    AppMethodBeat.i(36864);
                    handleError((ApiException) object);
                    AppMethodBeat.o(36864);
                }

                public void handleComplete(ApiResult apiResult)
                {
                    AppMethodBeat.i(36849);
                    LogUtils.d("DeleteRecordHelper", "cancelFav onComplete code = " + apiResult.code +", msg = "+apiResult.msg);
                    AppMethodBeat.o(36849);
                }

                public void handleError(ApiException apiException)
                {
                    AppMethodBeat.i(36857);
                    LogUtils.e("DeleteRecordHelper", "cancelFav onError, code = " + apiException.getCode());
                    AppMethodBeat.o(36857);
                }
            };
            // Arguments follow the logged-in call's order, with deviceId where the cookie was.
            favOuter.cancelFavNormal( callback, subType, subKey, chnId, deviceId, false );
        }
        AppMethodBeat.o(36009);
    }


    /**
     * 清空收藏
     */
    public void clearAllFav(String cookie, boolean isLogin)
    {
        AppMethodBeat.i(36017);
        DetailOuter favOuter = new DetailOuter();
        // Both branches pass the same cookie and differ only in which DetailOuter method they
        // call.
        if(isLogin)
        {
            favOuter.clearAllFavLogin(new Observer()
            {
                @Override
                public void onSubscribe(Observable observable)
                {

                }

                @Override
                public void onComplete(Object object)
                {
                    AppMethodBeat.i(35836);
                    handleComplete((ApiResult) object);
                    AppMethodBeat.o(35836);
                }

                @Override
                public void onError(Object object)
                {
                    AppMethodBeat.i(35827);
                    handleError((ApiException)object);
                    AppMethodBeat.o(35827);
                }

                public void handleComplete(ApiResult apiResult)
                {
                    AppMethodBeat.i(35815);
                    // Success is logged without reading the ApiResult, so a null payload does not
                    // fail here.
                    LogUtils.d("DeleteRecordHelper", "clearAllFav onSuccess");
                    AppMethodBeat.o(35815);
                }

                public void handleError(ApiException apiException)
                {
                    AppMethodBeat.i(35822);
                    LogUtils.e("DeleteRecordHelper", "clearAllFav onError, code = " + apiException.getCode());
                    AppMethodBeat.o(35822);
                }
            }, cookie, false);
        }
        else
        {
            favOuter.clearAllFavNormal(new Observer(){
                @Override
                public void onSubscribe(Observable observable)
                {

                }

                @Override
                public void onComplete(Object object)
                {
                    AppMethodBeat.i(35963);
                    handleComplete((ApiResult) object);
                    AppMethodBeat.o(35963);
                }

                @Override
                public void onError(Object object)
                {
                    AppMethodBeat.i(35958);
                    handleError((ApiException)object);
                    AppMethodBeat.o(35958);
                }

                public void handleComplete(ApiResult apiResult)
                {
                    AppMethodBeat.i(35946);
                    // As in the logged-in branch, the result object is not read.
                    LogUtils.d("DeleteRecordHelper", "clearAllFav onSuccess");
                    AppMethodBeat.o(35946);
                }

                public void handleError(ApiException apiException)
                {
                    AppMethodBeat.i(35950);
                    LogUtils.e("DeleteRecordHelper", "clearAllFav onError, code = " + apiException.getCode());
                    AppMethodBeat.o(35950);
                }
            }, cookie, false);
        }
        AppMethodBeat.o(36017);
    }


    /**
     * 清空订阅
     */
    public void clearAllSubscriptions(String uid, String deviceId)
    {
        AppMethodBeat.i(36022);
        LogUtils.d("DeleteRecordHelper", "clearAllSub, uid = " +uid + " ,deviceId = " + deviceId);
        DetailOuter favOuter = new DetailOuter();
        // There is no login branch here. The caller picks the user by which of uid and deviceId it
        // fills, and DeleteRecordReceiver passes an empty string for the other.
        favOuter.clearAllSubscribe(new Observer() {
            @Override
            public void onSubscribe(Observable disposable) {

            }

            @Override
            public void onComplete(Object object)
            {
                AppMethodBeat.i(37224);
                handleComplete((ApiResult) object);
                AppMethodBeat.o(37224);
            }

            @Override
            public void onError(Object object)
            {
                AppMethodBeat.i(37223);
                handleError((ApiException) object);
                AppMethodBeat.o(37223);
            }

            public void handleComplete(ApiResult apiResult)
            {
                AppMethodBeat.i(37212);
                // Logs completion without reading the result, so a null payload does not fail.
                LogUtils.d("DeleteRecordHelper", "clearAllSub onComplete");
                AppMethodBeat.o(37212);
            }

            public void handleError(ApiException apiException)
            {
                AppMethodBeat.i(37220);
                LogUtils.e("DeleteRecordHelper", "clearAllFav onError, code = " + apiException.getCode());
                AppMethodBeat.o(37220);
            }
        }, uid, deviceId, false);
        AppMethodBeat.o(36022);
    }


}
