/*
 * Decides whether the cloud movie animation should be turned off on the current device. It first
 * matches the device's hardware and model strings against a fixed list of pairs, then checks a
 * named extra switch from the ToB feature center, and returns false only when neither applies.
 */
package com.norlelor.video.app.epg.ui.cloudmovie;

import android.util.Pair;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;

import java.util.ArrayList;

public class CloudMovieAnimConfig {
    public static boolean isAnimDisabled() {
        // Every return path calls AppMethodBeat.o with the same id passed here, so any new exit
        // must do the same.
        AppMethodBeat.i(75887);
        // Local blacklist of (hardware, model) pairs on which the animation is disabled
        ArrayList<Pair<String, String>> arrayList = new ArrayList<>();
        arrayList.add(new Pair<>("nike", "TCL-Android-TV"));
        arrayList.add(new Pair<>("nike", "Skyworth-8S51-E510"));
        arrayList.add(new Pair<>("mt5399", "VIDAA_TV"));
        arrayList.add(new Pair<>("rtd299xboard", "rtd299x_tv030"));
        arrayList.add(new Pair<>("rtd299xboard", "9R15_E710U"));
        arrayList.add(new Pair<>("rtd299xboard", "9R15_E710U"));
        arrayList.add(new Pair<>("edison", "Android-TV-on-Tcl-901"));
        String cpuInfo = DeviceUtils.getHardwareInfo().toLowerCase();
        // Spaces become hyphens and case is dropped, so a model reported as "Skyworth 8S51 E510"
        // becomes "skyworth-8s51-e510" and matches the list entry.
        String model = DeviceUtils.getModel().replace(" ", "-").toLowerCase();
        LogUtils.d("CloudMovieConfig", "cpuInfo: ", cpuInfo, " model: ", model, "  blackList: ", arrayList.toString());
        int blackListSize = arrayList.size();
        for (int i = 0; i < blackListSize; i++) {
            Pair<String, String> pair = arrayList.get(i);
            // List entries get the same normalization as the device values, so they may be written
            // with any case or with spaces.
            String cpu = pair.first.toLowerCase();
            String blackListModel = pair.second.replace(" ", "-").toLowerCase();
            // Both hardware and model must match exactly; a matching model on different hardware
            // does not disable the animation.
            if (cpu.equals(cpuInfo) && blackListModel.equals(model)) {
                LogUtils.d("CloudMovieConfig", "disableAnim by localBlackList");
                AppMethodBeat.o(75887);
                return true;
            }
        }
        // Reached only when no list entry matched, so the list takes precedence over this switch.
        if (GetInterfaceTools.getToBFeatureCenter().isToBExtraSwitch("disable_cloud_anim")) {
            LogUtils.d("CloudMovieConfig", "disableAnim by tobConfig");
            AppMethodBeat.o(75887);
            return true;
        }
        LogUtils.d("CloudMovieConfig", "can show anim");
        AppMethodBeat.o(75887);
        return false;
    }
}
