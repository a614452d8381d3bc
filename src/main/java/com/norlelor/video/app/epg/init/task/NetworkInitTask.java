/*
 * Sets up the network manager with the application context and registers a state listener; when
 * the state moves into 1 or 2 from another state, the listener refreshes the MAC and default user
 * id, rewrites the pingback parameters, and reinitializes pingback with them.
 */
package com.norlelor.video.app.epg.init.task;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.config.TvApiConfig;
import com.norlelor.video.job.Job;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.network.check.NetWorkManager;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.NetworkUtils;

public class NetworkInitTask extends Job {

    @Override
    public void doWork() {
        // The i and o calls with the same id bracket this method, so keep them paired around all
        // the work.
        AppMethodBeat.i(80822);
        LogUtils.i("init/network","initNetWorkManager()");
        NetWorkManager.getInstance().initNetWorkManager(AppRuntimeEnv.get().getApplicationContext(),null);

        // The callback runs on later state changes, not during doWork, and a repeat of the same
        // state is skipped below.
        NetWorkManager.getInstance().registerStateChangedListener((oldState,newState)->{
            AppMethodBeat.i(80824);
            LogUtils.d("init/network","registerNetworkStatusChanged from ",oldState," to ",newState);
            // refresh device info when the state changes into 1 or 2
            if((newState==1||newState==2)&&oldState!=newState){

                //更新mac 地址
                TvApiConfig.get().setMac(DeviceUtils.getMacAddr());
                //更新user id
                AppRuntimeEnv.get().setDefaultUserId(DeviceUtils.getDefaulUserId());

                //更新pingback 网络初始化数据
                PingBack.PingBackInitParams pingbackInitParams = PingBack.getInstance().getPingbackInitParams();
                // Reads the user id set just above, so this line must stay after setDefaultUserId.
                pingbackInitParams.sAnonymityId = AppRuntimeEnv.get().getDefaultUserId();

                // Any connection other than wifi is reported as wired, with an empty access point
                // MAC.
                if(NetworkUtils.isWifiConnected()){
                    pingbackInitParams.sNetwork = "wifi";
                    pingbackInitParams.sApMac = NetworkUtils.getWifiBSSID();
                }else{
                    pingbackInitParams.sNetwork = "wired";
                    pingbackInitParams.sApMac = "";
                }
                //部分初始化一下,避免mac,userid 还是一开始获得的值
                PingBack.getInstance().initialize(AppRuntimeEnv.get().getApplicationContext(), pingbackInitParams);
            }
            AppMethodBeat.o(80824);
        });
        LogUtils.i("init/network","initNetWorkManager()end");
        AppMethodBeat.o(80822);
    }
}
