/*
 * Declares the product's build flags as plain getters: strings for names, codes and versions, and
 * booleans for feature switches. A nested Wrapper base lets an implementation report itself
 * through getInterface. The same Wrapper turns a looked-up object back into this type with
 * asInterface. Project.getBuild uses it this way with the object InterfaceManager returns.
 */
package com.norlelor.video.lib.share.project;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/**
 * The build flags of the product (customer, platform codes, versions, feature switches), as read
 * from the build configuration by the epg module's BuildProvider.
 */
public interface IBuildInterface extends IInterfaceWrapper {
    /**
     * Each getter takes no arguments. Whether values are cached between calls is up to the
     * implementation; reset is the declared way to re-read them.
     */
    boolean enableGiantAd();
    String getAgentType();
    String getApkLowPerformanceOptimLevel();
    String getBOSSPlayformCode();
    String getCustomerName();
    String getDomainName();
    String getDomainPrefix();
    String getOpenApkMixDefaultMode();
    String getOpenPageBackStrategyDefault();
    String getOpenapiFeatureList();
    String getPackageName();
    String getPingbackP2();
    String getPlatformCode();
    String getShowVersion();
    String getVersionCode();
    String getVersionName();
    String getVersionString();
    String getVrsUUID();
    boolean isApkForceLowPerformance();
    boolean isApkReduceMode();
    boolean isApkTest();
    boolean isBackKillProcess();
    boolean isCloseSportsVipDisplay();
    boolean isEnableH265();
    boolean isGitvUI();
    boolean isGoSystemSetting();
    boolean isHomeMenuKeyEnabled();
    boolean isHomeVersion();
    boolean isIntoBackgroundKillProcess();
    boolean isMultiscreenDiversion();
    boolean isNoLogoUI();
    boolean isOpenApkMixMode();
    boolean isOpenApkMixShieldVipBuy();
    boolean isOpenMessageCenter();
    boolean isOpenPrivacy();
    boolean isOperatorIPTV();
    boolean isOperatorVersion();
    boolean isOprFilterPlayMoreContent();
    boolean isOprProject();
    boolean isOttToBVersion();
    boolean isPingbackDebug();
    boolean isSleepPlayerOnStop();
    boolean isSupportAndroidTV();
    boolean isSupportChildMode();
    boolean isSupportHttps();
    boolean isSupportLiveCard();
    boolean isSupportMonkeyTest();
    boolean isSupportOpenApi();
    boolean isSupportRenew();
    boolean isSupportSmallWindowPlay();
    boolean isSupportTennisVip();
    boolean isSupportGoldenVip();
    boolean isSupportThirdAuth();
    boolean isSupportVipRightsActivation();
    boolean isSupportVoice();
    boolean isTestErrorCodeAndUpgrade();
    boolean supportPlayerMultiProcess();

    /**
     * Reads the build configuration again.
     */
    void reset();

    /**
     * Implementations extend this abstract class and must still supply every getter and reset,
     * because the class itself adds only the two members below.
     */
    abstract class Wrapper implements IBuildInterface {
        /**
         * Returns null both for null and for any object that does not implement the interface.
         * Callers such as Project.getBuild can therefore get null and must check for it.
         */
        public static IBuildInterface asInterface(Object object) {
            if (object instanceof IBuildInterface) {
                return (IBuildInterface) object;
            }
            return null;
        }

        @Override
        public Object getInterface() {
            // Returns the implementing object itself, which asInterface then accepts without
            // wrapping.
            return this;
        }
    }
}
