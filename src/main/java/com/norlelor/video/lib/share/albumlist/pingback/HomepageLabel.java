/*
 * Keeps one process-wide, mutable homepage label for the fr_homepage_label pingback parameter.
 * PingbackUtil's interceptor reads it only for the "watchlater" block, and after
 * clearHomepageLabel that reads null.
 */
package com.norlelor.video.lib.share.albumlist.pingback;

import com.norlelor.apm.trace.core.AppMethodBeat;

/**
 * 记录首页标签，用于pingback上报的fr_homepage_label参数.
 */
public class HomepageLabel {

    private String homepageLabel;

    public String getHomepageLabel() {
        return homepageLabel;
    }

    public void setHomepageLabel(String homepageLabel) {
        this.homepageLabel = homepageLabel;
    }

    public void clearHomepageLabel() {
        this.homepageLabel = null;
    }

    public static HomepageLabel getInstance() {
        AppMethodBeat.i(556);
        HomepageLabel label = InstanceHolder.instance;
        AppMethodBeat.o(556);
        return label;
    }

    /**
     * This holder class is initialized by the JVM on the first getInstance call, and class
     * initialization runs once, so every caller gets the same instance.
     */
    private static class InstanceHolder {
        private static final HomepageLabel instance;

        static {
            AppMethodBeat.i(1904);
            instance = new HomepageLabel();
            AppMethodBeat.o(1904);
        }
    }
}
