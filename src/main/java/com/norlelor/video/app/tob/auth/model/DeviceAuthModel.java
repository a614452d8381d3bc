/*
 * Holds three pieces of device authorization data (system access token, set-top-box openid and
 * service code) and derives from them whether authorization succeeded and how far it got.
 * getInstance exposes one eagerly created shared instance, but the constructor is public, so
 * separately built instances do not share its data. Each constructor call starts with three fresh
 * data objects, which callers replace through the setters.
 */
package com.norlelor.video.app.tob.auth.model;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.tob.IDeviceAuthModel;

public class DeviceAuthModel implements IDeviceAuthModel {
    private static final String TAG = "EPG/home/DeviceAuthModel";
    private static final DeviceAuthModel mDeviceAuthModel = new DeviceAuthModel();
    private DeviceSysAuthData mDeviceSysAuthData;
    private DeviceStbAuthData mDeviceStbAuthData;
    private DeviceAuthSvcCodesData mDeviceAuthSvcCodesData;

    public DeviceAuthModel() {
        mDeviceSysAuthData = new DeviceSysAuthData();
        mDeviceStbAuthData = new DeviceStbAuthData();
        mDeviceAuthSvcCodesData = new DeviceAuthSvcCodesData();
    }

    public static DeviceAuthModel getInstance() {
        return mDeviceAuthModel;
    }

    public DeviceSysAuthData getDeviceSysAuthData() {
        return mDeviceSysAuthData;
    }

    public void setDeviceSysAuthData(DeviceSysAuthData deviceSysAuthData) {
        this.mDeviceSysAuthData = deviceSysAuthData;
    }

    public DeviceStbAuthData getDeviceStbAuthData() {
        return mDeviceStbAuthData;
    }

    public void setDeviceStbAuthData(DeviceStbAuthData deviceStbAuthData) {
        this.mDeviceStbAuthData = deviceStbAuthData;
    }

    public DeviceAuthSvcCodesData getDeviceAuthSvcCodesData() {
        return mDeviceAuthSvcCodesData;
    }

    public void setDeviceAuthSvcCodesData(DeviceAuthSvcCodesData deviceAuthSvcCodesData) {
        this.mDeviceAuthSvcCodesData = deviceAuthSvcCodesData;
    }

    /**
     * A missing or empty token comes back as an empty string, so callers never get null from this
     * getter; getOpenid follows the same rule for the openid.
     */
    public String getAccessToken() {
        if (!StringUtils.isEmpty(mDeviceSysAuthData.accessToken)) {
            return mDeviceSysAuthData.accessToken;
        }
        return "";
    }

    public String getOpenid() {
        if (!StringUtils.isEmpty(mDeviceStbAuthData.openid)) {
            return mDeviceStbAuthData.openid;
        }
        return "";
    }

    @Override
    public boolean isDevAuthSuccess() {
        LogUtils.e(TAG, "isDevAuthSuccess()");
        if (mDeviceAuthSvcCodesData == null || StringUtils.isEmpty(mDeviceAuthSvcCodesData.code)) {
            return false;
        }
        LogUtils.e(TAG, "isDevAuthSuccess() DeviceAuthSvcCodesData.code is " + mDeviceAuthSvcCodesData.code);
        // Only the exact code "0000" counts as success; any other non-empty code, such as "0001",
        // returns false.
        return "0000".equals(mDeviceAuthSvcCodesData.code) ? true : false;
    }

    public int getDevAuthState() {
        // Each level requires the ones before it: a token gives 1, a token plus an openid gives 2,
        // and all three give 3. An openid without a token still gives 0, and 3 only means a code
        // exists, not that it is "0000".
        int state = 0;
        if (mDeviceSysAuthData != null && !StringUtils.isEmpty(mDeviceSysAuthData.accessToken)) {
            state = 1;
            if (mDeviceStbAuthData != null && !StringUtils.isEmpty(mDeviceStbAuthData.openid)) {
                state = 2;
                if (mDeviceAuthSvcCodesData != null && !StringUtils.isEmpty(mDeviceAuthSvcCodesData.code)) {
                    state = 3;
                }
            }
        }
        LogUtils.d(TAG,"getDeviceAuthState="+state);
        return state;
    }
}
