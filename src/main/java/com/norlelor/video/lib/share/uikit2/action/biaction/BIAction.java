package com.norlelor.video.lib.share.uikit2.action.biaction;

/** Kinds of user actions the recommendation is told about. */
public enum BIAction {
    CHANNEL("channel");

    private final String value;

    BIAction(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
