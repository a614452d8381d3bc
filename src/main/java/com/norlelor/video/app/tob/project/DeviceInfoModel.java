/*
 * Serializable holder of four device strings, with a getter and setter each and a toString that
 * quotes every field. Nothing is checked, so null and empty values pass through unchanged.
 */
package com.norlelor.video.app.tob.project;

import java.io.Serializable;

/**
 * The device a custom config is for: model, cpu (hardware), mpi and mac. Any field may be empty.
 */
public class DeviceInfoModel implements Serializable {
    private String model;
    private String cpu;
    private String mpi;
    private String mac;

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

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    @Override
    public String toString() {
        // A null field prints inside its quotes as the word null, for example model='null'.
        return "DeviceInfoModel{model='" + model + '\'' + ", cpu='" + cpu + '\'' + ", mpi='" + mpi + '\'' + ", mac='" + mac + '\'' + '}';
    }
}
