/*
 * Carries a plugin start or stop request across processes as a Parcelable. The host fills in the
 * action, the plugin package, the target process name and the intent of the component to start,
 * and the receiving process rebuilds the bean through CREATOR. Fields are written and read in one
 * fixed order (action ordinal, package, process, intent), so writeToParcel and the Parcel
 * constructor must always change together.
 */
package com.norlelor.video.plugincenter.ipc;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A request to a plugin process: what to do, for which plugin, in which process, with the intent
 * of the component to launch.
 */
public class IPCBean implements Parcelable {

    public enum IPCDataEnum {
        START,
        STOP
    }

    /**
     * Defaults to START, so a bean made with the empty constructor asks for a launch.
     */
    private IPCDataEnum what = IPCDataEnum.START;
    public String pluginPackageName;
    public String processName;
    public Intent intent;

    public IPCBean() {
    }

    public IPCBean(IPCDataEnum what, String pluginPackageName, String processName, Intent intent) {
        this.what = what;
        this.pluginPackageName = pluginPackageName;
        this.processName = processName;
        this.intent = intent;
    }

    protected IPCBean(Parcel in) {
        // The action travels as its ordinal, so reordering or inserting constants in IPCDataEnum
        // changes what an already written parcel decodes to; for example, 1 reads back as STOP.
        what = IPCDataEnum.values()[in.readInt()];
        pluginPackageName = in.readString();
        processName = in.readString();
        // Intent's own class loader is passed so the nested Intent parcelable can be recreated on
        // the reading side.
        intent = in.readParcelable(Intent.class.getClassLoader());
    }

    public IPCDataEnum getCurrentIPCEnum() {
        return what;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(what.ordinal());
        dest.writeString(pluginPackageName);
        dest.writeString(processName);
        dest.writeParcelable(intent, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "IPCBean{" + what + ", " + pluginPackageName + ", " + processName + ", " + intent + "}";
    }

    public static final Creator<IPCBean> CREATOR = new Creator<IPCBean>() {
        @Override
        public IPCBean createFromParcel(Parcel in) {
            return new IPCBean(in);
        }

        @Override
        public IPCBean[] newArray(int size) {
            return new IPCBean[size];
        }
    };
}
