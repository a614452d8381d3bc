/*
 * Sends explicit start-service intents to the speech package, either to turn custom interactions
 * on or off or to report a directive as JSON. The static initializer fixes the target package and
 * all three action strings once, so every call in the process goes to the same package.
 */
package com.norlelor.video.app.tob.voice.duer;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.SysPropUtils;

public class ReportHandler {
    private static String packageName;
    private static String customInteractionAction;
    private static String disableInteractionAction;
    private static String reportEventAction;

    static {
        AppMethodBeat.i(31791);
        // A non-empty system property overrides the built-in default package. Each action is that
        // package plus a suffix, e.g. "p.q" gives "p.q.ACTION_REPORT_EVENT".
        String delivery = SysPropUtils.get("ro.CVT_DEF_SPEECH_PACKAGE_NAME", "");
        if (!StringUtils.isEmpty(delivery)) {
            packageName = delivery;
        } else {
            packageName = "com.cvte.tv.duer";
        }

        customInteractionAction = packageName + ".ACTION_CUSTOM_INTERACTION";
        disableInteractionAction = packageName + ".ACTION_DISABLE_CUSTOM_INTERACTION";
        reportEventAction = packageName + ".ACTION_REPORT_EVENT";
        AppMethodBeat.o(31791);
    }

    public static void enableCustomInteractions(Context context, String payload) {
        AppMethodBeat.i(31771);
        LogUtils.d("ReportHandler", "enableCustomUserInteractions, payload = " + payload);
        Intent intent = new Intent(customInteractionAction);
        // setPackage restricts resolution of the start request to the speech package.
        intent.setPackage(packageName);
        intent.putExtra("interaction", payload);
        context.startService(intent);
        AppMethodBeat.o(31771);
    }

    public static void disableCustomInteractions(Context context) {
        AppMethodBeat.i(31778);
        LogUtils.d("ReportHandler", "disableCustomUserInteractions");
        Intent intent = new Intent(disableInteractionAction);
        intent.setPackage(packageName);
        context.startService(intent);
        AppMethodBeat.o(31778);
    }

    public static boolean reportDirective(Context context, Directive directive) {
        AppMethodBeat.i(31784);
        LogUtils.d("ReportHandler", "report, clientContext " + JSON.toJSONString(directive));
        Intent intent = new Intent(reportEventAction);
        // A null directive still sends an intent, with an empty "clientContext" extra; the method
        // returns true whatever the receiver does.
        intent.putExtra("clientContext", directive == null ? "" : JSON.toJSONString(directive));
        intent.setPackage(packageName);
        context.startService(intent);
        AppMethodBeat.o(31784);
        return true;
    }
}
