/*
 * Builds the InitTaskInput entries for three startup tasks (device authorization, configuration
 * download and ToBStartupTask), each given a list of ids and the value 101.
 */
package com.norlelor.video.app.tob.startup;

import com.norlelor.video.app.tob.auth.DeviceAuthTask;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.startup.InitTaskInput;

import java.util.ArrayList;
import java.util.List;

public class InitTaskFactory {

    public static InitTaskInput createAuthInitTask() {
        List<Integer> afterIds = new ArrayList<>();
        // Only the auth task also lists id 1; the config and startup tasks list just id 0.
        afterIds.add(0);
        afterIds.add(1);
        DeviceAuthTask authInfoTask = new DeviceAuthTask();
        return new InitTaskInput(authInfoTask, afterIds, 101);
    }

    public static InitTaskInput createConfigInitTask() {
        List<Integer> afterIds = new ArrayList<>();
        afterIds.add(0);
        FetchToBCfgsTask task = new FetchToBCfgsTask();
        return new InitTaskInput(task, afterIds, 101);
    }

    public static InitTaskInput createTabInitTask() {
        List<Integer> afterIds = new ArrayList<>();
        afterIds.add(0);
        ToBStartupTask task = new ToBStartupTask();
        return new InitTaskInput(task, afterIds, 101);
    }
}
