/*
 * Creates one native manager from a JNDMgrConfig and hands its handle to a JNDBasicMgr and a
 * JNDPlayerMgr, which callers reach through the getters. Construction logs the settings, calls
 * nativeCreateMgr, and then builds both sub-managers, so the handle exists before they receive it.
 * Log sending and pingback setup call native methods directly with the same handle, and finalize
 * passes the handle to nativeDeleteMgr. Every native call goes through a retry_ helper that
 * repeats the call once on UnsatisfiedLinkError.
 */
package com.norlelor.universalnd.wrapper.javawrapperforandroid;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.util.logging.Logger;

public class JNDMgr {
   /**
    * Handle returned by nativeCreateMgr. The same long value is copied into basicMgr and playerMgr
    * and is released in finalize.
    */
   private long nativeMgr;
   private JNDBasicMgr basicMgr;
   private JNDPlayerMgr playerMgr;

    /**
     * Uses an empty platform id.
     */
    public JNDMgr(JNDMgrConfig config) {
        AppMethodBeat.i(492);
        initialize(config,"");
        AppMethodBeat.o(492);
    }

    public JNDMgr(JNDMgrConfig config, String platformId) {
        AppMethodBeat.i(500);
        initialize(config,platformId);
        AppMethodBeat.o(500);
    }

    /**
     * A null config throws NullPointerException on the log line before any native call. A null
     * sCustomDomainPrefix is logged as the text null by string concatenation.
     */
    private void initialize(JNDMgrConfig config, String platformId) {
        AppMethodBeat.i(510);

        Logger.getLogger("JWrapperUnilog").info("JNDMgr::JNDMgr() nd mgr init!domain_type=" + config.domainType + ",platform_id=" + platformId + ",custom_domain_prefix=" + config.sCustomDomainPrefix + ",bReplaceAllDomainPrefix=" + config.bReplaceAllDomainPrefix + ",wrapper_jar_version=" + VersionConfig.VERSION_NUMBER);
        // Must run before the next two lines because they copy the handle value; if the order were
        // reversed, they would receive the default 0.
        this.nativeMgr = this.retry_nativeCreateMgr(config.domainType, config.minPoolSize, config.maxPoolSize, config.threadIdleTime, platformId, config.usePingback, config.sCustomDomainPrefix, config.bReplaceAllDomainPrefix);
        this.basicMgr = new JNDBasicMgr(this.nativeMgr);
        this.playerMgr =  (new JNDMgr.JNDPlayerMgr_Friend()).CreateJNDPlayerMgr(this.nativeMgr);
        AppMethodBeat.o(510);

    }



    /**
     * Returns the version string reported by the native library, whereas getVersion returns the
     * wrapper's constant.
     */
    public static String getUniveralNDVersion() {
        AppMethodBeat.i(526);

        String version = retry_nativeGetNDVersion();
        AppMethodBeat.o(526);
        return version;
    }

    public static String getVersion(){
        return VersionConfig.VERSION_NUMBER;
    }

    public JNDBasicMgr getBaiscMgr(){
        return this.basicMgr;
    }

    public JNDPlayerMgr getPlayerMgr(){
        return this.playerMgr;
    }

    public void SendLogInfo(JNDLogInfo info, JNDSendLogCallback callback){
        AppMethodBeat.i(544);
        retry_nativeSendLogInfo(info, callback, nativeMgr);
        AppMethodBeat.o(544);
    }

    /**
     * Returns whatever the native pingback setup reports. The native method is static, but it
     * still receives this manager's handle.
     */
    public boolean initializePingback(JNDInitializeData data) {
        AppMethodBeat.i(546);
        boolean bInit = retry_nativeInitPingback(data, nativeMgr);
        AppMethodBeat.o(546);
        return bInit;
    }


   /**
    * Runs only when the garbage collector finalizes this object, so the native manager lives at
    * least as long as this JNDMgr stays reachable.
    */
   protected void finalize() {
        AppMethodBeat.i(554);
        retry_nativeDeleteMgr(this.nativeMgr);
        AppMethodBeat.o(554);
    }

    private native long nativeCreateMgr(int domainType, int minPoolSize, int maxPoolSize, long threadIdleTime, String platformId, boolean usePingback, String customDomainPrefix, boolean replaceAllDomainPrefix);

    private native void nativeDeleteMgr(long nativeMgr);

    private native static String nativeGetNDVersion();

    private native void nativeSendLogInfo(JNDLogInfo info, JNDSendLogCallback callback, long mgr);

    private native static boolean nativeInitPingback(JNDInitializeData data, long mgr);

    /**
     * Creates the native manager, repeating the call once on UnsatisfiedLinkError; the returned
     * handle is stored without any check.
     */
    private long retry_nativeCreateMgr(int domainType, int minPoolSize, int maxPoolSize, long threadIdleTime, String platformId, boolean usePingback, String customDomainPrefix, boolean replaceAllDomainPrefix) {
        long mgr;
        try {
            mgr = nativeCreateMgr(domainType, minPoolSize, maxPoolSize, threadIdleTime, platformId, usePingback, customDomainPrefix, replaceAllDomainPrefix);
        } catch (UnsatisfiedLinkError e) {
            mgr = nativeCreateMgr(domainType, minPoolSize, maxPoolSize, threadIdleTime, platformId, usePingback, customDomainPrefix, replaceAllDomainPrefix);
        }

        return mgr;
    }

    /**
     * Single retry around nativeDeleteMgr, which finalize uses.
     */
    private void retry_nativeDeleteMgr(long mgr) {
        try {
            this.nativeDeleteMgr(mgr);
        } catch (UnsatisfiedLinkError e) {
            this.nativeDeleteMgr(mgr);
        }

    }

    private static String retry_nativeGetNDVersion() {
        String version;
        try {
            version = nativeGetNDVersion();
        } catch (UnsatisfiedLinkError e) {
            version = nativeGetNDVersion();
        }

        return version;
    }

    private static boolean retry_nativeInitPingback(JNDInitializeData data, long mgr) {
        boolean result;
        try {
            result = nativeInitPingback(data, mgr);
        } catch (UnsatisfiedLinkError e) {
            result = nativeInitPingback(data, mgr);
        }

        return result;
    }

    private void retry_nativeSendLogInfo(JNDLogInfo info, JNDSendLogCallback callback, long mgr) {
        try {
            this.nativeSendLogInfo(info, callback, mgr);
        } catch (UnsatisfiedLinkError e) {
            this.nativeSendLogInfo(info, callback, mgr);
        }

    }

/**
 * Delegates player-manager creation to the superclass factory and wraps it in tracing calls;
 * initialize builds a fresh instance only to obtain playerMgr from the handle.
 */
public static final class JNDPlayerMgr_Friend extends JNDPlayerMgr.JNdMgr_Friend {

    @Override
    protected com.norlelor.universalnd.wrapper.javawrapperforandroid.JNDPlayerMgr CreateJNDPlayerMgr(long nativeMgr) {
        AppMethodBeat.i(484);
        JNDPlayerMgr playerMgr = super.CreateJNDPlayerMgr(nativeMgr);
        AppMethodBeat.o(484);
        return playerMgr;
    }
}}
