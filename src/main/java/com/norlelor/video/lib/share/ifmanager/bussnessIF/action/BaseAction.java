/*
 * Base class for named actions that handle an incoming intent and report progress through
 * Callback. Subclasses supply getName and handle. requestBroadcast passes a JSON object to
 * BroadcastHelper with a JsonCallback whose onBroadcastJson forwards to this instance's
 * overridable hook. The key is a free string kept per instance, and showToastAndFinish closes the
 * hosting activity, optionally with a toast.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.core.uicomponent.toast.IQToast;
import com.norlelor.video.lib.share.helper.GalaContextCompatHelper;
import com.norlelor.video.lib.share.ifimpl.openplay.broadcast.backstrategy.BroadcastHelper;
import com.norlelor.video.lib.share.ifimpl.openplay.broadcast.callback.JsonCallback;

import org.json.JSONObject;

public abstract class BaseAction
{
    private final String tag = "openplay/broadcast/BaseAction";

    private String key;

    /**
     * Reports the progress of handle; isCancelled is the one query among notifications, letting a
     * handler poll whether to stop.
     */
    public interface Callback
    {
        void onStart();

        void onSuccess(String url);

        void onError(Throwable error);

        void onComplete();

        boolean isCancelled();

        void onCancel();
    }

    public String getKey()
    {
        return key;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public abstract String getName();

    public abstract void handle(final Context context, Intent intent, Callback callback);

    /**
     * Does nothing by default; subclasses override it to receive the JSON routed back through
     * requestBroadcast.
     */
    protected void onBroadcastJson(Context context, JSONObject jsonObj)
    {

    }

    /**
     * Validation is delegated entirely to BroadcastHelper, so this base adds no rules of its own.
     */
    public boolean checkJson(JSONObject jsonObj)
    {
        return BroadcastHelper.checkJson(jsonObj);
    }

    public void requestBroadcast(Context context, JSONObject jsonObj, final Callback listener)
    {
        BroadcastHelper.handleJson(context, jsonObj, new JsonCallback()
        {
            @Override
            public void onBroadcastJson(Context context, JSONObject jsonObj)
            {
                AppMethodBeat.i(66867);
                // The BaseAction.this qualifier is required because the anonymous JsonCallback
                // declares a method with the same signature, and an unqualified call would recurse
                // into itself.
                BaseAction.this.onBroadcastJson(context, jsonObj);
                AppMethodBeat.o(66867);
            }
        });
    }

    /**
     * Returns silently when the context cannot be converted to an Activity, so neither a toast nor
     * a finish happens.
     */
    public static void showToastAndFinish(Context context, final String message)
    {
        final Activity activity = GalaContextCompatHelper.toActivity(context);
        if (activity == null) {
            return;
        }
        // Posted to the UI thread so the toast and finish run there even when the caller is on a
        // background thread.
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                AppMethodBeat.i(67494);
                // Skips an activity that is already finishing, so finish is not repeated and no
                // toast appears for a closing screen.
                if (!activity.isFinishing()) {
                    //toast
                    if (!TextUtils.isEmpty(message)) {
                        // A null or empty message suppresses only the toast; the activity is still
                        // finished below.
                        IQToast.showText(message, 3000);
                    }
                    activity.finish();
                }
                AppMethodBeat.o(67494);
            }
        });
    }
}
