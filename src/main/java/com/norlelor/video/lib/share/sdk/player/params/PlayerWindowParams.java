/*
 * Holds a player's screen mode and two ViewGroup.LayoutParams, one for full screen and one for a
 * window, and picks one of them by mode. Constructors go through init, which fills any missing
 * LayoutParams with MATCH_PARENT defaults, or through reset, which copies another instance's
 * fields. reset, the copy constructor, cloneParams and clone all share LayoutParams objects by
 * reference, so changing one returned LayoutParams changes it for every instance that holds it.
 */
package com.norlelor.video.lib.share.sdk.player.params;

import android.view.ViewGroup;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.Constructor;

/**
 * 播放器窗口参数,包括全屏和小窗的相关参数
 */
public class PlayerWindowParams implements Cloneable {

    /**
     * This is the default mode, and init keeps it when it is given a null mode.
     */
    private ScreenMode screenMode = ScreenMode.FULLSCREEN;

    private ViewGroup.LayoutParams fullLayoutParams;
    private ViewGroup.LayoutParams windowLayoutParams;

    /**
     * whether window screen mode is supported; set when window LayoutParams are given
     */
    private boolean supportWindowMode = false;

    /**
     * Fullscreen mode
     */
    public PlayerWindowParams() {
        AppMethodBeat.i(10981);
        init(ScreenMode.FULLSCREEN, null, null);
        AppMethodBeat.o(10981);
    }

    /**
     * Starts in the given screen mode
     */
    public PlayerWindowParams(ScreenMode screenMode) {
        AppMethodBeat.i(10973);
        init(screenMode, null, null);
        AppMethodBeat.o(10973);
    }

    /**
     * Window mode uses the given LayoutParams; full-screen LayoutParams are created
     * with the same type, matching the parent.
     */
    public PlayerWindowParams(ScreenMode initScreenMode, ViewGroup.LayoutParams windowLayoutParams) {
        AppMethodBeat.i(10968);
        init(initScreenMode, windowLayoutParams, null);
        AppMethodBeat.o(10968);
    }

    /**
     * Pass both windowLayoutParams and fullLayoutParams.
     */
    public PlayerWindowParams(ScreenMode initScreenMode, ViewGroup.LayoutParams windowLayoutParams,
            ViewGroup.LayoutParams fullLayoutParams) {
        AppMethodBeat.i(10962);
        init(initScreenMode, windowLayoutParams, fullLayoutParams);
        AppMethodBeat.o(10962);
    }

    /**
     * A null params gives the same defaults as the no-argument constructor, and a non-null one
     * makes this instance share the source's LayoutParams objects.
     */
    public PlayerWindowParams(PlayerWindowParams params) {
        AppMethodBeat.i(10990);
        reset(params);
        AppMethodBeat.o(10990);
    }

    public ScreenMode getScreenMode() {
        return screenMode;
    }

    /**
     * FULLSCREEN returns the full-screen params, and every other mode, null included, returns the
     * window params.
     */
    public ViewGroup.LayoutParams getLayoutParams(ScreenMode screenMode) {
        if (screenMode == ScreenMode.FULLSCREEN) {
            return fullLayoutParams;
        }

        return windowLayoutParams;
    }

    public ViewGroup.LayoutParams getLayoutParams() {
        AppMethodBeat.i(11014);
        ViewGroup.LayoutParams layoutParams = getLayoutParams(this.screenMode);
        AppMethodBeat.o(11014);
        return layoutParams;
    }

    public ViewGroup.LayoutParams getWindowLayoutParams() {
        return windowLayoutParams;
    }

    public boolean isSupportWindowMode() {
        return supportWindowMode;
    }

    public void setScreenMode(ScreenMode mode) {
        this.screenMode = mode;
    }

    public void setSupportWindowMode(boolean supportWindowMode) {
        this.supportWindowMode = supportWindowMode;
    }

    /**
     * reset param
     *
     * @param params you can pass null to reset to default values
     */
    public void reset(PlayerWindowParams params) {
        AppMethodBeat.i(11051);

        if (params != null) {
            this.screenMode = params.screenMode;
            this.fullLayoutParams = params.fullLayoutParams;
            this.windowLayoutParams = params.windowLayoutParams;
            this.supportWindowMode = params.supportWindowMode;
        } else {
            // init only ever sets supportWindowMode to true, so a null reset keeps the flag's
            // previous value while the mode and both LayoutParams go back to their defaults.
            init(ScreenMode.FULLSCREEN, null, null);
        }
        AppMethodBeat.o(11051);
    }

