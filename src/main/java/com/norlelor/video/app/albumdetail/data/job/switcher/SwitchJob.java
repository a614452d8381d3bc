package com.norlelor.video.app.albumdetail.data.job.switcher;

import com.norlelor.video.lib.share.livedata.LiveData;

/**
 * The value of a detail data job that can be switched between its sources (a local one and the
 * main one, named by its switch key), published like a LiveData; the time of the last update is
 * kept with it.
 */
public class SwitchJob<T> extends LiveData<T> {
    private final String name;
    private final String switchKey;
    private volatile long updateTime;

    public SwitchJob(String name, String switchKey) {
        this.name = name;
        this.switchKey = switchKey;
    }

    public String getName() {
        return name;
    }

    public String getSwitchKey() {
        return switchKey;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
