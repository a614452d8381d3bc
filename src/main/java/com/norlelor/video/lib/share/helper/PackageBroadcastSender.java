/*
 * Announces package events by sending broadcast intents through the given Context, with one custom
 * action each for install success, install failure and launch. Every intent carries the package as
 * a "package:" URI, so receivers can filter on both the action and the package scheme.
 */
package com.norlelor.video.lib.share.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.norlelor.apm.trace.core.AppMethodBeat;

public class PackageBroadcastSender {

    public static void sendInstallSuccessBroadcast(Context context, String pkgName) {
        AppMethodBeat.i(63126);
        Intent intent = new Intent();
        intent.setAction("com.norlelor.intent.action.PACKAGE_INSTALL_SUCCESS");
        // String concatenation turns a null pkgName into the URI "package:null".
        intent.setData(Uri.parse("package:" + pkgName));
        context.sendBroadcast(intent);
        AppMethodBeat.o(63126);
    }

    public static void sendInstallFailedBroadcast(Context context, String pkgName) {
        AppMethodBeat.i(63131);
        Intent intent = new Intent();
        intent.setAction("com.norlelor.intent.action.PACKAGE_INSTALL_FAILED");
        intent.setData(Uri.parse("package:" + pkgName));
        context.sendBroadcast(intent);
        AppMethodBeat.o(63131);
    }

    public static void sendPackageLaunchBroadcast(Context context, String pkgName) {
        AppMethodBeat.i(63135);
        Intent intent = new Intent();
        intent.setAction("com.norlelor.intent.action.PACKAGE_LAUNCH");
        intent.setData(Uri.parse("package:" + pkgName));
        context.sendBroadcast(intent);
        AppMethodBeat.o(63135);
    }
}
