package com.norlelor.video.app.epg.home.data.hdata.task;

import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.pingback.PingBackParams;

/**
 * The hourly BI pingback of the home screen (HomeDataTaskFactory.biPingbackRequest): the time the
 * home screen has been up is sent.
 */
public class BIPingbackTask extends BaseTask {
    private static final String TAG = "BIPingbackTask";

    @Override
    public void doWork() {
        long tm = DeviceUtils.getServerTimeMillis() - DeviceUtils.getLifeStartTime();
        PingBack.getInstance().postPingBackToLongYuan(new PingBackParams().add("t", "11").add("ct", "bi").add("tm", String.valueOf(tm)).build());
    }
}
