/*
 * Holds the settings that JNDMgr logs and passes to nativeCreateMgr. The four constructors differ
 * in which fields they accept, and each one sets its own defaults for the fields it omits.
 */
package com.norlelor.universalnd.wrapper.javawrapperforandroid;

public class JNDMgrConfig {
    /**
     * Integer codes for domainType, numbered 0 to 6. The field itself is a plain int, so nothing
     * restricts it to these values.
     */
    public interface  JNDDomainType{
        public static final int Domain_Type_GALA = 0;
        public static final int Domain_Type_PTQY = 1;
        public static final int Domain_Type_INTL = 2;
        public static final int Domain_Type_LAN_IPTV = 3;
        public static final int Domain_Type_WAN_IPTV = 4;
        public static final int Domain_Type_LOCAL_IPTV = 5;
        public static final int Domain_Type_None = 6;




    }

    public int domainType;
    public int minPoolSize;
    public int maxPoolSize;
    public long threadIdleTime;
    public String sCustomDomainPrefix;
    public boolean usePingback;
    public boolean bReplaceAllDomainPrefix;

    /**
     * The only constructor that lets the caller choose bReplaceAllDomainPrefix.
     */
    public JNDMgrConfig(int domainType,int minPoolSize,int maxPoolSize,long threadIdleTime,boolean usePingback,String sCustomDomainPrefix, boolean bReplaceAllDomainPrefix){
        this.domainType = domainType;
        this.minPoolSize = minPoolSize;
        this.maxPoolSize = maxPoolSize;
        this.threadIdleTime = threadIdleTime;
        this.usePingback = usePingback;
        this.sCustomDomainPrefix = sCustomDomainPrefix;
        this.bReplaceAllDomainPrefix = bReplaceAllDomainPrefix;
    }


    /**
     * usePingback is first set to false and then overwritten by the argument;
     * bReplaceAllDomainPrefix is fixed at true.
     */
    public JNDMgrConfig(int domainType,int minPoolSize,int maxPoolSize,long threadIdleTime,boolean usePingback,String sCustomDomainPrefix){
        this.usePingback = false;
        this.bReplaceAllDomainPrefix = true;
        this.domainType = domainType;
        this.minPoolSize = minPoolSize;
        this.maxPoolSize = maxPoolSize;
        this.threadIdleTime = threadIdleTime;
        this.usePingback = usePingback;
        this.sCustomDomainPrefix = sCustomDomainPrefix;
    }


    /**
     * sCustomDomainPrefix is never assigned, so it stays null and reaches the native side and the
     * log as null.
     */
    public JNDMgrConfig(int domainType,int minPoolSize,int maxPoolSize,long threadIdleTime,boolean usePingback){
        this.usePingback = false;
        this.bReplaceAllDomainPrefix = true;
        this.domainType = domainType;
        this.minPoolSize = minPoolSize;
        this.maxPoolSize = maxPoolSize;
        this.threadIdleTime = threadIdleTime;
        this.usePingback = usePingback;
    }


    /**
     * Results in usePingback false, bReplaceAllDomainPrefix true and a null sCustomDomainPrefix;
     * the final two assignments repeat values already set.
     */
    public JNDMgrConfig(int domainType,int minPoolSize,int maxPoolSize,long threadIdleTime){
        this.usePingback = false;
        this.bReplaceAllDomainPrefix = true;
        this.domainType = domainType;
        this.minPoolSize = minPoolSize;
        this.maxPoolSize = maxPoolSize;
        this.threadIdleTime = threadIdleTime;
        this.usePingback = false;
        this.bReplaceAllDomainPrefix = true;
    }
}
