package com.norlelor.video.plugincenter.download.stat;

import com.norlelor.video.plugincenter.download.stat.parse.ProcStat;

/**
 * Receives each CPU and memory reading of the device.
 */
public interface CallBack {
    void onCallBack(ProcStat stat);
}
