/*
 * Serves as an eager singleton. On every call, each getter looks its provider up in
 * InterfaceManager by a class-name key and casts it with the matching asInterface. A getter
 * returns null when the lookup yields nothing of the right type. The PluginEnvInfo is one instance
 * shared by all callers.
 */
package com.norlelor.video.lib.share.project;

import com.norlelor.video.lib.share.ifmanager.InterfaceManager;

/**
 * The product's build flags (getBuild), behaviour switches (getControl) and customisations
 * (getConfig), served by the epg module's BuildProvider, ControlProvider and ConfigCreator through
 * InterfaceManager.
 */
public class Project {
    /**
     * These keys are passed to InterfaceManager.getInterface as they stand, so they must match the
     * names the providers are known by there.
     */
    public static final String BUILD_PROVIDER = "com.norlelor.video.app.epg.project.builder.BuildProvider";
    public static final String CONTROL_PROVIDER = "com.norlelor.video.app.epg.project.control.ControlProvider";
    public static final String CONFIG_CREATOR = "com.norlelor.video.app.epg.project.config.ConfigCreator";

    /**
     * It is created during class initialisation, so getInstance needs no locking and always
     * returns the same object.
     */
    private static final Project sInstance = new Project();
    private final PluginEnvInfo mPluginEnv = new PluginEnvInfo();

    private Project() {
    }

    public static Project getInstance() {
        return sInstance;
    }

    public IBuildInterface getBuild() {
        return IBuildInterface.Wrapper.asInterface(InterfaceManager.getInstance().getInterface(BUILD_PROVIDER));
    }

    public IControlInterface getControl() {
        return IControlInterface.Wrapper.asInterface(InterfaceManager.getInstance().getInterface(CONTROL_PROVIDER));
    }

    public IConfigInterface getConfig() {
        return IConfigInterface.Wrapper.asInterface(InterfaceManager.getInstance().getInterface(CONFIG_CREATOR));
    }

    public PluginEnvInfo getPluginEnv() {
        return mPluginEnv;
    }
}
