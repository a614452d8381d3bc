/*
 * Builds a map of report parameters, every key prefixed with "diy_". The constructor records the
 * type, the XLogManager mode, and the sizes of the data directory and external storage. Chained
 * setters then add the result, memory use, error reason, feedback type and fbid. getParams returns
 * the same map the setters write to.
 */
package app.report;

import app.xlog.XLogManager;
import app.util.StorageUtils;

import android.os.Environment;
import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.report.sdk.core.log.LogRecordPingbackType;

import java.util.HashMap;
import java.util.Map;

public final class PingbackBuilder {
    /**
     * getParams returns this very object, so setters called after getParams still change what the
     * caller holds.
     */
    public final HashMap<String, String> params;

    public PingbackBuilder(int type) {
        AppMethodBeat.i(24984);
        this.params = new HashMap<>();
        this.params.put("diy_type", String.valueOf(type));
        // "-1" stands for a null mode; otherwise the mode's value field is stored as text.
        this.params.put("diy_mode", XLogManager.getMode() == null ? "-1" : String.valueOf(XLogManager.getMode().value));
        this.params.put("diy_in_storage_ave", String.valueOf(StorageUtils.getDirSize(Environment.getDataDirectory())));
        this.params.put("diy_in_storage_tot", String.valueOf(StorageUtils.getDirBlockSize(Environment.getDataDirectory())));
        // When external storage is not mounted, both external entries become "-1" and the size
        // helpers are not called.
        this.params.put("diy_out_storage_ave", StorageUtils.isExternalStorageMounted() ? String.valueOf(StorageUtils.getDirSize(Environment.getExternalStorageDirectory())) : "-1");
        this.params.put("diy_out_storage_tot", StorageUtils.isExternalStorageMounted() ? String.valueOf(StorageUtils.getDirBlockSize(Environment.getExternalStorageDirectory())) : "-1");
        AppMethodBeat.o(24984);
    }

    public static PingbackBuilder create(LogRecordPingbackType logRecordPingbackType) {
        AppMethodBeat.i(25001);
        PingbackBuilder pingbackBuilder = new PingbackBuilder(logRecordPingbackType.value);
        AppMethodBeat.o(25001);
        return pingbackBuilder;
    }

    public PingbackBuilder setUseMemory(boolean useMemory) {
        AppMethodBeat.i(25014);
        params.put("diy_use_memory", useMemory ? "1" : "0");
        AppMethodBeat.o(25014);
        return this;
    }

    /**
     * setResult, markSuccess and markFailure all write diy_result, so whichever runs last decides
     * the value.
     */
    public PingbackBuilder setResult(boolean result) {
        AppMethodBeat.i(25020);
        params.put("diy_result", result ? "1" : "0");
        AppMethodBeat.o(25020);
        return this;
    }

    public PingbackBuilder setErrorReason(String errorReason) {
        AppMethodBeat.i(25053);
        // Null or empty reasons are skipped, so the key is left absent rather than set to an empty
        // string.
        if (!TextUtils.isEmpty(errorReason)) {
            params.put("diy_error_reason", errorReason);
        }
        AppMethodBeat.o(25053);
        return this;
    }

    public PingbackBuilder setFeedbackType(int feedbackType) {
        AppMethodBeat.i(25071);
        this.params.put("diy_feedback_type", String.valueOf(feedbackType));
        AppMethodBeat.o(25071);
        return this;
    }

    public PingbackBuilder setFbid(String fbid) {
        AppMethodBeat.i(25086);
        // Like the error reason, an empty fbid leaves diy_fbid unset.
        if (!TextUtils.isEmpty(fbid)) {
            this.params.put("diy_fbid", fbid);
        }
        AppMethodBeat.o(25086);
        return this;
    }

    public PingbackBuilder markSuccess() {
        AppMethodBeat.i(25030);
        this.params.put("diy_result", "1");
        AppMethodBeat.o(25030);
        return this;
    }

    public PingbackBuilder markFailure() {
        AppMethodBeat.i(25039);
        this.params.put("diy_result", "0");
        AppMethodBeat.o(25039);
        return this;
    }

    public Map<String, String> getParams() {
        return this.params;
    }
}
