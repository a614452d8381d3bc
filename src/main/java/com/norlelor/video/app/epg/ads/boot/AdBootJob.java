package com.norlelor.video.app.epg.ads.boot;

import com.norlelor.video.job.Job;

/**
 * Background job of the home start: asks for the boot ad (AdBootManager).
 */
public class AdBootJob extends Job {
    @Override
    public void doWork() {
        AdBootManager.get().requestAd();
    }
}
