/*
 * Builds and starts the APM once per process, from optional configuration, listener, cache folder,
 * time adapter and pingback sender. Configuration values fill the report parameters. Unless
 * tracing is off, a TracePlugin is added whose issue callback sends a pingback and forwards a
 * SimpleIssue to the listener. After Apm.init, GalaApm is marked installed, and the listener's
 * onInit and onStart bracket Apm.start.
 */
package com.norlelor.apm.helper;

import android.content.Context;

import com.norlelor.apm.GalaApm;
import com.norlelor.apm.GalaApmInfoAdapter;
import com.norlelor.apm.plugin.IDynamicConfig;
import com.norlelor.apm.report.AbsPingbackSender;
import com.norlelor.video.apm.base.Apm;
import com.norlelor.video.apm.report.Issue;
import com.norlelor.video.apm.report.IssueDetectListener;
import com.norlelor.video.apm.reporter.ApmReportParams;
import com.norlelor.video.apm.trace.TracePlugin;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Installs the APM: the report parameters from the app's configuration, the ANR monitor
 * (TracePlugin) when tracing is on, its issues handed to the app's listener; the APM's own pingbacks (an issue's type and time) go through the app's sender.
 */
public class ApmInitHelper {

    public static synchronized void init(Context context, IDynamicConfig config, final GalaApmListener listener, String cacheDir,
                                         final GalaApmInfoAdapter infoAdapter, final AbsPingbackSender pingbackSender) {
        // Being synchronized and checking the installed flag makes later or concurrent calls
        // return at once. Because the flag is only set after Apm.init, a call that throws before
        // that point leaves a retry possible.
        if (GalaApm.isInstalled() || context == null) {
            return;
        }
        if (cacheDir != null) {
            new File(cacheDir).mkdirs();
        }
        Apm.Builder builder = new Apm.Builder(context);
        // Without a configuration, no report parameters are set. Each missing key gives an empty
        // string.
        if (config != null) {
            builder.reportParams(new ApmReportParams.Builder()
                    .setPf(config.get(IDynamicConfig.ExptEnum.APM_PF.name(), ""))
                    .setP(config.get(IDynamicConfig.ExptEnum.APM_P.name(), ""))
                    .setP1(config.get(IDynamicConfig.ExptEnum.APM_P1.name(), ""))
                    .setV(config.get(IDynamicConfig.ExptEnum.APM_APP_VERSION.name(), ""))
                    .setU(config.get(IDynamicConfig.ExptEnum.APM_DEVICES_ID.name(), ""))
                    .setAppId(config.get(IDynamicConfig.ExptEnum.APM_APP_ID.name(), ""))
                    .setMkey(config.get(IDynamicConfig.ExptEnum.APM_APP_MKEY.name(), ""))
                    .setPatchVersion(config.get(IDynamicConfig.ExptEnum.APM_PATCH_VERSION.name(), ""))
                    .build());
        }
        // A null configuration counts as tracing on, with ANR signal handling on.
        if (config == null || config.traceEnable()) {
            TracePlugin.InitParam param = new TracePlugin.InitParam();
            param.enableANRTracerGreater21 = config == null || config.traceAnrSignalHandleEnable();
            param.issueDetectListener = new IssueDetectListener() {
                @Override
                public void onDetectIssue(Issue issue) {
                    // The pingback carries the fixed fields "t"=11 and "ct"=apm_issue plus the
                    // issue type. Its time comes from the adapter when one is given, else from the
                    // device clock.
                    if (pingbackSender != null) {
                        Map<String, String> params = new HashMap<>();
                        params.put("t", "11");
                        params.put("ct", "apm_issue");
                        params.put("type", issue.getType());
                        params.put("time", String.valueOf(infoAdapter != null ? infoAdapter.getCurrentTime() : System.currentTimeMillis()));
                        pingbackSender.send(params);
                    }
                    if (listener != null) {
                        listener.onReportIssue(new SimpleIssue(issue.getType(), issue.getContent()));
                    }
                }
            };
            builder.plugin(new TracePlugin(param));
        }
        // The order matters: init must come before start, and installFor runs before onInit so
        // GalaApm.with() is non-null inside the listener's callbacks.
        Apm.init(builder.build());
        GalaApm.installFor(context);
        if (listener != null) {
            listener.onInit();
        }
        Apm.start();
        if (listener != null) {
            listener.onStart();
        }
    }
}
