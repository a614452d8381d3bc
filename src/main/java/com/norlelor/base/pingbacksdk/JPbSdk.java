/*
 * A static Java front end over a native pingback library: public methods turn enum arguments into
 * ordinals and pass them through private wrappers to the native methods. Every wrapper except
 * openXlog calls its native once and, if that throws UnsatisfiedLinkError, calls the same native
 * again, so a second error reaches the caller. initialize has to run and succeed before
 * sendPingback does anything, because sendPingback checks the initialized flag that initialize
 * sets. The other public methods call native code without that check. The only Java-side state is
 * that static flag.
 */
package com.norlelor.base.pingbacksdk;

import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.util.Map;

/**
 * @hide
 */
public class JPbSdk {

    /**
     * False until initialize assigns the native result to it. It is package-private, so other
     * classes in this package can read or change it.
     */
    static boolean initialized;

    /**
     * Enum values cross to the native side as ordinals, so reordering the requestType or httpType
     * constants changes what native code receives. The native result is stored in initialized and
     * also returned.
     */
    public static boolean initialize(Context context, JPbSdkParameter sdkParameter)
    {
        AppMethodBeat.i(171);
        // Fields map to native parameters by position: requestType becomes pbState, httpType
        // becomes playState, storageDir becomes runPath, domainPrefix becomes pbUrl, deviceId
        // becomes deviceInfo, appParams becomes userInfo and isTest becomes isTestServer.
        initialized = initEpg(context,
                sdkParameter.requestType.ordinal(),
                sdkParameter.httpType.ordinal(),
                sdkParameter.isDebug,
                sdkParameter.storeThresholdDay,
                sdkParameter.storageDir,
                sdkParameter.dbControlParam,
                sdkParameter.domainPrefix,
                sdkParameter.deviceId,
                sdkParameter.appParams,
                sdkParameter.xlogRunPath,
                sdkParameter.xlogZipPath,
                sdkParameter.isTest,
                sdkParameter.isFlushDb);
        AppMethodBeat.o(171);
        return initialized;
    }

    /**
     * Drops the call without notice while initialized is false, which covers both before
     * initialize and after it returned false. type and batchFlag reach the native as its url and
     * isBuffered arguments.
     */
    public static void sendPingback(int type, Map<String, String> ppData, boolean batchFlag)
    {
        AppMethodBeat.i(179);
        if (initialized)
        {
            postPingback(type, ppData, batchFlag);
        }
        AppMethodBeat.o(179);
    }

    /**
     * Unlike sendPingback, this runs the native update even when initialize has not succeeded;
     * stateType crosses as its ordinal.
     */
    public static void updateParams(JPbSdkParameter.PbPlayerStateype stateType, Map<String, String> ppData)
    {
        AppMethodBeat.i(185);
        applyParams(stateType.ordinal(), ppData);
        AppMethodBeat.o(185);
    }

    /**
     * Forwards all three arguments in order to the native field setter, with stateType as its
     * ordinal and no initialized check.
     */
    public static void setFieldVal(String dbTable, String  dbField, JPbSdkParameter.PbPlayerStateype stateType)
    {
        AppMethodBeat.i(194);
        writeFieldVal(dbTable, dbField, stateType.ordinal());
        AppMethodBeat.o(194);
    }

    /**
     * Returns whatever the native lookup gives for this field and state ordinal. An
     * UnsatisfiedLinkError on both attempts propagates from here.
     */
    public static String getFieldVal(String dbField, JPbSdkParameter.PbPlayerStateype stateType)
    {
        AppMethodBeat.i(203);
        String value = readFieldVal(dbField, stateType.ordinal());
        AppMethodBeat.o(203);
        return value;
    }


    /**
     * The flag string reaches the native SQLite control setter unchanged.
     */
    public static void setDbcontrolParameters(String buFlags)
    {
        AppMethodBeat.i(211);
        applyDbControlParams(buFlags);
        AppMethodBeat.o(211);
    }

    /**
     * The priority crosses as its ordinal, so the order of the JPbLogPriority constants has to
     * match the levels the native side uses.
     */
    public static void setLogLevel(JPbLogPriority priority){
        AppMethodBeat.i(220);
        applyLogLevel(priority.ordinal());
        AppMethodBeat.o(220);
    }

    /**
     * The path is forwarded unchanged; Java does no validation of the path and no initialized
     * check.
     */
    public static void setXlogPath(String path)
    {
        AppMethodBeat.i(229);
        applyXlogPath(path);
        AppMethodBeat.o(229);
    }

    /**
     * Forwarded unchanged to updatePbWorkSpace, with no initialized check.
     */
    public static void updateWorkSpace(String path)
    {
        AppMethodBeat.i(240);
        applyWorkSpace(path);
        AppMethodBeat.o(240);
    }

