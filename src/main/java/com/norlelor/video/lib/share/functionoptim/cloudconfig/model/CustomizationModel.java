/*
 * Describes one device of a configuration list: a DeviceModel pattern, a level, an OptimItemModel
 * of the items set for it, and version ranges. CustomizationModel.Builder fills the device pattern
 * field by field and collects item values into one OptimItemModel. It hands that model on only if
 * at least one item setter was called. Builder offers setters for nine items; other items go
 * through OptimItemModel directly.
 */
package com.norlelor.video.lib.share.functionoptim.cloudconfig.model;

import java.io.Serializable;
import java.util.List;

/**
 * One device of a configuration list with its optimisation level and the optimisation items set
 * for it (the rest are filled with the defaults of its level).
 */
public class CustomizationModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private DeviceModel deviceInfo;
    private String level;
    private OptimItemModel config;
    /**
     * Set only through setVersionRangeList. The Builder never sets it, so a built model has null
     * here.
     */
    private List<String> versionRangeList;

    public DeviceModel getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceModel deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public OptimItemModel getConfig() {
        return config;
    }

    public void setConfig(OptimItemModel config) {
        this.config = config;
    }

    public List<String> getVersionRangeList() {
        return versionRangeList;
    }

    public void setVersionRangeList(List<String> versionRangeList) {
        this.versionRangeList = versionRangeList;
    }

    @Override
    public String toString() {
        return "CustomizationModel{deviceInfo=" + deviceInfo + ", level=" + level + ", config=" + config
                + ", versionRangeList=" + versionRangeList + "}";
    }

    public static class Builder {
        /**
         * One DeviceModel is filled by setModel, setCpu and setMpi. A part that is never set stays
         * null.
         */
        private final DeviceModel device = new DeviceModel();
        private final OptimItemModel config = new OptimItemModel();
        private String level;
        /**
         * Becomes true on any item setter call, even one passing null. That makes build keep the
         * item model, and a single explicit null still counts as configured.
         */
        private boolean hasConfig;

        public Builder setModel(String model) {
            device.setModel(model);
            return this;
        }

        public Builder setCpu(String cpu) {
            device.setCpu(cpu);
            return this;
        }

        public Builder setMpi(String mpi) {
            device.setMpi(mpi);
            return this;
        }

        public Builder setLevel(String level) {
            this.level = level;
            return this;
        }

        public Builder setBitmapConfig(String value) {
            config.setBitmapConfig(value);
            hasConfig = true;
            return this;
        }

        public Builder setSupportAlbumDetailWindowPlay(String value) {
            config.setSupportAlbumDetailWindowPlay(value);
            hasConfig = true;
            return this;
        }

        public Builder setSupportChildMode(String value) {
            config.setSupportChildMode(value);
            hasConfig = true;
            return this;
        }

        public Builder setSupportElderMode(String value) {
            config.setSupportElderMode(value);
            hasConfig = true;
            return this;
        }

        public Builder setSupportFilterComplexCard(String value) {
            config.setSupportFilterComplexCard(value);
            hasConfig = true;
            return this;
        }

        public Builder setSupportGlobalBackground(String value) {
            config.setSupportGlobalBackground(value);
            hasConfig = true;
            return this;
        }

        public Builder setSupportHomePageWindowPlay(String value) {
            config.setSupportHomePageWindowPlay(value);
            hasConfig = true;
            return this;
        }

        public Builder setSupportPreInitPlayer(String value) {
            config.setSupportPreInitPlayer(value);
            hasConfig = true;
            return this;
        }

        public Builder setSupportSmallWindowPlay(String value) {
            config.setSupportSmallWindowPlay(value);
            hasConfig = true;
            return this;
        }

        public CustomizationModel build() {
            CustomizationModel model = new CustomizationModel();
            // A new CustomizationModel is made on each build, but every build shares this same
            // DeviceModel and OptimItemModel. Changing the builder afterwards therefore changes
            // models that were already built.
            model.setDeviceInfo(device);
            model.setLevel(level);
            // For example, new Builder().setModel("m").setLevel("low").build() gives config null.
            // Adding setSupportSmallWindowPlay("false") gives an OptimItemModel with that one item
            // set and the other 76 still null.
            model.setConfig(hasConfig ? config : null);
            return model;
        }
    }
}
