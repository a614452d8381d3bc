/*
 * Holds one entry of a configuration list as a plain serializable bean, with no checks on what is
 * stored. ConfigModel.Builder assembles an entry by appending CustomizationModel devices one at a
 * time, then setting the version ranges, description and threshold. A field stays null until it is
 * set.
 */
package com.norlelor.video.lib.share.functionoptim.cloudconfig.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One entry of a configuration list: the devices it covers, the app versions it applies to, a
 * description and (for the low-performance list) the memory size up to which a device counts as
 * low on memory.
 */
public class ConfigModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<CustomizationModel> customizationList;
    private List<String> versionRangeList;
    private String desc;
    /**
     * Kept as text like the other numbers. Its unit and format are not checked here.
     */
    private String lowMemoryThreshold;

    public List<CustomizationModel> getCustomizationList() {
        return customizationList;
    }

    public void setCustomizationList(List<CustomizationModel> customizationList) {
        this.customizationList = customizationList;
    }

    public List<String> getVersionRangeList() {
        return versionRangeList;
    }

    public void setVersionRangeList(List<String> versionRangeList) {
        this.versionRangeList = versionRangeList;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLowMemoryThreshold() {
        return lowMemoryThreshold;
    }

    public void setLowMemoryThreshold(String lowMemoryThreshold) {
        this.lowMemoryThreshold = lowMemoryThreshold;
    }

    @Override
    public String toString() {
        return "ConfigModel{desc=" + desc + ", versionRangeList=" + versionRangeList + ", lowMemoryThreshold="
                + lowMemoryThreshold + ", customizationList=" + customizationList + "}";
    }

    public static class Builder {
        private final ConfigModel model = new ConfigModel();

        public Builder append(CustomizationModel customizationModel) {
            // The list is created on the first append, so an entry built with no device keeps a
            // null list rather than an empty one.
            if (model.customizationList == null) {
                model.customizationList = new ArrayList<>();
            }
            model.customizationList.add(customizationModel);
            return this;
        }

        public Builder setVersionRangeList(List<String> versionRangeList) {
            // Stores the caller's own list, so later changes to that list also show in the model.
            model.versionRangeList = versionRangeList;
            return this;
        }

        public Builder setDesc(String desc) {
            model.desc = desc;
            return this;
        }

        public Builder setLowMemoryThreshold(String lowMemoryThreshold) {
            model.lowMemoryThreshold = lowMemoryThreshold;
            return this;
        }

        /**
         * Hands out the builder's own instance. Building twice gives the same object, and a later
         * append or set on the builder changes a model that was already returned.
         */
        public ConfigModel build() {
            return model;
        }
    }
}
