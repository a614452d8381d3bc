package com.norlelor.video.app.pugc.api.internal;

/**
 * Holds the one PugcManager of the app: the PUGC module's implementation
 * (com.norlelor.video.pugc.PugcManagerImpl) when it is in the build, else a manager of the
 * interface's own members.
 */
public class PugcManagerHolder {
    public static final PugcManager instance = create();

    private static PugcManager create() {
        try {
            Object impl = Class.forName("com.norlelor.video.pugc.PugcManagerImpl").newInstance();
            if (impl instanceof PugcManager) {
                return (PugcManager) impl;
            }
        } catch (Throwable ignored) {
        }
        return new PugcManager() {
        };
    }
}
