package com.norlelor.sdk.player;

/**
 * Options for switching the playing video without a full restart.
 */
public class SwitchVideoParam {
    private boolean mResetSurface;

    public boolean isResetSurface() {
        return mResetSurface;
    }

    public void setResetSurface(boolean resetSurface) {
        this.mResetSurface = resetSurface;
    }

    @Override
    public String toString() {
        return "SwitchVideoParam{resetSurface=" + mResetSurface + "}";
    }
}
