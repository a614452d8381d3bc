/*
 * Implements the log SDK's callback interface for the host app. The lifecycle callbacks only write
 * a log line, while the other methods supply host data. updateLogRecordConfig returns the config
 * string from the dynamic data model, and pingback stamps fixed and device fields onto the SDK's
 * map and posts it. getHostProperties answers four keys from device and build information, and
 * encrypt hands content to the privacy encryption helper.
 */
package com.norlelor.video.lib.share.ifimpl.logrecord;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.report.sdk.core.log.HostPropertiesKey;
import com.norlelor.report.sdk.core.log.ILogListener;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.PrivacyPolicyEncryptUtilsKt;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.modulemanager.ModuleManagerApiFactory;
import com.norlelor.video.lib.share.project.Project;

import java.util.Map;

public class XLogListener implements ILogListener {
    @Override
    public void initSuccess() {
        AppMethodBeat.i(56123);
        LogUtils.i("Project/XLogListener", "initSuccess");
        AppMethodBeat.o(56123);
    }

    @Override
    public void initFail() {
        AppMethodBeat.i(56129);
        LogUtils.i("Project/XLogListener", "initFail");
        AppMethodBeat.o(56129);
    }

    @Override
    public void onStartRecordSuccess() {
        AppMethodBeat.i(56136);
        LogUtils.i("Project/XLogListener", "onStartRecordSuccess");
        AppMethodBeat.o(56136);
    }

    @Override
    public void onStartRecordFail() {
        AppMethodBeat.i(56142);
        LogUtils.i("Project/XLogListener", "onStartRecordFail");
        AppMethodBeat.o(56142);
    }

    @Override
    public void onStopRecordSuccess() {
        AppMethodBeat.i(56148);
        LogUtils.i("Project/XLogListener", "onStopRecordSuccess");
        AppMethodBeat.o(56148);
    }

    @Override
    public void onStopRecordFail() {
        AppMethodBeat.i(56155);
        LogUtils.i("Project/XLogListener", "onStopRecordFail");
        AppMethodBeat.o(56155);
    }

    @Override
    public void releaseSuccess() {
        AppMethodBeat.i(56161);
        LogUtils.i("Project/XLogListener", "releaseSuccess");
        AppMethodBeat.o(56161);
    }

    @Override
    public void releaseFail(String reason) {
        AppMethodBeat.i(56166);
        // The reason text is not logged, only the event name.
        LogUtils.i("Project/XLogListener", "releaseFail");
        AppMethodBeat.o(56166);
    }

    @Override
    public String updateLogRecordConfig() {
        AppMethodBeat.i(56174);
        LogUtils.i("Project/XLogListener", "updateLogRecordConfig");
        // Read fresh on each call, so a change in the dynamic model shows up the next time the SDK
        // asks.
        String logrecordConfig = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getLogrecordConfig();
        AppMethodBeat.o(56174);
        return logrecordConfig;
    }

    @Override
    public void pingback(Map<String, String> map) {
        AppMethodBeat.i(56189);
        // The caller's map is changed in place, with the five keys below overwriting any existing
        // values before posting; a null map posts nothing.
        if (map != null) {
            map.put("t", "9");
            map.put("ct", "logrecord");
            map.put("diy_model", DeviceUtils.getModel());
            map.put("diy_version", Project.getInstance().getBuild().getVersionString());
            map.put("diy_deviceid", DeviceUtils.getDeviceId());
            PingBack.getInstance().postQYNetFeedBack(map);
        }
        AppMethodBeat.o(56189);
    }

    @Override
    public Object getHostProperties(HostPropertiesKey hostPropertiesKey) {
        String property;
        AppMethodBeat.i(56196);
        // Any key other than these four yields null. UUID comes from the provider API here, while
        // LogRecordProvider's push recorder reads it from Project's build.
        switch (hostPropertiesKey) {
            case UUID:
                property = ModuleManagerApiFactory.getGalaProviderApi().getVrsUUID();
                break;
            case VERSIONCODE:
                property = Project.getInstance().getBuild().getVersionString();
                break;
            case MAC:
                property = DeviceUtils.getMacAddr();
                break;
            case HARDINFO:
                property = DeviceUtils.getModel();
                break;
            default:
                property = null;
                break;
        }
        AppMethodBeat.o(56196);
        return property;
    }

    @Override
    public String encrypt(String content) {
        AppMethodBeat.i(56202);
        // The result depends only on the helper; encrypeVersion below returns a fixed "1" that
        // does not vary with content.
        String doEncrypt = PrivacyPolicyEncryptUtilsKt.doEncrypt(content);
        AppMethodBeat.o(56202);
        return doEncrypt;
    }

    @Override
    public String encrypeVersion() {
        return "1";
    }
}