    /**
     * 打开Android xlog
     */
    public static void openAndroidXlog() {
        AppMethodBeat.i(249);
        openXlog();
        AppMethodBeat.o(249);
    }

    /**
     * This is the retry shape shared by the private wrappers: one repeat of the same native call
     * after UnsatisfiedLinkError. The initial null is either overwritten or the second error is
     * thrown.
     */
    private static String readFieldVal(String dbField, int stateType)
    {
        String value = null;
        try {
            value = getEpgFieldVal(dbField, stateType);
        } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
            value = getEpgFieldVal(dbField, stateType);
        }
        return value;
    }


    /**
     * The parameter names here follow the native declaration rather than JPbSdkParameter; context
     * is widened to Object for the JNI call.
     */
    private static boolean initEpg(Object context,
                                   int pbState,
                                   int playState,
                                   boolean isDebug,
                                   int storeThresholdDay,
                                   String runPath,
                                   String dbControlParam,
                                   String pbUrl,
                                   String deviceInfo,
                                   String userInfo,
                                   String xlogRunPath,
                                   String xlogZipPath,
                                   boolean isTestServer,
                                   boolean isFlushDb )
    {
        boolean result = false;
        try {
            result = initializeEPG(context, pbState, playState, isDebug, storeThresholdDay,
                    runPath, dbControlParam, pbUrl, deviceInfo, userInfo,
                    xlogRunPath , xlogZipPath,
                    isTestServer, isFlushDb);
        } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
            // This is the second and final attempt. If it throws too, the error leaves initialize
            // before the assignment, so initialized keeps its previous value.
            result = initializeEPG(context, pbState, playState, isDebug, storeThresholdDay,
                    runPath, dbControlParam, pbUrl, deviceInfo, userInfo,
                    xlogRunPath, xlogZipPath,
                    isTestServer, isFlushDb);
        }

        return result;
    }

    private static void applyLogLevel(int logLevel)
    {
        try {
            setPbLogLevel(logLevel);
        } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
            setPbLogLevel(logLevel);
        }
    }

    /**
     * Receives sendPingback's type as url and its batchFlag as isBuffered.
     */
    private static void postPingback(int url, Map<String, String > ppdata, boolean isBuffered)
    {
        try {
            sendEPGPingback(url, ppdata, isBuffered);
        } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
            sendEPGPingback(url, ppdata, isBuffered);
        }
    }

    private static void applyParams(int stateType, Map<String, String > ppData)
    {
        try {
            updateEPGParams(stateType, ppData);
        } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
            updateEPGParams(stateType, ppData);
        }
    }

    private static void applyDbControlParams(String pDbControl)
    {
        try {
            setSqlitecontrolParameters(pDbControl);
        } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
            setSqlitecontrolParameters(pDbControl);
        }
    }

    private static void applyXlogPath(String path)
    {
        try {
            setPbXlogPath(path);
        } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
            setPbXlogPath(path);
        }
    }

    private static void applyWorkSpace(String path)
    {
        try {
            updatePbWorkSpace(path);
        } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
            updatePbWorkSpace(path);
        }
    }

    private static void writeFieldVal(String pValue, String pDbField, int stateType)
    {
        try {
            setEpgFieldVal(pValue, pDbField, stateType);
        } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
            setEpgFieldVal(pValue, pDbField, stateType);
        }
    }

    /**
     * Unlike the other wrappers, this has no catch, so an UnsatisfiedLinkError from the first call
     * propagates at once.
     */
    private static void openXlog() {
        openSdkAndroidXlog();
    }

    /**
     * These are JNI entry points bound by name and signature, so renaming them or changing their
     * parameter types or order here breaks the link to the native implementations.
     */
    private static native boolean initializeEPG(Object context,
                                                int pbState,
                                                int playState,
                                                boolean isDebug,
                                                int storeThresholdDay,
                                                String runPath,
                                                String dbControlParam,
                                                String pbUrl,
                                                String deviceInfo,
                                                String userInfo,
                                                String xlogRunPath,
                                                String xlogZipPath,
                                                boolean isTestServer,
                                                boolean isFlushDb);

    private static native void setPbLogLevel(int logLevel);

    private static native void sendEPGPingback(int url, Map<String, String > ppdata, boolean isBuffered);

    private static native void updateEPGParams(int stateType, Map<String, String > ppData);

    private static native void setSqlitecontrolParameters(String pDbControl);

    private static native String getEpgFieldVal(String pDbField, int stateType);

    private static native void setEpgFieldVal(String pValue, String pDbField, int stateType);

    private static native void setPbXlogPath(String xlogPath);

    private static native void updatePbWorkSpace(String xlogPath);

    private static native void openSdkAndroidXlog();

}
