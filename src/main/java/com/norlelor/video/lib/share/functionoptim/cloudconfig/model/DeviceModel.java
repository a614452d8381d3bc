package com.norlelor.video.lib.share.functionoptim.cloudconfig.model;

import java.io.Serializable;

/**
 * A device pattern of a configuration list (model, cpu and mpi; an empty one matches any), or the
 * keys of this device in a stored model.
 */
public class DeviceModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String model;
    private String cpu;
    private String mpi;

    public DeviceModel() {
    }

    public DeviceModel(String model, String cpu, String mpi) {
        this.model = model;
        this.cpu = cpu;
        this.mpi = mpi;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getCpu() {
        return cpu;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    public String getMpi() {
        return mpi;
    }

    public void setMpi(String mpi) {
        this.mpi = mpi;
    }

    @Override
    public String toString() {
        return "DeviceModel{model=" + model + ", cpu=" + cpu + ", mpi=" + mpi + "}";
    }
}
