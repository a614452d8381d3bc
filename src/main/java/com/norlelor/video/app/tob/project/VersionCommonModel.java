/*
 * Forms the top level of a version-scoped config tree. It holds a version range, a Customcfg
 * shared across that range, and a list of VersionCustomModel entries that each carry their own
 * version ranges and CustomModel configs. The setters store the given lists by reference, with no
 * checks.
 */
package com.norlelor.video.app.tob.project;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.io.Serializable;
import java.util.List;

public class VersionCommonModel implements Serializable {

    private List<String> version_range;
    private Customcfg common_config;
    private List<VersionCustomModel> custom_detail;

    public List<String> getVersion_range() {
        return version_range;
    }

    public void setVersion_range(List<String> version_range) {
        this.version_range = version_range;
    }

    public Customcfg getCommon_config() {
        return common_config;
    }

    public void setCommon_config(Customcfg common_config) {
        this.common_config = common_config;
    }

    public List<VersionCustomModel> getCustom_detail() {
        return custom_detail;
    }

    public void setCustom_detail(List<VersionCustomModel> custom_detail) {
        this.custom_detail = custom_detail;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(38369);
        // version_range is printed through List.toString inside quotes, so a list holding "a" and
        // "b" shows as version_range='[a, b]'.
        String result = "VersionCommonModel{" +
                "version_range='" + version_range + '\'' +
                ", common_config=" + common_config +
                ", custom_detail=" + custom_detail +
                '}';
        AppMethodBeat.o(38369);
        return result;
    }
}
