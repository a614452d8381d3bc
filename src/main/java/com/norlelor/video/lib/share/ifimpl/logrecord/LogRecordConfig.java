/*
 * Parses a JSON settings text once, in the constructor, and answers log-recording questions from
 * it. Every read goes through the synchronized getConfigJson, and shouldWriteLog caches its
 * fallback decision in a field.
 */
package com.norlelor.video.lib.share.ifimpl.logrecord;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.secret.SecretManager;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.functionoptim.cloudconfig.tool.FunctionModeHelper;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.al.AlConfig;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.utils.JsonValueUtils;

public class LogRecordConfig {
    /**
     * Stays null until shouldWriteLog stores its fallback result. It is read and written only
     * under the instance lock.
     */
    private Boolean logEnabledCache;
    private XLogListener callback;
    private JSONObject config = null;

    public LogRecordConfig(String logrecordConfig) {
        AppMethodBeat.i(73394);
        try {
            // A parse error, or input that parses to something other than a JSON object (which
            // makes the cast fail), is caught and logged, and config stays null.
            this.config = (JSONObject) JSON.parse(logrecordConfig);
        } catch (Exception e) {
            LogUtils.e("LogRecordConfigProvider", "initializeLogRecord parse logrecordConfig exception");
        }
        AppMethodBeat.o(73394);
    }

    public boolean isLogRecordEnabled() {
        AppMethodBeat.i(73397);
        // Yields true when enableLogrecord equals 1, and 1 is passed as the fallback for getInt.
        boolean enabled = JsonValueUtils.getInt(getConfigJson(), "enableLogrecord", 1) == 1;
        AppMethodBeat.o(73397);
        return enabled;
    }

    public synchronized boolean shouldWriteLog() {
        AppMethodBeat.i(73399);
        // The first two checks return true without filling the cache, so they run again on each
        // call. Only the third outcome is stored, and it is then reused for the life of this
        // object.
        if (this.logEnabledCache == null) {
            if (AlConfig.isAlChanghong()) {
                AppMethodBeat.o(73399);
                return true;
            } else if (GetInterfaceTools.getToBFeatureCenter().isForceOpenLog()) {
                AppMethodBeat.o(73399);
                return true;
            } else {
                // True if the force_write_log_debug switch is on or either FunctionModeHelper mode
                // holds.
                this.logEnabledCache = Boolean.valueOf(SecretManager.getInstance().getPropOnOff("force_write_log_debug") || FunctionModeHelper.isReducedInDebug() || FunctionModeHelper.isLowPerformanceVersion());
            }
        }
        boolean booleanValue = this.logEnabledCache.booleanValue();
        AppMethodBeat.o(73399);
        return booleanValue;
    }

    public JSONObject getConfig() {
        AppMethodBeat.i(73401);
        JSONObject configJson = getConfigJson();
        AppMethodBeat.o(73401);
        return configJson;
    }

    public XLogListener getCallback() {
        return this.callback;
    }

    public void setCallback(XLogListener callback) {
        this.callback = callback;
    }

    public boolean isUsbDiskEnabled() {
        AppMethodBeat.i(73406);
        // Test builds return true at once. Other builds use the usdDisk key, with true passed as
        // the fallback.
        boolean enabled = Project.getInstance().getBuild().isApkTest() || JsonValueUtils.getBoolean(getConfigJson(), "usdDisk", true);
        AppMethodBeat.o(73406);
        return enabled;
    }

    public int getDiskTotalSize() {
        AppMethodBeat.i(73408);
        // Test builds get 20971520 (20 × 1024 × 1024). Other builds use diskTotalSize, with
        // 5242880 (5 × 1024 × 1024) passed as the fallback.
        int intValue = Project.getInstance().getBuild().isApkTest() ? 20971520 : JsonValueUtils.getInt(getConfigJson(), "diskTotalSize", 5242880);
        AppMethodBeat.o(73408);
        return intValue;
    }

    /**
     * Uses the same instance lock as shouldWriteLog, so reads of config are serialized with that
     * method.
     */
    private synchronized JSONObject getConfigJson() {
        return this.config;
    }
}
