/*
 * Holds an installed plugin's package name, version and APK path, and carries them between
 * processes as a Parcel and out as JSON text. The Parcel constructor reads the three strings in
 * the same order that writeToParcel writes them, and CREATOR rebuilds instances from that stream.
 * toString returns the same JSON as toJson.
 */
package com.norlelor.video.module.plugincenter.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An installed plugin: package, version and where its APK lies; passed to other processes in
 * intents and kept in a file.
 */
public class PluginLiteInfo implements Parcelable, IPluginInfo {
    public String packageName;
    public String pluginVersion;
    public String srcApkPath;

    public PluginLiteInfo() {
    }

    /**
     * The reads must follow writeToParcel's order (package, version, path). Changing only one of
     * the two orders would swap the values on the receiving side.
     */
    protected PluginLiteInfo(Parcel in) {
        packageName = in.readString();
        pluginVersion = in.readString();
        srcApkPath = in.readString();
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getPluginVersion() {
        return pluginVersion;
    }

    /**
     * A JSONException is swallowed, so the text is still returned. A null field is simply absent
     * from it, because JSONObject.put with a null value stores no key.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("packageName", packageName);
            json.put("pluginVersion", pluginVersion);
            json.put("srcApkPath", srcApkPath);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    @Override
    public String toString() {
        return toJson();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(pluginVersion);
        dest.writeString(srcApkPath);
    }

    /**
     * Parcel uses this CREATOR to rebuild the type when it comes back out of an intent or a
     * Bundle.
     */
    public static final Creator<PluginLiteInfo> CREATOR = new Creator<PluginLiteInfo>() {
        @Override
        public PluginLiteInfo createFromParcel(Parcel in) {
            return new PluginLiteInfo(in);
        }

        @Override
        public PluginLiteInfo[] newArray(int size) {
            return new PluginLiteInfo[size];
        }
    };
}
