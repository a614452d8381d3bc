/*
 * Connects a native ANR detector to one Java callback. The static initializer creates the
 * singleton and loads the "gala_apm" native library, so the library is in place before any native
 * method can run. setCallback stores the listener and then runs the native init, saving its result
 * in the static initialized flag. Native code calls the private anrCallback, which passes the
 * event to the stored callback and logs any Exception instead of letting it escape.
 */
package com.norlelor.video.apm.anr;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.apm.inner.NativeLibInitializer;
import com.norlelor.video.apm.util.ApmLog;

/**
 * anr监控实现
 */
public final class ANRMonitorNative {
    private static final String tag = "apm/ANRMonitorNative";
    private static final ANRMonitorNative instance;
    /**
     * Written only by setCallback, so it stays false until a callback is set, and also when native
     * init fails or keeps throwing UnsatisfiedLinkError.
     */
    private static boolean initialized;

    static {
        AppMethodBeat.i(80);
        instance = new ANRMonitorNative();
        NativeLibInitializer.loadLibrary(null, "gala_apm");
        AppMethodBeat.o(80);
    }

    private AnrCallback callback;

    private ANRMonitorNative() {
    }

    /**
     * 获取anr监控器
     */
    public static ANRMonitorNative getInstance() {
        return instance;
    }

    /**
     * 供 native 调用
     */
    private static void anrCallback() {
        AppMethodBeat.i(71);
        // The callback is read when each event arrives, so calling setCallback again redirects
        // later events.
        AnrCallback cb = getInstance().callback;
        if (cb != null) {
            try {
                cb.onAnr();
            } catch (Exception e) {
                ApmLog.error(tag, "callback.onAnrOccur error", e);
            }
        }

        AppMethodBeat.o(71);
    }

    /**
     * 判断anr监控是否在正常运行
     */
    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * 初始化
     *
     * @return 初始化操作的结果
     */
    private boolean tryInit() {
        AppMethodBeat.i(47);
        // Runs up to two outer attempts, and each one calls retry_init, which tries init twice.
        // That allows at most four native init calls before false is returned. Any result that
        // returns normally, even false, ends the loop at once.
        int max = 2;
        boolean ret = false;
        int i = 0;
        while (i < max) {
            try {
                ret = retry_init();
                break;
            } catch (UnsatisfiedLinkError e) {
                ApmLog.warn(tag, "tryInit catch [" + i + "], " + e.getMessage(), e);
            }
            i++;
        }

        ApmLog.info(tag, "tryInit.result=" + ret);
        AppMethodBeat.o(47);
        return ret;
    }

    /**
     * native 的 init 接口, 目的是初始化anr监控
     */
    private static native boolean init();

    private static boolean retry_init() {
        try {
            return init();
        } catch (UnsatisfiedLinkError link_err) {
            return init();
        }
    }

    public void setCallback(AnrCallback cb) {
        AppMethodBeat.i(37);
        callback = cb;
        // The callback is assigned before init, so an ANR reported as soon as init succeeds
        // already finds it. Each call runs native init again.
        initialized = tryInit();
        AppMethodBeat.o(37);
    }

    public interface AnrCallback {
        void onAnr();
    }

}