    public PlayerWindowParams cloneParams() {
        AppMethodBeat.i(11061);
        PlayerWindowParams playerWindowParams = null;
        try {
            // The class implements Cloneable, so Object.clone does not throw here and returns a
            // shallow copy whose LayoutParams fields point to the same objects.
            playerWindowParams = (PlayerWindowParams) super.clone();
        } catch (CloneNotSupportedException e) {
            ThrowableExtension.printStackTrace(e);
        }
        AppMethodBeat.o(11061);
        return playerWindowParams;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(11067);
        // The width and height of both LayoutParams are read directly, so both must be non-null,
        // as init always leaves them.
        String text =
                PlayerWindowParams.class.getSimpleName() + "@" + Integer.toHexString(hashCode()) + "{" +
                        "initScreenMode=" + screenMode + ", " +
                        "supportWindowMode=" + supportWindowMode + ", " +
                        "windowLayout=" + windowLayoutParams + "(" + windowLayoutParams.width + "," + windowLayoutParams.height + "), " +
                        "fullLayout=" + fullLayoutParams + "(" + fullLayoutParams.width + "," + fullLayoutParams.height + ")" +
                        "}";
        AppMethodBeat.o(11067);
        return text;
    }

    private void init(ScreenMode screenMode,
                      ViewGroup.LayoutParams windowLayoutParams,
                      ViewGroup.LayoutParams fullLayoutParams) {
        AppMethodBeat.i(11074);
        if (screenMode != null) {
            this.screenMode = screenMode;
        }

        // With no window params, both fields get one shared MATCH_PARENT instance if
        // fullLayoutParams is also null. For example, init(FULLSCREEN, null, null) stores the same
        // object in windowLayoutParams and fullLayoutParams and leaves supportWindowMode
        // unchanged.
        if (windowLayoutParams == null) {
            windowLayoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.MATCH_PARENT);
            if (fullLayoutParams == null) {
                fullLayoutParams = windowLayoutParams;
            }
            this.windowLayoutParams = windowLayoutParams;
        } else {
            this.windowLayoutParams = windowLayoutParams;
            this.supportWindowMode = true;
        }

        // Null here only happens when window params were supplied. A full-screen value of the same
        // LayoutParams class is then built and set to MATCH_PARENT both ways, so a
        // FrameLayout.LayoutParams window gives a FrameLayout.LayoutParams full screen.
        if (fullLayoutParams == null) {
            fullLayoutParams = createEmptyLayoutParams(this.windowLayoutParams);
            fullLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            fullLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            this.fullLayoutParams = fullLayoutParams;
        } else {
            this.fullLayoutParams = fullLayoutParams;
        }
        AppMethodBeat.o(11074);
    }

    /**
     * Tries a public (int, int) constructor with 0, 0, then a public no-argument one, and finally
     * falls back to a base ViewGroup.LayoutParams copied from the source's width and height. Only
     * a null argument gives null.
     */
    private ViewGroup.LayoutParams createEmptyLayoutParams(ViewGroup.LayoutParams layoutParams) {
        AppMethodBeat.i(11083);
        if (layoutParams == null) {
            AppMethodBeat.o(11083);
            return null;
        }

        ViewGroup.LayoutParams newLayoutParams = null;
        Class<? extends ViewGroup.LayoutParams> aClass = layoutParams.getClass();
        try {
            Constructor<? extends ViewGroup.LayoutParams> constructor = aClass
                    .getConstructor(int.class, int.class);
            newLayoutParams = constructor.newInstance(0, 0);
        } catch (Exception e) {
            // This is logged only when LogUtils.mIsDebug is set, and the failure just moves on to
            // the next construction attempt.
            if (LogUtils.mIsDebug) {
                LogUtils.e("PlayerWindowParams",
                        "createEmptyLayoutParamsWithSameType: exception happened with (int, int) constructor:",
                        e);
            }

            try {
                newLayoutParams = aClass.newInstance();
            } catch (Exception e2) {
                if (LogUtils.mIsDebug) {
                    LogUtils.e("PlayerWindowParams",
                            "createEmptyLayoutParamsWithSameType: exception happened with default constructor:",
                            e2);
                }
            }
        }

        // Both reflective attempts failed, so the subclass type is lost, and init then overwrites
        // the copied width and height anyway.
        if (newLayoutParams == null) {
            newLayoutParams = new ViewGroup.LayoutParams(layoutParams);
        }

        AppMethodBeat.o(11083);
        return newLayoutParams;
    }

    @Override
    public Object clone() {
        AppMethodBeat.i(11092);
        PlayerWindowParams cloneParams = cloneParams();
        AppMethodBeat.o(11092);
        return cloneParams;
    }
}
