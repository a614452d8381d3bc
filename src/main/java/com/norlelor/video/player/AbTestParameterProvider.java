package com.norlelor.video.player;

import com.norlelor.sdk.player.Parameter;

/**
 * The A/B test values the player runs with (for example "i_ra_default_gear", the start level a
 * test group gets). The app sets them when its A/B configuration arrives; until then there are
 * none.
 */
public class AbTestParameterProvider {
    private static final AbTestParameterProvider sInstance = new AbTestParameterProvider();
    private volatile Parameter mParameter;

    public static AbTestParameterProvider getInstance() {
        return sInstance;
    }

    public Parameter getParameter() {
        return mParameter;
    }

    public void setParameter(Parameter parameter) {
        mParameter = parameter;
    }
}
