/*
 * Contract for a cache that publishes a JobRequest2 as an event.
 */
package com.norlelor.video.lib.share.uikit2.cache;

import com.norlelor.video.lib.share.uikit2.loader.JobRequest2;

public interface IUikitDataCache {

    void onPostEvent(JobRequest2 jobRequest2);

}
