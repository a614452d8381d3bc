/*
 * Pairs a list of version strings with the CustomModel configs that apply to them; both lists are
 * kept by reference and are null until set.
 */
package com.norlelor.video.app.tob.project;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.io.Serializable;
import java.util.List;

public class VersionCustomModel implements Serializable {

    private List<String> custom_version_range;
    private List<CustomModel> custom_configs;

    public List<String> getCustom_version_range() {
        return custom_version_range;
    }

    public void setCustom_version_range(List<String> custom_version_range) {
        this.custom_version_range = custom_version_range;
    }

    public List<CustomModel> getCustom_configs() {
        return custom_configs;
    }

    public void setCustom_configs(List<CustomModel> custom_configs) {
        this.custom_configs = custom_configs;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(38430);
        // Each CustomModel in custom_configs prints through its own toString, so one entry appears
        // as [CustomModel{device_info='...', extra='...', config=Customcfg{...}}].
        String result = "VersionCustomModel{" +
                "custom_version_range='" + custom_version_range + '\'' +
                ", custom_configs=" + custom_configs +
                '}';
        AppMethodBeat.o(38430);
        return result;
    }
}
