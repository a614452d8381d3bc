/*
 * Collects string parameters for a log upload in an insertion-ordered map and drops any entry
 * whose key or value is null or empty. The typed setters and putParam all write through
 * putNonEmptyParam. getValidParams hands out the map only once both the business type and the log
 * type keys are present. buildQueryString pulls devIp and mac_address out of that same map into a
 * separate query string, so getDevIp returns null once it has run.
 */
package app.tracker.config;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.util.LinkedHashMap;
import java.util.Map;

public class UploadLogParams {
    /**
     * Public, and replaced in the constructor by a LinkedHashMap, so parameters iterate in the
     * order their keys were first added; setting a key again updates its value without moving it.
     */
    public Map<String, String> params = null;

    public UploadLogParams() {
        AppMethodBeat.i(28186);
        this.params = new LinkedHashMap<>();
        AppMethodBeat.o(28186);
    }

    /**
     * Because every setter goes through putNonEmptyParam, passing null or "" leaves any earlier
     * value in place rather than clearing it.
     */
    public void setBizType(String bizType) {
        AppMethodBeat.i(28200);
        putNonEmptyParam("_bizType", bizType);
        AppMethodBeat.o(28200);
    }

    public void setLogType(String logType) {
        AppMethodBeat.i(28215);
        putNonEmptyParam("log_type", logType);
        AppMethodBeat.o(28215);
    }

    public void setVersionCode(String versionCode) {
        AppMethodBeat.i(28240);
        putNonEmptyParam("versionCode", versionCode);
        AppMethodBeat.o(28240);
    }

    public void setHardwareInfo(String hardwareInfo) {
        AppMethodBeat.i(28252);
        putNonEmptyParam("hardware_info", hardwareInfo);
        AppMethodBeat.o(28252);
    }

    public void setUuid(String uuid) {
        AppMethodBeat.i(28262);
        putNonEmptyParam("uuid", uuid);
        AppMethodBeat.o(28262);
    }

    public void setMacAddress(String macAddress) {
        AppMethodBeat.i(28276);
        putNonEmptyParam("mac_address", macAddress);
        AppMethodBeat.o(28276);
    }

    public void setQyid(String qyid) {
        AppMethodBeat.i(28291);
        putNonEmptyParam("qyid", qyid);
        AppMethodBeat.o(28291);
    }

    public void setLogContent(String logContent) {
        AppMethodBeat.i(28305);
        putNonEmptyParam("log_content", logContent);
        AppMethodBeat.o(28305);
    }

    public void setMessagePushId(String messagePushID) {
        AppMethodBeat.i(28319);
        putNonEmptyParam("messagePushID", messagePushID);
        AppMethodBeat.o(28319);
    }

    public void setCrashType(String crashType) {
        AppMethodBeat.i(28332);
        putNonEmptyParam("crashType", crashType);
        AppMethodBeat.o(28332);
    }

    public void setExceptionAll(String exceptionAll) {
        AppMethodBeat.i(28343);
        putNonEmptyParam("exceptionAll", exceptionAll);
        AppMethodBeat.o(28343);
    }

    public void setCrashDetail(String crashDetail) {
        AppMethodBeat.i(28354);
        putNonEmptyParam("crashDetail", crashDetail);
        AppMethodBeat.o(28354);
    }

    public void setCrashDetailAll(String crashDetailAll) {
        AppMethodBeat.i(28365);
        putNonEmptyParam("crashDetailAll", crashDetailAll);
        AppMethodBeat.o(28365);
    }

    public void setErrorCode(String errorCode) {
        AppMethodBeat.i(28372);
        putNonEmptyParam("errorCode", errorCode);
        AppMethodBeat.o(28372);
    }

    public void setGroupId(String groupId) {
        AppMethodBeat.i(28384);
        putNonEmptyParam("groupId", groupId);
        AppMethodBeat.o(28384);
    }

    public void setApiName(String apiName) {
        AppMethodBeat.i(28398);
        putNonEmptyParam("apiName", apiName);
        AppMethodBeat.o(28398);
    }

    public void setDevIp(String devIp) {
        AppMethodBeat.i(28408);
        putNonEmptyParam("devIp", devIp);
        AppMethodBeat.o(28408);
    }

    public void setQyctx(String qyctx) {
        AppMethodBeat.i(28472);
        putNonEmptyParam("qyctx", qyctx);
        AppMethodBeat.o(28472);
    }

    public void setQyctxv(String qyctxv) {
        AppMethodBeat.i(28478);
        putNonEmptyParam("qyctxv", qyctxv);
        AppMethodBeat.o(28478);
    }

    /**
     * Returns null when devIp was never set to a non-empty value, or after buildQueryString has
     * removed it.
     */
    public String getDevIp() {
        AppMethodBeat.i(28422);
        String devIp = this.params.get("devIp");
        AppMethodBeat.o(28422);
        return devIp;
    }

    public void putParam(String key, String value) {
        AppMethodBeat.i(28436);
        putNonEmptyParam(key, value);
        AppMethodBeat.o(28436);
    }

    /** Returns the params only when both "_bizType" and "log_type" are present. */
    public Map<String, String> getValidParams() {
        // The map returned is this object's own params map, not a copy, so later setters or
        // buildQueryString change what the caller holds; in every other case the result is null,
        // including for an empty map.
        Map<String, String> map = null;
        AppMethodBeat.i(28443);
        if (!(this.params.isEmpty() || !this.params.containsKey("_bizType") || !this.params.containsKey("log_type"))) {
            map = this.params;
        }
        AppMethodBeat.o(28443);
        return map;
    }

    /**
     * Skips the put when the key or value is null or empty. Otherwise normal map put rules apply,
     * so a repeated key keeps only the last non-empty value: setUuid("a") then setUuid("b") leaves
     * uuid=b.
     */
    public void putNonEmptyParam(String key, String value) {
        AppMethodBeat.i(28453);
        if (!(value == null || key == null || value.equals("") || key.equals(""))) {
            this.params.put(key, value);
        }
        AppMethodBeat.o(28453);
    }

    /** Removes devIp and mac_address from the params and joins them as a query string. */
    public String buildQueryString() {
        String substring;
        AppMethodBeat.i(28461);
        StringBuilder stringBuilder = new StringBuilder();
        // devIp is always written before mac_address, each as key=value with the stored value
        // appended unencoded and followed by '&', and the final '&' is cut off afterwards. With
        // devIp "x" and mac_address "y" the result is "devIp=x&mac_address=y". With only
        // mac_address "y" it is "mac_address=y", and with neither it is the empty string.
        String devIp = this.params.remove("devIp");
        if (devIp != null) {
            stringBuilder.append("devIp").append("=").append(devIp).append("&");
        }
        // Both entries are removed, so a second call returns "" unless they are set again.
        String macAddress = this.params.remove("mac_address");
        if (macAddress != null) {
            stringBuilder.append("mac_address").append("=").append(macAddress).append("&");
        }
        if (stringBuilder.length() > 0) {
            substring = stringBuilder.substring(0, stringBuilder.length() - 1);
        } else {
            substring = "";
        }
        AppMethodBeat.o(28461);
        return substring;
    }
}
