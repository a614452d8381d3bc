package com.norlelor.video.webview.data;

/**
 * What web pages are told about the device, the build and the user.
 */
public class WebBaseContract {
    /** The default fields a web page reads: device, build, account and pingback values. */
    public interface IWebDufaultField {
        String getMac();

        String getVersion();

        String getUuid();

        String getCustomer();

        String getDomain();

        String getEngine();

        boolean getIsDolby();

        boolean getIsH265();

        boolean getIsHuawei();

        boolean getLowConfig();

        boolean getSupportSmallWindow();

        String getApikey();

        String getAuthid();

        String getHwver();

        String getP2();

        String getDeviceId();

        boolean getIsPlayerMultiProcess();

        int getTVWidth();

        int getTVHeight();

        String getChip();

        String getMod();

        int getMemory();

        String getABTest();

        String getPurchaseBtnTxt();

        String getCookie();

        String getUid();

        String getUserAccount();

        String getUserType();

        String getUserName();

        String getVipMark();

        String getVipDate();

        long getVipTime();

        boolean getIsLitchi();

        String getUIType();
    }
}
