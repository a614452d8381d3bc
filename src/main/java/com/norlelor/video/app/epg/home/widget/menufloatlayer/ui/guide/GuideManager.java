/*
 * Collects a guide's activity, key, type and layout builder one setter at a time and passes them
 * to a new GuideInfo on build. Unset fields go through as null or 0; GuideInfo.show then does
 * nothing without an activity or a builder.
 */
package com.norlelor.video.app.epg.home.widget.menufloatlayer.ui.guide;

import android.app.Activity;

/**
 * Builds the guides shown over an activity: GuideManager.with(activity).setKey(..).setType(..)
 * .setLayoutBuilder(..).build().
 */
public class GuideManager {
    private final Activity activity;
    private String key;
    private int type;
    private GuideLayoutBuilder layoutBuilder;

    private GuideManager(Activity activity) {
        this.activity = activity;
    }

    public static GuideManager with(Activity activity) {
        return new GuideManager(activity);
    }

    public GuideManager setKey(String key) {
        this.key = key;
        return this;
    }

    public GuideManager setType(int type) {
        this.type = type;
        return this;
    }

    public GuideManager setLayoutBuilder(GuideLayoutBuilder layoutBuilder) {
        this.layoutBuilder = layoutBuilder;
        return this;
    }

    /**
     * Each call makes a separate GuideInfo, so one manager can build several; later setters change
     * only later builds.
     */
    public GuideInfo build() {
        return new GuideInfo(activity, key, type, layoutBuilder);
    }
}
